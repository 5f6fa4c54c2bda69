package app.content;

import android.content.SharedPreferences;

public final class ManifestVersionListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final m8.w_2 target;

    public ManifestVersionListener(m8.w_2 producer) {
        this.target = producer;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        // The hash constant must stay in step with the key literal, or this branch never fires.
        if (str != null && str.hashCode() == 1422938824 && str.equals("manifest_version")) {
            // A removed key reads back as the default 0.
            Integer i = sharedPreferences.getInt("manifest_version", 0);
            ((m8.v_2) this.target).n(i);
        }
    }
}
