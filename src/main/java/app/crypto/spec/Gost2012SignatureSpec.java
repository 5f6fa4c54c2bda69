package app.crypto.spec;

import app.crypto.asn1.CurveOid;
import app.crypto.gost.GostOidLookup;
import app.crypto.gost.GostOids;
import app.crypto.gost2012.GostDigestOids;

import java.security.spec.AlgorithmParameterSpec;

public final class Gost2012SignatureSpec implements AlgorithmParameterSpec {
    public final CurveOid curveOid;
    public final CurveOid digestOid;

    public Gost2012SignatureSpec(String str) {
        CurveOid curveOid;
        CurveOid curveOidD = GostOidLookup.lookup(str);
        // indexOf > 0 ignores a match at index 0. For example, "x-12-512" gives 2, so digest512 is
        // chosen. The 512 test runs first, and anything else falls back to legacyDigest.
        if (str.indexOf("12-512") > 0) {
            curveOid = GostDigestOids.digest512;
        } else {
            curveOid = str.indexOf("12-256") > 0 ? GostDigestOids.digest256 : GostOids.legacyDigest;
        }
        this.curveOid = curveOidD;
        this.digestOid = curveOid;
    }
}
