/*
 * Writes one NotificationSettings object into a MutablePreferences snapshot as a two-argument
 * suspend block. create copies the settings into a new instance and stores the preferences object
 * in writer; invoke calls create and then runs invokeSuspend directly. invokeSuspend sets ten keys
 * and never suspends.
 */
package app.ui2;

import java.util.List;

import kotlin.coroutines.Continuation;
import app.coroutines.ArityLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.collections.CollectionsKt;

/**
 * Writes the reminder settings into the preferences.
 */
public final class AnalyticsPropertiesWriter extends ArityLambda implements Function2<Object, Object, Object> {
    public final NotificationSettings settings;
    /**
     * Holds the preferences passed to create; invokeSuspend reads it, so create must run before
     * invokeSuspend.
     */
    public Object writer;

    public AnalyticsPropertiesWriter(NotificationSettings settings, Continuation completion) {
        super(2, completion);
        this.settings = settings;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        AnalyticsPropertiesWriter cont = new AnalyticsPropertiesWriter(settings, completion);
        cont.writer = value;
        return cont;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        AnalyticsPropertiesWriter cont = (AnalyticsPropertiesWriter) create((MutablePreferences) p1, (Continuation) p2);
        // The caller always gets Unit back, whatever invokeSuspend returns.
        Unit result = Unit.INSTANCE;
        cont.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object param) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed in is rethrown before any key is written, so the snapshot is
        // left untouched.
        kotlin.ResultKt.throwOnFailure(param);

        final MutablePreferences snapshot = (MutablePreferences) this.writer;
        
        final Preferences.Key<Boolean> enabledKey = ReminderPreferenceKeys.ENABLED_KEY;
        
        // Store each setting under its preference key
        snapshot.set(enabledKey, settings.getEnabled());
        // The mode is stored by its enum constant name, so reading it back depends on that name
        // staying the same.
        snapshot.set(ReminderPreferenceKeys.MODE_KEY, settings.getMode().name());
        snapshot.set(ReminderPreferenceKeys.INTERVAL_HOURS_KEY, new Integer(settings.getIntervalHours()));
        snapshot.set(ReminderPreferenceKeys.TIMES_PER_DAY_KEY, new Integer(settings.getTimesPerDay()));
        
        final List customTimesList = settings.getCustomTimes();
        // Joins with a comma, no prefix or postfix, and limit -1 so nothing is truncated; a list
        // of A and B becomes "A,B", and an empty list becomes an empty string.
        final String customTimesStr = CollectionsKt.joinToString(customTimesList, ",", "", "", -1, "...", null);
        
        snapshot.set(ReminderPreferenceKeys.CUSTOM_TIMES_KEY, customTimesStr);
        snapshot.set(ReminderPreferenceKeys.QUIET_HOURS_ENABLED_KEY, settings.getQuietHoursEnabled());
        snapshot.set(ReminderPreferenceKeys.QUIET_START_KEY, settings.getQuietStart());
        snapshot.set(ReminderPreferenceKeys.QUIET_END_KEY, settings.getQuietEnd());
        snapshot.set(ReminderPreferenceKeys.RANDOM_SOUNDS_ENABLED_KEY, settings.getRandomSoundsEnabled());
        snapshot.set(ReminderPreferenceKeys.ENABLED_SOUND_IDS_KEY, settings.getEnabledSoundIds());

        return Unit.INSTANCE;
    }
}
