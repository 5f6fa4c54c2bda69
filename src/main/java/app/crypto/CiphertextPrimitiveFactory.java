package app.crypto;

import app.backup.TaggedHolder;

import java.util.logging.Logger;

import app.cipher.AeadCipher;
import app.cipher.WrapperFactory;

/**
 * Wraps a key set into a CiphertextPrimitive. Both the input and output primitive types are
 * AeadCipher.
 */
public final class CiphertextPrimitiveFactory implements WrapperFactory {
    /**
     * Shared with CiphertextPrimitive, which logs prefixed keys that fail to decrypt.
     */
    public static final Logger LOGGER = Logger.getLogger(CiphertextPrimitiveFactory.class.getName());
    public static final CiphertextPrimitiveFactory INSTANCE = new CiphertextPrimitiveFactory();

    @Override
    public final Class primitiveClass() {
        return AeadCipher.class;
    }

    @Override
    public final Object wrap(TaggedHolder taggedHolder) {
        return new CiphertextPrimitive(taggedHolder);
    }

    @Override
    public final Class inputPrimitiveClass() {
        return AeadCipher.class;
    }
}
