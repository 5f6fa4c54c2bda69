/*
 * Builds one constant object identifier once, at class load, by appending the arcs 1, 5 and 1 in
 * turn to a fixed base arc.
 */
package app.crypto.oid;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public abstract class ProprietaryOidRegistry {
    public static final ASN1ObjectIdentifier registryOid;

    static {
        ASN1ObjectIdentifier curveOid = new ASN1ObjectIdentifier("1.3.6.1.4.1.3029");
        registryOid = curveOid.branch("1").branch("5").branch("1");
    }
}
