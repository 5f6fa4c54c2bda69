/*
 * Extends the standard password key spec with a settable algorithm identifier, which the one
 * constructor leaves null.
 */
package app.crypto.spec;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import javax.crypto.spec.PBEKeySpec;

public final class PasswordKeySpec extends PBEKeySpec {
    public AlgorithmIdentifier params;

    static {
        ASN1ObjectIdentifier defaultPrf = PKCSObjectIdentifiers.id_hmacWithSHA1;
    }

    public PasswordKeySpec(char[] cArr, byte[] bArr, int i, int i2) {
        // Arguments pass straight to PBEKeySpec in order: password, salt, iteration count and key
        // length.
        super(cArr, bArr, i, i2);
    }
}
