/*
 * Coroutine body that fans out a prefetch stage and one collector. It launches one
 * PrefetchCoroutine per slot index, up to the scheduler's concurrency cap, in the receiver scope.
 * It then launches a SegmentCollector on the scheduler's drainer dispatcher, passing the config,
 * handler and callbacks. It waits for none of these jobs, and the collector's Job is its result.
 */
package app.pipeline;

import app.data.dao.SwitchedFunction;

public final class LaunchItemsLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final SwitchedFunction config;
    public final StaggeredStage source;
    public final kotlin.jvm.functions.Function2 callbacks;
    public final DispatchCoroutine handler;
    public Object scope;
    public final SlotScheduler owner;

    public LaunchItemsLambda(SlotScheduler slotScheduler, StaggeredStage staggeredStage, SwitchedFunction switchedFunction, DispatchCoroutine dispatchCoroutine, kotlin.jvm.functions.Function2 callbacks, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.owner = slotScheduler;
        this.source = staggeredStage;
        this.config = switchedFunction;
        this.handler = dispatchCoroutine;
        this.callbacks = callbacks;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Each start gets a fresh copy carrying the same captured values, with the receiver scope
        // recorded, so separate invocations never share the scope field.
        LaunchItemsLambda launchItemsLambda = new LaunchItemsLambda(this.owner, this.source, this.config, this.handler, this.callbacks, continuation);
        launchItemsLambda.scope = obj;
        return launchItemsLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the new copy at once, with Unit as its starting result.
        return ((LaunchItemsLambda) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    // Starts one prefetch job per allowed slot, then the collector on the drainer dispatcher.
    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        // The cap is read once, so later changes don't affect this start. A cap of 0 launches no
        // prefetch jobs but still starts the collector. For example, a cap of 3 gives slots 0, 1
        // and 2 plus the collector, four children in all.
        int i = this.owner.concurrencyCap.get();
        for (int i2 = 0; i2 < i; i2++) {
            // Default context and start, so each prefetch job runs on the scope's own dispatcher.
            kotlinx.coroutines.BuildersKt.launch$default(coroutineScope, null, null, new PrefetchCoroutine(this.owner, i2, this.source, null), 3, null);
        }
        return kotlinx.coroutines.BuildersKt.launch$default(coroutineScope, this.owner.drainerDispatcher, null, new SegmentCollector(this.owner, this.config, this.handler, this.callbacks, null), 2, null);
    }
}
