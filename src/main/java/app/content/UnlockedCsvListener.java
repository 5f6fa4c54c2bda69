/*
 * Bridges SharedPreferences to a coroutine producer of the unlocked id set, rereading it from
 * UnlockRepository whenever a watched key changes.
 */
package app.content;

import android.content.SharedPreferences;

import java.util.Set;

public final class UnlockedCsvListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final kotlinx.coroutines.channels.ProducerScope<Set<String>> target;
    public final UnlockRepository store;

    public UnlockedCsvListener(kotlinx.coroutines.channels.ProducerScope<Set<String>> producer, UnlockRepository unlockRepository) {
        this.target = producer;
        this.store = unlockRepository;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        if (str != null) {
            // a change to either the unlocked or the gated list refreshes the unlocked set
            int hashCode = str.hashCode();
            // The nested hash checks act as a two-key switch; equals rules out other keys with the
            // same hash, and any other key returns without sending.
            if (hashCode != -1372268096) {
                if (hashCode != -780946774 || !str.equals("unlocked_csv")) {
                    return;
                }
            } else if (!str.equals("gated_csv")) {
                return;
            }
            // Reads unlocked_csv even when only gated_csv changed, so the producer gets a fresh
            // set after either edit.
            Set set = this.store.readCsvSet("unlocked_csv");
            this.target.offer(set);
        }
    }
}
