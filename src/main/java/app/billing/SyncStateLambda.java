/*
 * Suspend lambda of two arguments that writes one CachedValue into DataStore preferences: the
 * serialized value under the cache's snapshot key and the cached-at time under
 * PersistedCache.cachedAtKey.
 */
package app.billing;

public final class SyncStateLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
  public Object preferences;
  public final PersistedCache cache;
  public final CachedValue entry;

  public SyncStateLambda(PersistedCache cache, CachedValue entry, kotlin.coroutines.Continuation completion) {
    super(2, completion);
    this.cache = cache;
    this.entry = entry;
  }

  @Override
  public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
    // A fresh lambda is made per call, so the preferences argument lands in that new instance's
    // field rather than this one's.
    SyncStateLambda lambda = new SyncStateLambda(cache, entry, completion);
    lambda.preferences = value;
    return lambda;
  }

  @Override
  public final Object invoke(Object value, Object completion) {
    SyncStateLambda lambda = (SyncStateLambda) create((androidx.datastore.preferences.core.MutablePreferences) value, (kotlin.coroutines.Continuation) completion);
    kotlin.Unit unit = kotlin.Unit.INSTANCE;
    // The body has no suspension point, so it finishes inside this call and invoke returns Unit
    // directly.
    lambda.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    // A failed result is rethrown before any preference is written.
    kotlin.ResultKt.throwOnFailure(result);
    androidx.datastore.preferences.core.MutablePreferences prefs = (androidx.datastore.preferences.core.MutablePreferences) this.preferences;
    PersistedCache cache = this.cache;
    androidx.datastore.preferences.core.Preferences.Key key = cache.getSnapshotKey();
    CachedValue entry = this.entry;
    prefs.set(key, cache.serialize(entry.getValue()));
    prefs.set(PersistedCache.cachedAtKey, new Long(entry.getCachedAtMs()));
    return kotlin.Unit.INSTANCE;
  }
}
