/*
 * Gathers several unrelated single-method interfaces in one class, with the int variant fixed at
 * construction choosing behavior inside each method. parseKey turns a ProtoKeySerialization into a
 * typed Tink key: variants 11, 12, 13, 14, 15 and 18 handle AES-EAX, AES-GCM, AES-GCM-SIV,
 * ChaCha20-Poly1305, XChaCha20-Poly1305 and AES-CMAC, and any other value handles HMAC. Every key
 * branch follows one path: check the type URL, parse the proto bytes, require version 0, check
 * sizes, map the output prefix type to a parameter variant, then build the key from the raw key
 * bytes and the serialization's id requirement. position and invoke also switch on variant, while
 * SecretKey and provideFraudDetectionEnabled ignore it.
 */
package app.crypto.keys;

import com.google.crypto.tink.mac.HmacParameters;

import app.audio4.TextBuilders;
import com.google.crypto.tink.aead.AesEaxKey;
import com.google.crypto.tink.aead.AesGcmKey;
import com.google.crypto.tink.aead.AesGcmSivKey;
import com.google.crypto.tink.mac.AesCmacKey;
import com.google.crypto.tink.mac.HmacKey;

import androidx.compose.foundation.gestures.snapping.SnapPositionInLayout;
import androidx.compose.foundation.pager.PagerStateKt;
import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;
import androidx.work.impl.model.WorkSpec;

import androidx.arch.core.util.Function;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.stripe.android.PaymentsFraudDetectionDataRepositoryFactoryKt;
import com.stripe.android.core.frauddetection.FraudDetectionEnabledProvider;

import app.dispatch.DispatchAdapter;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.InsecureSecretKeyAccess;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.aead.AesEaxParameters;
import com.google.crypto.tink.aead.ChaCha20Poly1305Parameters;
import com.google.crypto.tink.aead.XChaCha20Poly1305Parameters;
import com.google.crypto.tink.aead.AesGcmParameters;
import com.google.crypto.tink.aead.AesGcmSivParameters;
import com.google.crypto.tink.aead.ChaCha20Poly1305Key;
import com.google.crypto.tink.aead.XChaCha20Poly1305Key;
import com.google.crypto.tink.mac.internal.AesCmacProtoSerialization;
import com.google.crypto.tink.mac.AesCmacParameters;
import com.google.crypto.tink.mac.internal.HmacProtoSerialization;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.internal.ProtoKeySerialization;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.List;

/**
 * Multi-purpose implementation chosen by {@code variant}: parses serialized
 * Tink keys (AES-EAX, AES-GCM, AES-GCM-SIV, ChaCha20-Poly1305,
 * XChaCha20-Poly1305, AES-CMAC, HMAC), maps work specs, supplies
 * color-space transfer functions and snap positions, and reports whether
 * fraud detection is enabled.
 */
public final class KeysetParser implements SnapPositionInLayout, DoubleFunction, Function, FraudDetectionEnabledProvider, KeyParser.KeyParsingFunction {

    /**
     * Read by three methods with different tables: parseKey (11 to 15 and 18, else HMAC), position
     * (2, else the pager helper) and invoke (4, 5, else Rgb.h). Nothing ties an instance to one
     * role, so a variant 4 instance handed to parseKey takes the HMAC branch.
     */
    public final int variant;

    public KeysetParser(int variant) {
        this.variant = variant;
    }

    /**
     * Forwards the list to WorkSpec.a and returns its result; variant plays no part.
     */
    @Override
    public Object SecretKey(List list) {
        return WorkSpec.a(list);
    }

