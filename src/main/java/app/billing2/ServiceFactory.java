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

/**
 * kind selects what invoke builds. source must have the type that case casts to, or invoke throws
 * ClassCastException.
 */
public final class ServiceFactory implements Function0 {
    public final int kind;
    public final Object source;

    public ServiceFactory(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    public final Object invoke() {
        ApiClient apiClient;
        // Every kind other than 0 to 4, including negatives, falls through to the referral_reward
        // prefs.
        switch (this.kind) {
            case 0:
                apiClient = (ApiClient) this.source;
                K8.s_2 builder = new K8.s_2();
                TimeUnit timeUnit = TimeUnit.SECONDS;
                builder.a(10, timeUnit);
                builder.b(15, timeUnit);
                long j = 15;
                builder.c(j, timeUnit);
                builder.h = false;
                builder.f = false;
                // Pins loaded from the client's context replace whatever the builder held.
                K8.f_2 certPins = TouchQueue.loadCertPins(apiClient.context);
                certPins.equals(builder.q);
                builder.q = certPins;
                return new K8.t_2(builder);
            case 1:
                return new AudioDecoder(((ClipComposer) this.source).context, false, false);
            case 2:
                TokenStore tokenStore = (TokenStore) this.source;
                String str = "x_oauth_prefs_fallback";
                Context context = tokenStore.context;
                try {
                    I8.q_2 masterKeyBuilder = new I8.q_2(context);
                    masterKeyBuilder.j();
                    A8.g_2 masterKey = masterKeyBuilder.b();
                    return R0.b_2.a(context, "x_oauth_secure_prefs", masterKey);
                } catch (Exception e) {
                    Log.e("XTokenStore", "EncryptedSharedPreferences failed \u2014 using empty read-only prefs (no tokens)", e);
                    SharedPreferences sharedPrefs = context.getSharedPreferences(str, 0);
                    sharedPrefs.edit().clear().apply();
                    return sharedPrefs;
                }
            case 3:
                return ((InstallReferrerManager) this.source).context.getSharedPreferences("install_referrer", 0);
            case 4:
                return ((ReferralRegistrar) this.source).context.getSharedPreferences("referral_registrar", 0);
            default:
                return ((ReferralRewardManager) this.source).context.getSharedPreferences("referral_reward", 0);
        }
    }
}
