/*
 * Implements Tink's KeyManager for AES-SIV keys only, because the constructor accepts nothing but
 * kind 8. getPrimitive parses a stored key and checks that its version is 0 and that it holds 64
 * bytes. It then passes the key to the first entry of factories, which builds the primitive.
 * newKeyData first checks the requested size, then draws that many random bytes and wraps them as
 * symmetric KeyData under getKeyType's type URL. Both paths share checkKeySize, so keys generated
 * here always pass the checks that getPrimitive applies later.
 */
package app.keymanager;

import com.google.crypto.tink.KeyManager;
import com.google.crypto.tink.proto.AesSivKey;
import com.google.crypto.tink.proto.AesSivKeyFormat;
import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.subtle.Random;
import com.google.crypto.tink.subtle.Validators;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

/**
 * Shrunk helper (app.keymanager.KeyManagerSpec): R8's merge of Tink's KeyTypeManager subclasses, built
 * as (key proto class, primitive factories, kind). Its caller, app/crypto/PrimitiveRegistry.java (Tink's
 * DeterministicAeadConfig), registers kind 8: AesSivKeyManager (AesSivKey, version 0, 64-byte keys).
 * Tink 1.15 has no KeyTypeManager, so this is the KeyManager that Registry.registerKeyManager takes,
 * doing what the legacy manager did: parse and check the key, then make the primitive with the factory.
 */
public final class KeyManagerSpec<P> implements KeyManager<P> {
    /**
     * Both checks use this size: a 32-byte key or format fails, and only exactly 64 passes.
     */
    private static final int KEY_SIZE_IN_BYTES = 64;

    public final Class keyProtoClass;
    public final FactoryBinding[] factories;
    public final int kind;

    public KeyManagerSpec(Class keyProtoClass, FactoryBinding[] factories, int kind) {
        // Any other kind fails construction, so every live instance serves AES-SIV keys.
        if (kind != 8) {
            throw new IllegalArgumentException("Unknown key manager kind " + kind);
        }
        this.keyProtoClass = keyProtoClass;
        this.factories = factories;
        this.kind = kind;
    }

    @Override
    public String getKeyType() {
        return "type.googleapis.com/google.crypto.tink.AesSivKey";
    }

    @Override
    public Class<P> getPrimitiveClass() {
        // Only the first factory is consulted, and an empty array makes this throw
        // ArrayIndexOutOfBoundsException.
        return factories[0].primitiveClass;
    }

    @Override
    public P getPrimitive(ByteString serializedKey) throws GeneralSecurityException {
        AesSivKey key;
        try {
            key = AesSivKey.parseFrom(serializedKey, ExtensionRegistryLite.getEmptyRegistry());
        } catch (InvalidProtocolBufferException e) {
            // A malformed proto surfaces as a GeneralSecurityException that names keyProtoClass,
            // so callers see one exception type for parse failures.
            throw new GeneralSecurityException("Failures parsing proto of type " + keyProtoClass.getName(), e);
        }
        // Version 0 is the only version newKeyData writes. The size check runs before the key
        // bytes reach the factory.
        Validators.validateVersion(key.getVersion(), 0);
        checkKeySize(key.getKeyValue().size(), false);
        // The factory builds the primitive from the raw key bytes; the cast to P is unchecked.
        return (P) factories[0].getPrimitive(key);
    }

    @Override
    public KeyData newKeyData(ByteString serializedKeyFormat) throws GeneralSecurityException {
        AesSivKeyFormat format;
        try {
            format = AesSivKeyFormat.parseFrom(serializedKeyFormat, ExtensionRegistryLite.getEmptyRegistry());
        } catch (InvalidProtocolBufferException e) {
            throw new GeneralSecurityException("Unexpected proto", e);
        }
        // The size is checked before any random bytes are drawn. A format asking for 32 bytes
        // throws InvalidAlgorithmParameterException, and no key is made.
        checkKeySize(format.getKeySize(), true);
        AesSivKey key = AesSivKey.newBuilder()
                .setKeyValue(ByteString.copyFrom(Random.randBytes(format.getKeySize())))
                .setVersion(0)
                .build();
        // The key is stored under the type URL this manager reports, marked as symmetric key
        // material.
        return KeyData.newBuilder()
                .setTypeUrl(getKeyType())
                .setValue(key.toByteString())
                .setKeyMaterialType(KeyData.KeyMaterialType.SYMMETRIC)
                .build();
    }

    private static void checkKeySize(int size, boolean format) throws GeneralSecurityException {
        if (size != KEY_SIZE_IN_BYTES) {
            String message = "invalid key size: " + size + ". Valid keys must have " + KEY_SIZE_IN_BYTES + " bytes.";
            // The same size check throws a different exception for each caller. A bad size in a
            // key format throws InvalidAlgorithmParameterException, and a bad size in a stored key
            // throws InvalidKeyException. For example, size 32 gives "invalid key size: 32. Valid
            // keys must have 64 bytes."
            throw format ? new InvalidAlgorithmParameterException(message) : new InvalidKeyException(message);
        }
    }
}
