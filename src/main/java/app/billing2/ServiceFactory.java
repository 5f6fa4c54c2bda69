/*
 * Builds one of several services, chosen by an integer kind, and reads the context from a source
 * object whose expected type depends on that kind. Kind 0 gives an HTTP client with certificate
 * pins, 1 an audio decoder, and 2 token preferences that are encrypted when that works. Kinds 3, 4
 * and any other value give plain named preference files.
 */
package app.billing2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.audio4.AudioDecoder;
import app.referral.InstallReferrerManager;
import app.referral.ReferralRegistrar;
import app.referral.ReferralRewardManager;
import app.xauth.TokenStore;
import share.voice.ClipComposer;

import kotlin.jvm.functions.Function0;

import java.util.concurrent.TimeUnit;

public final class ServiceFactory implements Function0 {
    public final int kind;
    public final Object source;

    public ServiceFactory(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    /**
     * Each call builds a new object, and a source of the wrong type for the kind makes the cast
     * throw ClassCastException.
     */
    public final Object invoke() {
        ApiClient apiClient;
        switch (this.kind) {
            case 0:
                apiClient = (ApiClient) this.source;
                okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
                TimeUnit timeUnit = TimeUnit.SECONDS;
                builder.a(10, timeUnit);
                builder.b(15, timeUnit);
                long j = 15;
                builder.c(j, timeUnit);
                builder.h = false;
                builder.f = false;
                okhttp3.CertificatePinner certPins = TouchQueue.loadCertPins(apiClient.context);
                certPins.equals(builder.q);
                // Pins loaded from the client's context replace whatever the builder held before
                // the client is built.
                builder.q = certPins;
                return new okhttp3.OkHttpClient(builder);
            case 1:
                return new AudioDecoder(((ClipComposer) this.source).context, false, false);
            case 2:
                TokenStore tokenStore = (TokenStore) this.source;
                String str = "x_oauth_prefs_fallback";
                Context context = tokenStore.context;
                // A failure at any step of building the key or the encrypted store falls to the
                // catch below.
                try {
                    androidx.security.crypto.MasterKey.Builder masterKeyBuilder = new androidx.security.crypto.MasterKey.Builder(context);
                    masterKeyBuilder.setKeyScheme(androidx.security.crypto.MasterKey.KeyScheme.AES256_GCM);
                    androidx.security.crypto.MasterKey masterKey = masterKeyBuilder.build();
                    return androidx.security.crypto.EncryptedSharedPreferences.create(context, "x_oauth_secure_prefs", masterKey, androidx.security.crypto.EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, androidx.security.crypto.EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                } catch (Exception e) {
                    Log.e("XTokenStore", "EncryptedSharedPreferences failed \u2014 using empty read-only prefs (no tokens)", e);
                    // The fallback file is cleared before it is returned, so it holds no tokens
                    // from earlier runs.
                    SharedPreferences sharedPrefs = context.getSharedPreferences(str, 0);
                    // apply writes to disk in the background, but the in-memory clear is visible
                    // at once through the returned object.
                    sharedPrefs.edit().clear().apply();
                    return sharedPrefs;
                }
            case 3:
                // Mode 0 is Context.MODE_PRIVATE, the same mode used for every preference file
                // here.
                return ((InstallReferrerManager) this.source).context.getSharedPreferences("install_referrer", 0);
            case 4:
                return ((ReferralRegistrar) this.source).context.getSharedPreferences("referral_registrar", 0);
            // Any kind outside 0 to 4 lands here and expects a ReferralRewardManager as the
            // source.
            default:
                return ((ReferralRewardManager) this.source).context.getSharedPreferences("referral_reward", 0);
        }
    }
}
