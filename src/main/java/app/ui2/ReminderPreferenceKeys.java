/*
 * Holds the DataStore preference keys for reminder settings: the on/off switch, scheduling mode,
 * interval, daily count, custom times, quiet hours, random sounds and the enabled sound ids.
 */
package app.ui2;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import java.util.Set;

public abstract class ReminderPreferenceKeys {
    public static final Preferences.Key<String> CUSTOM_TIMES_KEY;
    public static final Preferences.Key<Boolean> ENABLED_KEY;
    public static final Preferences.Key<Set<String>> ENABLED_SOUND_IDS_KEY;
    public static final Preferences.Key<Integer> INTERVAL_HOURS_KEY;
    public static final Preferences.Key<String> MODE_KEY;
    public static final Preferences.Key<String> QUIET_END_KEY;
    public static final Preferences.Key<Boolean> QUIET_HOURS_ENABLED_KEY;
    public static final Preferences.Key<String> QUIET_START_KEY;
    public static final Preferences.Key<Boolean> RANDOM_SOUNDS_ENABLED_KEY;
    public static final Preferences.Key<Integer> TIMES_PER_DAY_KEY;

    static {
        // Some keys are built with Preferences.Key directly and others through stringKey or
        // intKey, so each key's type follows how it is created.
        ENABLED_KEY = new Preferences.Key<>("enabled");
        // Stored values are matched by these key name strings, so renaming one leaves earlier
        // saved values unread.
        MODE_KEY = PreferencesKeys.stringKey("mode");
        INTERVAL_HOURS_KEY = PreferencesKeys.intKey("interval_hours");
        TIMES_PER_DAY_KEY = PreferencesKeys.intKey("times_per_day");
        CUSTOM_TIMES_KEY = PreferencesKeys.stringKey("custom_times");
        QUIET_HOURS_ENABLED_KEY = new Preferences.Key<>("quiet_hours_enabled");
        QUIET_START_KEY = PreferencesKeys.stringKey("quiet_start");
        // Quiet-hour bounds and custom times are plain strings, so no format rule is enforced by
        // the key itself.
        QUIET_END_KEY = PreferencesKeys.stringKey("quiet_end");
        RANDOM_SOUNDS_ENABLED_KEY = new Preferences.Key<>("random_sounds_enabled");
        // A set of string ids. The generic type exists only in the declaration, so callers must
        // store a Set of strings under this name.
        ENABLED_SOUND_IDS_KEY = new Preferences.Key<>("enabled_sound_ids");
    }
}
