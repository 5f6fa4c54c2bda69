/*
 * Tink primitive wrapper that turns a set of deterministic AEAD entries into one
 * CiphertextPrimitive. It declares DeterministicAead as both its input and output type. Its static
 * LOGGER is used by CiphertextPrimitive for prefixed keys that fail to decrypt.
 */
package app.crypto;

import com.google.crypto.tink.internal.PrimitiveSet;

import java.util.logging.Logger;

import com.google.crypto.tink.DeterministicAead;
import com.google.crypto.tink.internal.PrimitiveWrapper;

public final class CiphertextPrimitiveFactory implements PrimitiveWrapper {
    public static final Logger LOGGER = Logger.getLogger(CiphertextPrimitiveFactory.class.getName());
    public static final CiphertextPrimitiveFactory INSTANCE = new CiphertextPrimitiveFactory();

    @Override
    public final Class primitiveClass() {
        return DeterministicAead.class;
    }

    @Override
    public final Object wrap(PrimitiveSet taggedHolder) {
        return new CiphertextPrimitive(taggedHolder);
    }

    @Override
    public final Class inputPrimitiveClass() {
        return DeterministicAead.class;
    }
}
