/*
 * Wraps encoded key bytes unchanged and reports their format as RAW.
 */
package app.crypto.spec;

import java.security.spec.EncodedKeySpec;

public final class RawKeySpec extends EncodedKeySpec {
    @Override // java.security.spec.EncodedKeySpec
    public final String getFormat() {
        return "RAW";
    }

    public RawKeySpec(byte[] bArr) {
        super(bArr);
    }
}
