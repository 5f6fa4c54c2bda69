/*
 * DataStore preferences edit lambda that records one use of a content id through keys built by
 * AffirmationUtilsKt helpers rather than PreferencesKeys. create copies the id and timestamp into
 * a new instance bound to the MutablePreferences receiver. invoke runs that instance's body at
 * once, and the body completes without suspending.
 */
package app.ui2;

import app.coroutines.ArityLambda;
import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.MutablePreferences;
import app.support.AffirmationUtilsKt;

/** Stores the last-used time for a content id and increments its use count in the preferences. */
public final class RecordUsageAction extends ArityLambda implements Function2<Object, Object, Object> {
    public final String contentId;
    public final long timestampMillis;
    /**
     * Assigned only in create. The body casts it to MutablePreferences, so it must be bound before
     * invokeSuspend runs.
     */
    public Object receiver;

    /**
     * The timestamp comes before the id in the parameter list.
     */
    public RecordUsageAction(long j, String str, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.contentId = str;
        this.timestampMillis = j;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        String str = this.contentId;
        RecordUsageAction recordUsageAction = new RecordUsageAction(this.timestampMillis, str, continuation);
        recordUsageAction.receiver = obj;
        return recordUsageAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RecordUsageAction recordUsageAction = (RecordUsageAction) create((MutablePreferences) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The body never suspends, so Unit is returned directly instead of its result.
        recordUsageAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure result before anything is written.
        kotlin.ResultKt.throwOnFailure(obj);
        MutablePreferences preferences = (MutablePreferences) this.receiver;
        String id = this.contentId;
        // The last-used key comes from newKeyFor and the count keys from newTagFor. For id "abc"
        // their names are "abc_last_used" and "abc_use_count".
        Preferences.Key lastUsedKey = AffirmationUtilsKt.newKeyFor(id + "_last_used");
        Long lastUsed = new Long(this.timestampMillis);
        preferences.set(lastUsedKey, lastUsed);
        // The stored count is cast to Integer, so the value under this key must be an Integer or
        // the cast throws ClassCastException.
        Integer storedCount = (Integer) preferences.get(AffirmationUtilsKt.newTagFor(id + "_use_count"));
        int useCount;
        // A missing count starts from 0, so the first use stores 1, and a stored 7 becomes 8.
        if (storedCount != null) {
            useCount = storedCount;
        } else {
            useCount = 0;
        }
        Preferences.Key useCountKey = AffirmationUtilsKt.newTagFor(id + "_use_count");
        // At Integer.MAX_VALUE the increment wraps to Integer.MIN_VALUE.
        useCount++;
        preferences.set(useCountKey, new Integer(useCount));
        return kotlin.Unit.INSTANCE;
    }
}