    /**
     * Failures come in two kinds: a type URL that does not match the branch throws
     * IllegalArgumentException before any parsing, and every other rejection is a
     * GeneralSecurityException or its subclass InvalidAlgorithmParameterException. The
     * serialization's type URL, value, output prefix type and id requirement are read as fields
     * and cast, so a field of the wrong type throws ClassCastException.
     */
    public Key parseKey(ProtoKeySerialization serialized)
            throws GeneralSecurityException {
        switch (variant) {
            case 11: {
                // The insecure access token is fetched on each call and later passed with the raw
                // key bytes to DispatchAdapter.ofKeyBytes; every branch repeats this step.
                SecretKeyAccess access = InsecureSecretKeyAccess.get();
                // This check sits outside the try, so its IllegalArgumentException reaches the
                // caller as is rather than as a GeneralSecurityException.
                if (!((String) serialized.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesEaxKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to AesEaxParameters.parseParameters");
                }
                try {
                    // Malformed bytes raise InvalidProtocolBufferException, caught at the end of
                    // the branch and replaced by a GeneralSecurityException that does not carry
                    // the original exception as its cause.
                    com.google.crypto.tink.proto.AesEaxKey alarmProto =
                            com.google.crypto.tink.proto.AesEaxKey.parseFrom(
                                    (ByteString) serialized.value,
                                    ExtensionRegistryLite.a());
                    // Any version other than exactly 0 is rejected before sizes are examined.
                    if (alarmProto.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    // Starts as NO_PREFIX so the ordinal 3 case can leave it unchanged; the switch
                    // below either overwrites it or throws.
                    AesEaxParameters.Variant variant =
                            AesEaxParameters.Variant.NO_PREFIX;
                    // Size is the byte length of the key value; 16, 24 and 32 pass, so a 20-byte
                    // key ends at the key-size throw after this block with a message reporting 20.
                    int keyBytes = alarmProto.getKeyValue().size();
                    if (keyBytes == 16 || keyBytes == 24 || keyBytes == 32) {
                        int ivBytes = alarmProto.getParams().getIvSize();
                        // IV length comes from the proto params; only 12 or 16 bytes are accepted,
                        // and for example 8 falls through to the invalid IV size throw.
                        if (ivBytes == 12 || ivBytes == 16) {
                            OutputPrefixType prefix = (OutputPrefixType) serialized.outputPrefixType;
                            // Maps by enum ordinal, not by proto number, so the result depends on
                            // OutputPrefixType's declaration order: ordinal 1 gives TINK, ordinals
                            // 2 and 4 both give CRUNCHY, ordinal 3 keeps NO_PREFIX, and ordinal 0
                            // or anything above 4 throws with the proto number in the message. The
                            // AEAD branches below reuse this same table.
                            switch (prefix.ordinal()) {
                                case 1: variant = AesEaxParameters.Variant.TINK; break;
                                case 2:
                                case 4: variant = AesEaxParameters.Variant.CRUNCHY; break;
                                case 3: break;
                                default:
                                    throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefix.getNumber());
                            }
                            // Tag size is fixed at 16 bytes here; the proto params supply only the
                            // IV size.
                            AesEaxParameters parameters =
                                    AesEaxParameters.builder().setKeySizeBytes(keyBytes).setIvSizeBytes(ivBytes).setTagSizeBytes(16).setVariant(variant).build();
                            // The builder's fields are written directly: first holds the
                            // parameters, second the wrapped key bytes and third the id
                            // requirement; the null writes just before are overwritten below.
                            AesEaxKey.Builder builder = AesEaxKey.builder();
                            builder.second = null;
                            builder.third = null;
                            builder.first = parameters;
                            builder.second = DispatchAdapter.ofKeyBytes(
                                    alarmProto.getKeyValue().i(),
                                    access);
                            // The id requirement is copied as is; a null passes the cast, while a
                            // non-Integer value throws ClassCastException.
                            builder.third = (Integer) serialized.idRequirement;
                            return builder.buildAesEaxKey();
                        }
                        throw new GeneralSecurityException(
                                String.format("Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes", ivBytes));
                    }
                    // InvalidAlgorithmParameterException is a GeneralSecurityException, so callers
                    // catching the latter also see size errors; the InvalidProtocolBufferException
                    // handler does not intercept it.
                    throw new InvalidAlgorithmParameterException(
                            String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", keyBytes));
                } catch (InvalidProtocolBufferException e) {
                    throw new GeneralSecurityException("Parsing AesEaxcKey failed");
                }
            }
            // Same checks and prefix table as the EAX branch, with the key length the only size
            // taken from the proto.
            case 12: {
                SecretKeyAccess access = InsecureSecretKeyAccess.get();
                if (!((String) serialized.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesGcmKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to AesGcmParameters.parseParameters");
                }
                try {
                    com.google.crypto.tink.proto.AesGcmKey gcmProto =
                            com.google.crypto.tink.proto.AesGcmKey.parseFrom(
                                    (ByteString) serialized.value,
                                    ExtensionRegistryLite.a());
                    if (gcmProto.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    AesGcmParameters.Variant variant =
                            AesGcmParameters.Variant.NO_PREFIX;
                    int keyBytes = gcmProto.getKeyValue().size();
                    // Accepts 16, 24 or 32 bytes; a 24-byte key passes here but not in the GCM-SIV
                    // branch.
                    if (keyBytes == 16 || keyBytes == 24 || keyBytes == 32) {
                        OutputPrefixType prefix = (OutputPrefixType) serialized.outputPrefixType;
                        switch (prefix.ordinal()) {
                            case 1: variant = AesGcmParameters.Variant.TINK; break;
                            case 2:
                            case 4: variant = AesGcmParameters.Variant.CRUNCHY; break;
                            case 3: break;
                            default:
                                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefix.getNumber());
                        }
                        // IV length 12 and tag length 16 are fixed here; beyond the version and
                        // key bytes, nothing from the proto feeds the parameters.
                        AesGcmParameters parameters = AesGcmParameters.builder().setKeySizeBytes(keyBytes).setIvSizeBytes(12).setTagSizeBytes(16).setVariant(variant).build();
                        AesGcmKey.Builder builder = AesGcmKey.builder();
                        builder.second = null;
                        builder.third = null;
                        builder.first = parameters;
                        builder.second = DispatchAdapter.ofKeyBytes(
                                gcmProto.getKeyValue().i(),
                                access);
                        builder.third = (Integer) serialized.idRequirement;
                        return builder.buildAesGcmKey();
                    }
                    throw new InvalidAlgorithmParameterException(
                            String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", keyBytes));
                } catch (InvalidProtocolBufferException e) {
                    throw new GeneralSecurityException("Parsing AesGcmKey failed");
                }
            }
            case 13: {
                SecretKeyAccess access = InsecureSecretKeyAccess.get();
                if (!((String) serialized.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesGcmSivKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to AesGcmSivParameters.parseParameters");
                }
                try {
                    com.google.crypto.tink.proto.AesGcmSivKey gcmSivProto =
                            com.google.crypto.tink.proto.AesGcmSivKey.parseFrom(
                                    (ByteString) serialized.value,
                                    ExtensionRegistryLite.a());
                    if (gcmSivProto.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    AesGcmSivParameters.Variant variant =
                            AesGcmSivParameters.Variant.NO_PREFIX;
                    int keyBytes = gcmSivProto.getKeyValue().size();
                    // Only 16 or 32 bytes pass; a 24-byte key is rejected with
                    // InvalidAlgorithmParameterException.
                    if (keyBytes == 16 || keyBytes == 32) {
                        OutputPrefixType prefix = (OutputPrefixType) serialized.outputPrefixType;
                        switch (prefix.ordinal()) {
                            case 1: variant = AesGcmSivParameters.Variant.TINK; break;
                            case 2:
                            case 4: variant = AesGcmSivParameters.Variant.CRUNCHY; break;
                            case 3: break;
                            default:
                                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefix.getNumber());
                        }
                        // Only key size and variant are set; this builder is given no IV or tag
                        // size.
                        AesGcmSivParameters parameters = AesGcmSivParameters.builder().setKeySizeBytes(keyBytes).setVariant(variant).build();
                        AesGcmSivKey.Builder builder = AesGcmSivKey.builder();
                        builder.second = null;
                        builder.third = null;
                        builder.first = parameters;
                        builder.second = DispatchAdapter.ofKeyBytes(
                                gcmSivProto.getKeyValue().i(),
                                access);
                        builder.third = (Integer) serialized.idRequirement;
                        return builder.buildAesGcmSivKey();
                    }
                    throw new InvalidAlgorithmParameterException(
                            String.format("Invalid key size %d; only 16-byte and 32-byte AES keys are supported", keyBytes));
                } catch (InvalidProtocolBufferException e) {
                    throw new GeneralSecurityException("Parsing AesGcmSivKey failed");
                }
            }
            case 14: {
                SecretKeyAccess access = InsecureSecretKeyAccess.get();
                if (!((String) serialized.typeUrl).equals("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key")) {
                    throw new IllegalArgumentException("Wrong type URL in call to ChaCha20Poly1305Parameters.parseParameters");
                }
                try {
                    com.google.crypto.tink.proto.ChaCha20Poly1305Key chachaProto =
                            com.google.crypto.tink.proto.ChaCha20Poly1305Key.parseFrom(
                                    (ByteString) serialized.value,
                                    ExtensionRegistryLite.a());
                    if (chachaProto.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    // No initial value: each ordinal either assigns a variant, with ordinal 3
                    // giving NO_PREFIX explicitly, or throws, so the variable is definitely
                    // assigned before use.
                    ChaCha20Poly1305Parameters.Variant variant;
                    OutputPrefixType prefix = (OutputPrefixType) serialized.outputPrefixType;
                    switch (prefix.ordinal()) {
                        case 1: variant = ChaCha20Poly1305Parameters.Variant.TINK; break;
                        case 2:
                        case 4: variant = ChaCha20Poly1305Parameters.Variant.CRUNCHY; break;
                        case 3: variant = ChaCha20Poly1305Parameters.Variant.NO_PREFIX; break;
                        default:
                            throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefix.getNumber());
                    }
                    // No key length check happens in this branch; the key comes from the create
                    // factory rather than a builder, taking the variant, the wrapped key bytes and
                    // the id requirement.
                    return ChaCha20Poly1305Key.create(
                            variant,
                            DispatchAdapter.ofKeyBytes(
                                    chachaProto.getKeyValue().i(),
                                    access),
                            (Integer) serialized.idRequirement);
                } catch (InvalidProtocolBufferException e) {
                    throw new GeneralSecurityException("Parsing ChaCha20Poly1305Key failed");
                }
            }
            // Mirrors the ChaCha20-Poly1305 branch step for step; only the type URL, proto class
            // and key classes differ.
            case 15: {
                SecretKeyAccess access = InsecureSecretKeyAccess.get();
                if (!((String) serialized.typeUrl).equals("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key")) {
                    throw new IllegalArgumentException("Wrong type URL in call to XChaCha20Poly1305Parameters.parseParameters");
                }
                try {
                    com.google.crypto.tink.proto.XChaCha20Poly1305Key xchachaProto =
                            com.google.crypto.tink.proto.XChaCha20Poly1305Key.parseFrom(
                                    (ByteString) serialized.value,
                                    ExtensionRegistryLite.a());
                    if (xchachaProto.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    XChaCha20Poly1305Parameters.Variant variant;
                    OutputPrefixType prefix = (OutputPrefixType) serialized.outputPrefixType;
                    switch (prefix.ordinal()) {
                        case 1: variant = XChaCha20Poly1305Parameters.Variant.TINK; break;
                        case 2:
                        case 4: variant = XChaCha20Poly1305Parameters.Variant.CRUNCHY; break;
                        case 3: variant = XChaCha20Poly1305Parameters.Variant.NO_PREFIX; break;
                        default:
                            throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefix.getNumber());
                    }
                    return XChaCha20Poly1305Key.create(
                            variant,
                            DispatchAdapter.ofKeyBytes(
                                    xchachaProto.getKeyValue().i(),
                                    access),
                            (Integer) serialized.idRequirement);
                } catch (InvalidProtocolBufferException e) {
                    throw new GeneralSecurityException("Parsing XChaCha20Poly1305Key failed");
                }
            }
            case 18: {
                SecretKeyAccess access = InsecureSecretKeyAccess.get();
                if (!((String) serialized.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to AesCmacParameters.parseParameters");
                }
                try {
                    com.google.crypto.tink.proto.AesCmacKey cmacProto =
                            com.google.crypto.tink.proto.AesCmacKey.parseFrom(
                                    (ByteString) serialized.value,
                                    ExtensionRegistryLite.a());
                    if (cmacProto.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    // The variant starts as NO_PREFIX and is replaced only after the tag size has
                    // passed its check; the key size goes in through setKeySize, and the tag size
                    // is written to the second field.
                    AesCmacParameters.Builder builder = AesCmacParameters.builder();
                    builder.first = null;
                    builder.second = null;
                    builder.third = AesCmacParameters.Variant.NO_PREFIX;
                    builder.setKeySize(cmacProto.getKeyValue().size());
                    int tagSize = cmacProto.getParams().getTagSize();
                    // Tag size must lie in 10 to 16 inclusive; 9 or 17 throws a
                    // GeneralSecurityException whose message ends with that number, and the catch
                    // below does not intercept it.
                    if (tagSize < 10 || 16 < tagSize) {
                        throw new GeneralSecurityException(
                                TextBuilders.concatIntSuffix("Invalid tag size for AesCmacParameters: ", tagSize));
                    }
                    builder.second = tagSize;
                    // Prefix mapping is delegated to AesCmacProtoSerialization.toVariant instead
                    // of the local ordinal table used by the AEAD branches.
                    builder.third = AesCmacProtoSerialization.toVariant(
                            (OutputPrefixType) serialized.outputPrefixType);
                    AesCmacParameters parameters = builder.build();
                    AesCmacKey.Builder builder2 = AesCmacKey.builder();
                    builder2.second = null;
                    builder2.third = null;
                    builder2.first = parameters;
                    builder2.second = DispatchAdapter.ofKeyBytes(
                            cmacProto.getKeyValue().i(),
                            access);
                    builder2.third = (Integer) serialized.idRequirement;
                    return builder2.buildAesCmacKey();
                } catch (InvalidProtocolBufferException | IllegalArgumentException e) {
                    // Both protobuf errors and any IllegalArgumentException thrown inside the try
                    // end here with a fixed message; the wrong-URL exception is raised before the
                    // try and escapes unchanged.
                    throw new GeneralSecurityException("Parsing AesCmacKey failed");
                }
            }
            // Reached by every variant not listed above, including 0 and negatives, so an instance
            // built for position or invoke parses HMAC keys here.
            default: {
                SecretKeyAccess access = InsecureSecretKeyAccess.get();
                if (!((String) serialized.typeUrl).equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to HmacProtoSerialization.parseKey");
                }
                try {
                    com.google.crypto.tink.proto.HmacKey hmacProto =
                            com.google.crypto.tink.proto.HmacKey.parseFrom(
                                    (ByteString) serialized.value,
                                    ExtensionRegistryLite.a());
                    if (hmacProto.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    // Four builder fields are filled from the proto: keySize from the key value's
                    // length, keyBytes from the params' tag size, hashType through
                    // HmacProtoSerialization.toHashType and variant through toVariant; unlike the
                    // CMAC branch, no tag-size range is checked in this method.
                    HmacParameters.Builder keyBuilder = HmacParameters.builder();
                    keyBuilder.keySize = null;
                    keyBuilder.keyBytes = null;
                    keyBuilder.hashType = null;
                    keyBuilder.variant = HmacParameters.Variant.NO_PREFIX;
                    keyBuilder.keySize = hmacProto.getKeyValue().size();
                    keyBuilder.keyBytes = hmacProto.getParams().getTagSize();
                    keyBuilder.hashType = HmacProtoSerialization.toHashType(hmacProto.getParams().getHash());
                    keyBuilder.variant = HmacProtoSerialization.toVariant(
                            (OutputPrefixType) serialized.outputPrefixType);
                    HmacParameters parameters = keyBuilder.build();
                    HmacKey.Builder builder = HmacKey.builder();
                    builder.second = null;
                    builder.third = null;
                    builder.first = parameters;
                    builder.second = DispatchAdapter.ofKeyBytes(
                            hmacProto.getKeyValue().i(),
                            access);
                    builder.third = (Integer) serialized.idRequirement;
                    return builder.buildHmacKey();
                } catch (InvalidProtocolBufferException | IllegalArgumentException e) {
                    // As in the CMAC branch, an IllegalArgumentException from within the try is
                    // folded into this fixed message.
                    throw new GeneralSecurityException("Parsing HmacKey failed");
                }
            }
        }
    }

    /**
     * Variant 2 uses the SnapPositionInLayout companion helper and every other variant the
     * PagerStateKt helper; the five ints pass through unchanged and in order.
     */
    @Override
    public int position(int x0, int x1, int x2, int x3, int x4) {
        if (variant == 2) {
            return SnapPositionInLayout.Companion.a(x0, x1, x2, x3, x4);
        }
        return PagerStateKt.a(x0, x1, x2, x3, x4);
    }

    /**
     * Variants 4 and 5 pick the two ColorSpaces helpers; 6 and every other value, the key-parsing
     * variants included, fall to Rgb.h, so this switch never throws on an unknown variant.
     */
    @Override
    public double invoke(double v) {
        switch (variant) {
            case 4:
                return ColorSpaces.a(v);
            case 5:
                return ColorSpaces.b(v);
            case 6:
            default:
                return Rgb.h(v);
        }
    }

    /**
     * Ignores variant and returns the helper's answer directly, so every instance answers the same
     * way.
     */
    @Override
    public boolean provideFraudDetectionEnabled() {
        return PaymentsFraudDetectionDataRepositoryFactoryKt.a();
    }

}
