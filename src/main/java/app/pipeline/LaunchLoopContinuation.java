/*
 * Coroutine block that fans out rendering work within a scope. It launches one RenderJobCoroutine
 * for each index from 0 to count-1 and passes each one the same semaphore, batch size, emitter,
 * transform, completion callback and deferred array. It then launches a single CycleRunner over
 * that same array. No launch is awaited, so the loop finishes in one pass, and the returned value
 * is the CycleRunner's job.
 */
package app.pipeline;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CompletableDeferred;
import app.coroutines.ArityLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.sync.Semaphore;
import app.util2.AppHelpers;
import kotlin.jvm.functions.Function1;

public final class LaunchLoopContinuation extends ArityLambda implements Function2<Object, Object, Object> {
    public final int count;
    public final Semaphore source;
    public final NuggetAssembler owner;
    public final int batchSize;
    public final Function3 emitter;
    public final Function1 transform;
    public final Function0 completion;
    public final CompletableDeferred[] jobs;
    /**
     * Set only by create; invokeSuspend casts it to CoroutineScope, so an instance must come from
     * create before it runs.
     */
    public Object scope;

    public LaunchLoopContinuation(int count, Semaphore gate, NuggetAssembler assembler, int batchSize, Function3 emitter, Function1 transform, Function0 completion, CompletableDeferred[] jobs, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.count = count;
        this.source = gate;
        this.owner = assembler;
        this.batchSize = batchSize;
        this.emitter = emitter;
        this.transform = transform;
        this.completion = completion;
        this.jobs = jobs;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        CompletableDeferred[] jobs = this.jobs;
        Semaphore gate = this.source;
        Function3 emitter = this.emitter;
        Function1 transform = this.transform;
        LaunchLoopContinuation launchLoopContinuation = new LaunchLoopContinuation(this.count, gate, this.owner, this.batchSize, emitter, transform, this.completion, jobs, continuation);
        // The scope argument is kept so that the launches inside invokeSuspend attach to it; an
        // instance built directly with the constructor has a null scope.
        launchLoopContinuation.scope = obj;
        return launchLoopContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unlike the other blocks, invoke returns invokeSuspend's result, which is the launched
        // CycleRunner job.
        return ((LaunchLoopContinuation) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelpers.throwIfFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        int i = 0;
        while (true) {
            CompletableDeferred[] jobs = this.jobs;
            int total = this.count;
            if (i >= total) {
                // With count 0 no render job is launched and only the CycleRunner starts; with
                // count 3, jobs for indices 0, 1 and 2 are launched before it.
                return BuildersKt.launch$default(coroutineScope, null, null, new CycleRunner(total, jobs, this.owner, null), 3, null);
            }
            BuildersKt.launch$default(coroutineScope, null, null, new RenderJobCoroutine(this.source, this.owner, this.batchSize, i, total, this.emitter, this.transform, this.completion, jobs, null), 3, null);
            i++;
        }
    }
}
