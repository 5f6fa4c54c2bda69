/*
 * Adapts JCA factory lookups to Tink's EngineWrapper, so one class can hand out MessageDigest,
 * KeyAgreement or KeyPairGenerator instances. The kind fixed at construction picks the factory,
 * and the provider argument picks between the default lookup and a provider-specific one.
 */
package app.audio.playback;

import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.KeyAgreement;

import com.google.crypto.tink.subtle.EngineWrapper;

public final class CryptoInstanceFactory implements EngineWrapper<Object> {
    // 2 = KeyAgreement, 3 = KeyPairGenerator, anything else = MessageDigest
    public final int kind;

    public CryptoInstanceFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object getInstance(String str, Provider provider) throws NoSuchAlgorithmException {
        // Cases 0 and 1 behave like default. For example, kind 3 with algorithm "EC" and a null
        // provider returns KeyPairGenerator.getInstance("EC").
        switch (kind) {
            case 0:
                // A null provider falls back to the default provider search. An unknown algorithm
                // makes getInstance throw NoSuchAlgorithmException, which propagates to the
                // caller.
                if (provider == null) {
                    return MessageDigest.getInstance(str);
                }
                return MessageDigest.getInstance(str, provider);
            case 1:
            default:
                if (provider == null) {
                    return MessageDigest.getInstance(str);
                }
                return MessageDigest.getInstance(str, provider);
            case 2:
                if (provider == null) {
                    return KeyAgreement.getInstance(str);
                }
                return KeyAgreement.getInstance(str, provider);
            case 3:
                if (provider == null) {
                    return KeyPairGenerator.getInstance(str);
                }
                return KeyPairGenerator.getInstance(str, provider);
        }
    }
}
