/*
 * Holds one mutable Bouncy Castle provider reference, which stays null until a caller assigns it.
 */
package app.crypto.provider;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class ProviderHolder {
    public BouncyCastleProvider provider = null;
}
