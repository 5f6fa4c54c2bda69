/*
 * A suspend predicate over kotlin.Pair items. It is true when the pair's first value equals the
 * index of a captured ListAnchor and its second value is non-null. Each invoke creates a new
 * instance through create, holding the item and the same anchor, and then evaluates it without
 * suspending.
 */
package app.preferences.ui;

import app.recording2.ListAnchor;

public final class MatchingEntrySuspend extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object item;
    /**
     * Every copy made by create shares this anchor. Its index is read when the predicate is
     * evaluated, not when the predicate is built.
     */
    public final ListAnchor expected;

    public MatchingEntrySuspend(ListAnchor listAnchor, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.expected = listAnchor;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        MatchingEntrySuspend matchingEntrySuspend = new MatchingEntrySuspend(this.expected, continuation);
        // The item is stored as a plain Object, and its type is checked only when invokeSuspend
        // casts it.
        matchingEntrySuspend.item = obj;
        return matchingEntrySuspend;
    }

    @Override
    public final Object invoke(Object pair, Object continuation) {
        return ((MatchingEntrySuspend) create(pair, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // Any item that is not an kotlin.Pair fails here with ClassCastException.
        kotlin.Pair pair = (kotlin.Pair) this.item;
        // For example, with anchor index 4, the pair (4, entry) matches, but (4, null) and (3,
        // entry) do not. A non-numeric first value throws ClassCastException.
        return ((Number) pair.getFirst()).intValue() == this.expected.getIndex() && pair.getSecond() != null;
    }
}
