package app.ui2;

import app.prefs.PreferenceEntry;
import app.support.AffirmationUtilsKt;

/**
 * Preference keys for reminder settings. Their names are the stored keys, so renaming one loses
 * any value saved under the old name.
 */
public abstract class ReminderPreferenceKeys {
    public static final PreferenceEntry CUSTOM_TIMES_KEY;
    public static final PreferenceEntry ENABLED_KEY;
    public static final PreferenceEntry ENABLED_SOUND_IDS_KEY;
    public static final PreferenceEntry INTERVAL_HOURS_KEY;
    public static final PreferenceEntry MODE_KEY;
    public static final PreferenceEntry QUIET_END_KEY;
    public static final PreferenceEntry QUIET_HOURS_ENABLED_KEY;
    public static final PreferenceEntry QUIET_START_KEY;
    public static final PreferenceEntry RANDOM_SOUNDS_ENABLED_KEY;
    public static final PreferenceEntry TIMES_PER_DAY_KEY;

    static {
        // Some keys are built with PreferenceEntry directly and others through stringKey or
        // intKey, so each key's type follows how it is created.
        ENABLED_KEY = new PreferenceEntry("enabled");
        MODE_KEY = AffirmationUtilsKt.stringKey("mode");
        INTERVAL_HOURS_KEY = AffirmationUtilsKt.intKey("interval_hours");
        TIMES_PER_DAY_KEY = AffirmationUtilsKt.intKey("times_per_day");
        CUSTOM_TIMES_KEY = AffirmationUtilsKt.stringKey("custom_times");
        QUIET_HOURS_ENABLED_KEY = new PreferenceEntry("quiet_hours_enabled");
        QUIET_START_KEY = AffirmationUtilsKt.stringKey("quiet_start");
        QUIET_END_KEY = AffirmationUtilsKt.stringKey("quiet_end");
        RANDOM_SOUNDS_ENABLED_KEY = new PreferenceEntry("random_sounds_enabled");
        ENABLED_SOUND_IDS_KEY = new PreferenceEntry("enabled_sound_ids");
    }
}
