/*
 * Deterministic AEAD built over a Tink primitive set. Encryption always uses the primary entry and
 * puts that entry's output prefix in front of the inner ciphertext. Decryption first tries every
 * entry whose 5-byte prefix matches the head of the ciphertext, then every raw entry on the whole
 * input. Instances come from CiphertextPrimitiveFactory.wrap, and the same set serves both
 * directions.
 */
package app.crypto;

import com.google.crypto.tink.internal.PrimitiveSet;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;

import com.google.crypto.tink.DeterministicAead;
import com.google.crypto.tink.CryptoFormat;

import com.google.crypto.tink.internal.MonitoringClient;
import com.google.crypto.tink.internal.MutableMonitoringRegistry;
import com.google.crypto.tink.internal.MonitoringUtil;

import com.google.crypto.tink.internal.MonitoringAnnotations;

import com.google.crypto.tink.subtle.Bytes;

public final class CiphertextPrimitive implements DeterministicAead {
    public final PrimitiveSet wrapper;
    public final MonitoringClient.Logger encryptMonitor;
    public final MonitoringClient.Logger decryptMonitor;

    public CiphertextPrimitive(PrimitiveSet taggedHolder) {
        this.wrapper = taggedHolder;
        boolean empty = ((MonitoringAnnotations) taggedHolder.getAnnotations()).toMap().isEmpty();
        MonitoringClient.Logger converters = MonitoringUtil.DO_NOTHING_LOGGER;
        if (!empty) {
            MonitoringClient client = MutableMonitoringRegistry.globalInstance().getMonitoringClient();
            MonitoringUtil.getMonitoringKeysetInfo(taggedHolder);
            client.getClass();
            this.encryptMonitor = converters;
            this.decryptMonitor = converters;
        } else {
            this.encryptMonitor = converters;
            this.decryptMonitor = converters;
        }
    }

    @Override
    public final byte[] encryptDeterministically(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
        try {
            byte[] clone;
            // The prefix is copied before concatenation. A 5-byte prefix and an inner ciphertext
            // of n bytes give n + 5 bytes, which decryption later splits at offset 5.
            byte[] prefix = ((PrimitiveSet.Entry) this.wrapper.getPrimary()).outputPrefix;
            if (prefix == null) {
                clone = null;
            } else {
                clone = Arrays.copyOf(prefix, prefix.length);
            }
            byte[] ciphertext = Bytes.concat(clone, ((DeterministicAead) ((PrimitiveSet.Entry) this.wrapper.getPrimary()).primitive).encryptDeterministically(plaintext, associatedData));
            this.encryptMonitor.getClass();
            return ciphertext;
        } catch (GeneralSecurityException e) {
            this.encryptMonitor.getClass();
            throw e;
        }
    }

    @Override
    public final byte[] decryptDeterministically(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
        // Keys whose 5-byte prefix matches are tried first, then keys without a prefix.
        if (ciphertext.length > 5) {
            byte[] prefix = Arrays.copyOf(ciphertext, 5);
            byte[] payload = Arrays.copyOfRange(ciphertext, 5, ciphertext.length);
            for (PrimitiveSet.Entry entry : (List<PrimitiveSet.Entry>) this.wrapper.getPrimitive(prefix)) {
                try {
                    byte[] plaintext = ((DeterministicAead) entry.primitive).decryptDeterministically(payload, associatedData);
                    this.decryptMonitor.getClass();
                    return plaintext;
                } catch (GeneralSecurityException e) {
                    // A matching prefix whose key cannot decrypt is logged, and the next matching
                    // entry is tried. Keys that share a prefix therefore do not block one another.
                    CiphertextPrimitiveFactory.LOGGER.info("ciphertext prefix matches a key, but cannot decrypt: " + e);
                }
            }
        }
        // Raw entries get the full ciphertext, including what looked like a prefix, and their
        // failures are swallowed without logging.
        for (PrimitiveSet.Entry entry : (List<PrimitiveSet.Entry>) this.wrapper.getPrimitive(CryptoFormat.RAW_PREFIX)) {
            try {
                byte[] plaintext = ((DeterministicAead) entry.primitive).decryptDeterministically(ciphertext, associatedData);
                this.decryptMonitor.getClass();
                return plaintext;
            } catch (GeneralSecurityException ignored) {
            }
        }
        this.decryptMonitor.getClass();
        // Reached only when no prefixed or raw entry decrypts. The message does not say which
        // entries were tried.
        throw new GeneralSecurityException("decryption failed");
    }
}
