/*
 * Pairs a GOST 28147-89 parameter-set short name with a copy of a byte array. The name is looked
 * up in a static table keyed by parameter-set OID, and both values are kept as bytes.
 */
package app.crypto.spec;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.cryptopro.CryptoProObjectIdentifiers;
import org.bouncycastle.internal.asn1.rosstandart.RosstandartObjectIdentifiers;
import org.bouncycastle.util.Arrays;
import org.bouncycastle.util.Strings;

import java.security.spec.AlgorithmParameterSpec;
import java.util.HashMap;

public final class GostCurveParameterSpec implements AlgorithmParameterSpec {

    // Maps parameter set OIDs to their short names
    public static final HashMap parameterSetNames;
    public byte[] keyBytes = null;
    public byte[] nameBytes = null;

    static {
        // The table is filled once at class load and holds five entries, four CryptoPro sets and
        // one TC26 set.
        HashMap map = new HashMap();
        parameterSetNames = map;
        map.put(CryptoProObjectIdentifiers.id_Gost28147_89_CryptoPro_A_ParamSet, "E-A");
        parameterSetNames.put(CryptoProObjectIdentifiers.id_Gost28147_89_CryptoPro_B_ParamSet, "E-B");
        parameterSetNames.put(CryptoProObjectIdentifiers.id_Gost28147_89_CryptoPro_C_ParamSet, "E-C");
        parameterSetNames.put(CryptoProObjectIdentifiers.id_Gost28147_89_CryptoPro_D_ParamSet, "E-D");
        parameterSetNames.put(RosstandartObjectIdentifiers.id_tc26_gost_28147_param_Z, "Param-Z");
    }

    /**
     * The no-argument form leaves both byte arrays null.
     */
    public GostCurveParameterSpec() {
    }

    public GostCurveParameterSpec(ASN1ObjectIdentifier curveOid, byte[] bArr) {
        // Lookup goes by OID equality. Any OID outside the five entries throws here, so nameBytes
        // is never left null by this constructor.
        String str = (String) parameterSetNames.get(curveOid);
        if (str == null) {
            throw new IllegalArgumentException("unknown OID: " + curveOid);
        }
        // The short name is stored as bytes, so for the CryptoPro A set nameBytes holds the
        // characters of E-A.
        this.nameBytes = Strings.toByteArray(str);
        // Cloned, so later changes to the caller's array do not reach this spec.
        this.keyBytes = Arrays.clone(bArr);
    }
}
