package app.crypto;

import app.backup.TaggedHolder;

import app.archive.zip.Converters;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;

import app.cipher.AeadCipher;
import app.cipher.CipherFormat;
import app.cipher.KeyEntry;

import app.metrics.MetricsClient;
import app.metrics.MetricsRegistry;
import app.metrics.MetricsSupport;

import app.monitor.MonitorLabels;

import app.billing2.ByteAndFormatUtils;

/**
 * AEAD over a key set. Encrypt uses the key entry in wrapper.second and puts its output prefix
 * first. Decrypt chooses candidate keys by that prefix.
 */
public final class CiphertextPrimitive implements AeadCipher {
    public final TaggedHolder wrapper;
    public final Converters encryptMonitor;
    public final Converters decryptMonitor;

    public CiphertextPrimitive(TaggedHolder taggedHolder) {
        this.wrapper = taggedHolder;
        boolean empty = ((MonitorLabels) taggedHolder.third).values.isEmpty();
        Converters converters = MetricsSupport.DEFAULT;
        if (!empty) {
            // The metrics client is looked up only when monitoring labels are present.
            MetricsClient current = (MetricsClient) MetricsRegistry.INSTANCE.client.get();
            MetricsClient client = current == null ? MetricsRegistry.DEFAULT_CLIENT : current;
            MetricsSupport.keysetInfo(taggedHolder);
            client.getClass();
            this.encryptMonitor = converters;
            this.decryptMonitor = converters;
        } else {
            this.encryptMonitor = converters;
            this.decryptMonitor = converters;
        }
    }

    @Override
    public final byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
        try {
            byte[] clone;
            byte[] prefix = ((KeyEntry) this.wrapper.second).outputPrefix;
            if (prefix == null) {
                clone = null;
            } else {
                // The copy keeps the stored prefix array from being handed to concat.
                clone = Arrays.copyOf(prefix, prefix.length);
            }
            // The output is the prefix followed by the inner ciphertext. For example, a 5-byte
            // prefix plus 40 inner bytes gives 45 bytes.
            byte[] ciphertext = ByteAndFormatUtils.concat(clone, ((AeadCipher) ((KeyEntry) this.wrapper.second).primitive).encrypt(plaintext, associatedData));
            this.encryptMonitor.getClass();
            return ciphertext;
        } catch (GeneralSecurityException e) {
            // Failures are rethrown unchanged after the monitor is touched.
            this.encryptMonitor.getClass();
            throw e;
        }
    }

    @Override
    public final byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
        // Keys whose 5-byte prefix matches are tried first, then keys without a prefix.
        if (ciphertext.length > 5) {
            // Only input longer than 5 bytes is split. For example, 45 bytes gives bytes 0–4 as
            // the prefix and a 40-byte payload. Input of exactly 5 bytes goes only to raw keys.
            byte[] prefix = Arrays.copyOf(ciphertext, 5);
            byte[] payload = Arrays.copyOfRange(ciphertext, 5, ciphertext.length);
            for (KeyEntry entry : (List<KeyEntry>) this.wrapper.getKeysForHash(prefix)) {
                try {
                    byte[] plaintext = ((AeadCipher) entry.primitive).decrypt(payload, associatedData);
                    this.decryptMonitor.getClass();
                    return plaintext;
                } catch (GeneralSecurityException e) {
                    // A prefixed key that fails is logged, and the next candidate is tried.
                    CiphertextPrimitiveFactory.LOGGER.info("ciphertext prefix matches a key, but cannot decrypt: " + e);
                }
            }
        }
        // Raw keys get the whole input, because a prefix-like start can be ordinary ciphertext.
        for (KeyEntry entry : (List<KeyEntry>) this.wrapper.getKeysForHash(CipherFormat.RAW_PREFIX)) {
            try {
                byte[] plaintext = ((AeadCipher) entry.primitive).decrypt(ciphertext, associatedData);
                this.decryptMonitor.getClass();
                return plaintext;
            } catch (GeneralSecurityException ignored) {
            }
        }
        this.decryptMonitor.getClass();
        // This is reached when every candidate failed or none matched. The inner error details are
        // dropped.
        throw new GeneralSecurityException("decryption failed");
    }
}
