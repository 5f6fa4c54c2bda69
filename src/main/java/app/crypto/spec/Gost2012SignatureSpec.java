/*
 * Turns a GOST curve name into its curve OID and picks a digest OID by searching the same name for
 * a size marker.
 */
package app.crypto.spec;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.cryptopro.CryptoProObjectIdentifiers;
import org.bouncycastle.asn1.cryptopro.ECGOST3410NamedCurves;
import org.bouncycastle.internal.asn1.rosstandart.RosstandartObjectIdentifiers;

import java.security.spec.AlgorithmParameterSpec;

public final class Gost2012SignatureSpec implements AlgorithmParameterSpec {
    public final ASN1ObjectIdentifier curveOid;
    public final ASN1ObjectIdentifier digestOid;

    public Gost2012SignatureSpec(String str) {
        // Despite its name, this local holds the digest OID; the curve OID is in curveOidD.
        ASN1ObjectIdentifier curveOid;
        ASN1ObjectIdentifier curveOidD = ECGOST3410NamedCurves.getOID(str);
        // indexOf must be above zero, so the marker only counts after at least one leading
        // character. A name containing 12-512 selects the 512-bit 2012 digest, 12-256 selects the
        // 256-bit one, and any other name falls back to the older GOST R 34.11 digest.
        if (str.indexOf("12-512") > 0) {
            curveOid = RosstandartObjectIdentifiers.id_tc26_gost_3411_12_512;
        } else {
            curveOid = str.indexOf("12-256") > 0 ? RosstandartObjectIdentifiers.id_tc26_gost_3411_12_256 : CryptoProObjectIdentifiers.gostR3411;
        }
        this.curveOid = curveOidD;
        this.digestOid = curveOid;
    }
}
