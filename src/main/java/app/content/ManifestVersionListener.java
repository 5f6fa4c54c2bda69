/*
 * Bridges SharedPreferences to a coroutine producer: each change to the key manifest_version sends
 * the stored int, or 0 when absent, into the channel.
 */
package app.content;

import android.content.SharedPreferences;

public final class ManifestVersionListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final kotlinx.coroutines.channels.ProducerScope<Integer> target;

    public ManifestVersionListener(kotlinx.coroutines.channels.ProducerScope<Integer> producer) {
        this.target = producer;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        // The hash test is a cheap filter, equals confirms the exact key, and a null key is
        // ignored.
        if (str != null && str.hashCode() == 1422938824 && str.equals("manifest_version")) {
            Integer i = sharedPreferences.getInt("manifest_version", 0);
            // offer does not block the preference callback; a value the channel cannot take at
            // once is not sent.
            this.target.offer(i);
        }
    }
}
