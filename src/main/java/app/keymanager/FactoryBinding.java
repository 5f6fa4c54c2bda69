package app.keymanager;

import com.google.crypto.tink.internal.PrimitiveFactory;
import com.google.crypto.tink.proto.AesSivKey;
import com.google.crypto.tink.shaded.protobuf.MessageLite;
import com.google.crypto.tink.subtle.AesSiv;

import java.security.GeneralSecurityException;

/**
 * Shrunk helper (app.keymanager.FactoryBinding): R8's merge of the anonymous PrimitiveFactory
 * subclasses of Tink's key managers; the kind picks the one. Its caller, app/crypto/PrimitiveRegistry.java
 * (Tink's DeterministicAeadConfig), uses kind 9: AesSivKeyManager's factory, which makes an AES-SIV
 * deterministic AEAD from the key's bytes. primitiveClass is the class given to PrimitiveFactory.
 */
public final class FactoryBinding extends PrimitiveFactory<Object, MessageLite> {
    public final int kind;
    public final Class primitiveClass;

    public FactoryBinding(int kind, Class primitiveClass) {
        super(primitiveClass);
        if (kind != 9) {
            throw new IllegalArgumentException("Unknown primitive factory kind " + kind);
        }
        this.kind = kind;
        this.primitiveClass = primitiveClass;
    }

    @Override
    public Object getPrimitive(MessageLite key) throws GeneralSecurityException {
        return new AesSiv(((AesSivKey) key).getKeyValue().toByteArray());
    }
}
