package app.crypto.spec;

import app.crypto.asn1.CurveOid;
import app.crypto.encoding.Base64Codec;
import app.crypto.gost.GostOids;
import app.crypto.gost2012.GostDigestOids;
import app.crypto.text.Strings;

import java.security.spec.AlgorithmParameterSpec;
import java.util.HashMap;

public final class GostCurveParameterSpec implements AlgorithmParameterSpec {

    // Maps parameter set OIDs to their short names
    public static final HashMap parameterSetNames;
    public byte[] keyBytes = null;
    public byte[] nameBytes = null;

    static {
        HashMap map = new HashMap();
        parameterSetNames = map;
        map.put(GostOids.paramSetA, "E-A");
        parameterSetNames.put(GostOids.paramSetB, "E-B");
        parameterSetNames.put(GostOids.paramSetC, "E-C");
        parameterSetNames.put(GostOids.paramSetD, "E-D");
        parameterSetNames.put(GostDigestOids.paramSetZ, "Param-Z");
    }

    /**
     * Leaves keyBytes and nameBytes null.
     */
    public GostCurveParameterSpec() {
    }

    public GostCurveParameterSpec(CurveOid curveOid, byte[] bArr) {
        String str = (String) parameterSetNames.get(curveOid);
        // An OID missing from the map throws instead of producing a spec without a name.
        if (str == null) {
            throw new IllegalArgumentException("unknown OID: " + curveOid);
        }
        this.nameBytes = Strings.toBytes(str);
        this.keyBytes = Base64Codec.copy(bArr);
    }
}
