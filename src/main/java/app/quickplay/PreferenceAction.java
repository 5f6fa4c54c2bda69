/*
 * Writes one true boolean into the given SharedPreferences when invoked, with kind choosing the
 * key: kind 0 marks the quick-play education as shown, and every other kind sets
 * root_warning_shown.
 */
package app.quickplay;

import android.content.SharedPreferences;

public final class PreferenceAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final SharedPreferences prefs;

    public PreferenceAction(SharedPreferences sharedPreferences, int i) {
        this.kind = i;
        this.prefs = sharedPreferences;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // apply() updates the in-memory preferences at once and writes them to disk in the
                // background, so invoke returns without waiting for the write.
                this.prefs.edit().putBoolean("has_shown_quickplay_education", true).apply();
                return kotlin.Unit.INSTANCE;
            // Kinds 1 and 2 are MainActivity's root-warning dialog exits (continue, dismiss): both
            // mark the warning as shown.
            case 1:
                this.prefs.edit().putBoolean("root_warning_shown", true).apply();
                return kotlin.Unit.INSTANCE;
            default:
                this.prefs.edit().putBoolean("root_warning_shown", true).apply();
                return kotlin.Unit.INSTANCE;
        }
    }
}
