package app.crypto.spec;

import app.crypto.asn1.CurveOid;
import app.crypto.pbe.PbeParams;
import app.crypto.pkcs.OidRegistry;

import javax.crypto.spec.PBEKeySpec;

public final class PasswordKeySpec extends PBEKeySpec {
    public PbeParams params;

    static {
        CurveOid defaultPrf = OidRegistry.defaultPrf;
    }

    /**
     * Arguments are password, salt, iteration count and key length, as PBEKeySpec expects. params
     * stays null.
     */
    public PasswordKeySpec(char[] cArr, byte[] bArr, int i, int i2) {
        super(cArr, bArr, i, i2);
    }
}
