/*
 * Registers deterministic AEAD support with Tink's global registries once, when the class is first
 * initialized. The CiphertextPrimitiveFactory wrapper is registered on every run, and a key
 * manager for AES-SIV keys only when FIPS-only mode is off. A GeneralSecurityException becomes
 * ExceptionInInitializerError, so the class cannot be used after a failed registration.
 */
package app.crypto;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;

import com.google.crypto.tink.DeterministicAead;
import com.google.crypto.tink.Registry;
import com.google.crypto.tink.internal.MutablePrimitiveRegistry;

import com.google.crypto.tink.config.internal.TinkFipsUtil;

import app.keymanager.FactoryBinding;
import app.keymanager.KeyManagerSpec;

import com.google.crypto.tink.proto.AesSivKey;

public abstract class PrimitiveRegistry {
    public static final int KEY_VERSION = 0;

    static {
        FactoryBinding[] factories = new FactoryBinding[]{new FactoryBinding(9, DeterministicAead.class)};
        HashMap hashMap = new HashMap();
        FactoryBinding factory = factories[0];
        // The map starts empty and holds a single factory, so this check passes. A second factory
        // for the same primitive class would throw IllegalArgumentException here.
        boolean containsKey = hashMap.containsKey(factory.primitiveClass);
        Class primitiveClass = factory.primitiveClass;
        if (containsKey) {
            String message = androidx.compose.ui.text.font.a_2.l(primitiveClass,
                    new StringBuilder("KeyTypeManager constructed with duplicate factories for primitive "));
            throw new IllegalArgumentException(message);
        }
        hashMap.put(primitiveClass, factory);
        Collections.unmodifiableMap(hashMap);
        // Register the wrapper, then the key manager unless registration is disabled.
        try {
            MutablePrimitiveRegistry.globalInstance().registerPrimitiveWrapper(CiphertextPrimitiveFactory.INSTANCE);
            // In FIPS-only mode the wrapper stays registered but no key manager is added.
            if (!TinkFipsUtil.useOnlyFips()) {
                FactoryBinding[] keyFactories = new FactoryBinding[]{new FactoryBinding(9, DeterministicAead.class)};
                // The true argument lets new keys of this type be created through the registry.
                Registry.registerKeyManager(new KeyManagerSpec(AesSivKey.class, keyFactories, 8), true);
            }
        } catch (GeneralSecurityException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

}
