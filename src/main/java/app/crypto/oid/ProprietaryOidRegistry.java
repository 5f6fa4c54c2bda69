package app.crypto.oid;

import app.crypto.asn1.CurveOid;

public abstract class ProprietaryOidRegistry {
    public static final CurveOid registryOid;

    static {
        CurveOid curveOid = new CurveOid("1.3.6.1.4.1.3029");
        // Built by nesting around the base arc, with the innermost CurveOid constructed first.
        registryOid = new CurveOid("1", new CurveOid("5", new CurveOid("1", curveOid)));
    }
}
