/*
 * Coroutine block that forwards each NavigationEvent it receives to ProgressFragment.handleEvent.
 * create makes a fresh copy bound to one event, invoke runs that copy at once, and invokeSuspend
 * does the forwarding without suspending.
 */
package app.ui.compose;

import app.progress.NavigationEvent;

import com.dalsatro.app.fragments.ProgressFragment;

public final class ProgressEventCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object>
{
    /**
     * Set by create on the new copy only, not on the instance that create is called on.
     */
    public Object event;
    public final ProgressFragment progressFragment;

    public ProgressEventCollector(ProgressFragment progressFragment, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.progressFragment = progressFragment;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        ProgressEventCollector progressEventCollector = new ProgressEventCollector(this.progressFragment, continuation);
        progressEventCollector.event = obj;
        return progressEventCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a NavigationEvent or the cast throws. The result of
        // invokeSuspend is discarded and Unit is returned.
        ProgressEventCollector progressEventCollector = (ProgressEventCollector) create((NavigationEvent) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        progressEventCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the resume value holds a failure, so handleEvent runs only on a normal
        // start.
        kotlin.ResultKt.throwOnFailure(obj);
        this.progressFragment.handleEvent((NavigationEvent) this.event);
        return kotlin.Unit.INSTANCE;
    }
}
