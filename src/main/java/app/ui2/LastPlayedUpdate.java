/*
 * Edit lambda for Jetpack DataStore preferences that works with PreferencesKeys built from the
 * content id. create copies the id and timestamp into a new instance bound to the
 * MutablePreferences receiver. invoke runs that new instance's body at once, and the body
 * completes without suspending.
 */
package app.ui2;

import app.coroutines.ArityLambda;
import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;
import androidx.datastore.preferences.core.MutablePreferences;

/** Stores the last-used time for a content id and increments its use count in the preferences. */
public final class LastPlayedUpdate extends ArityLambda implements Function2<Object, Object, Object> {
    public final String contentId;
    public final long timestampMillis;
    /**
     * Set only by create. invokeSuspend casts it to MutablePreferences, so it must be bound before
     * the body runs.
     */
    public Object receiver;

    /**
     * The timestamp comes first in the parameter list, ahead of the id.
     */
    public LastPlayedUpdate(long j, String str, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.contentId = str;
        this.timestampMillis = j;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        String str = this.contentId;
        LastPlayedUpdate lastPlayedUpdate = new LastPlayedUpdate(this.timestampMillis, str, continuation);
        lastPlayedUpdate.receiver = obj;
        return lastPlayedUpdate;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LastPlayedUpdate lastPlayedUpdate = (LastPlayedUpdate) create((MutablePreferences) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The body never suspends, so its return value is not needed and Unit is returned
        // directly.
        lastPlayedUpdate.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the lambda is resumed with a failure result, before any preference is
        // written.
        kotlin.ResultKt.throwOnFailure(obj);
        MutablePreferences preferences = (MutablePreferences) this.receiver;
        String id = this.contentId;
        // For id "abc", the keys are "abc_last_used" as a long and "abc_use_count" as an int.
        Preferences.Key<Long> lastUsedKey = PreferencesKeys.longKey(id + "_last_used");
        Long lastUsed = new Long(this.timestampMillis);
        preferences.set(lastUsedKey, lastUsed);
        Integer storedCount = preferences.get(PreferencesKeys.intKey(id + "_use_count"));
        int useCount;
        // A missing count starts from 0, so the first recorded use stores 1, while a stored 4
        // becomes 5.
        if (storedCount != null) {
            useCount = storedCount;
        } else {
            useCount = 0;
        }
        Preferences.Key<Integer> useCountKey = PreferencesKeys.intKey(id + "_use_count");
        // At Integer.MAX_VALUE the increment wraps to Integer.MIN_VALUE, since int arithmetic does
        // not saturate.
        useCount++;
        preferences.set(useCountKey, new Integer(useCount));
        return kotlin.Unit.INSTANCE;
    }
}
