package app.quickplay;

import android.content.SharedPreferences;

import com.dalsatro.app.MainActivity;

public final class PreferenceAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final SharedPreferences prefs;

    public PreferenceAction(SharedPreferences sharedPreferences, int i) {
        this.kind = i;
        this.prefs = sharedPreferences;
    }

    @Override
    public final Object invoke() {
        // Any kind other than 0 or 1 takes the secondary action.
        switch (this.kind) {
            case 0:
                // apply() updates memory at once and writes to disk in the background, with no
                // success result.
                this.prefs.edit().putBoolean("has_shown_quickplay_education", true).apply();
                return kotlin.Unit.INSTANCE;
            case 1:
                return MainActivity.handlePreferenceAction(this.prefs);
            default:
                return MainActivity.handleSecondaryPreferenceAction(this.prefs);
        }
    }
}
