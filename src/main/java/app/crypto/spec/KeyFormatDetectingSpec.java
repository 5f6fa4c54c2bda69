/*
 * Encoded key spec that labels its bytes as ASN.1 or OpenSSH according to their first byte.
 */
package app.crypto.spec;

import java.security.spec.EncodedKeySpec;

public final class KeyFormatDetectingSpec extends EncodedKeySpec {
    public final String format;

    public KeyFormatDetectingSpec(byte[] bArr) {
        super(bArr);
        // An empty array throws an index exception here, after the superclass has already accepted
        // it.
        byte b = bArr[0];
        // 48 (0x30) selects ASN.1 and 111 selects OpenSSH; any other first byte throws.
        if (b == 48) {
            this.format = "ASN.1";
        } else {
            if (b != 111) {
                throw new IllegalArgumentException("unknown byte encoding");
            }
            this.format = "OpenSSH";
        }
    }

    @Override
    public final String getFormat() {
        return this.format;
    }
}
