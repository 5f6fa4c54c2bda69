/*
 * Coroutine body that hands each VoiceDemoEvent to the demo fragment's handleEvent. invoke creates
 * a fresh instance via create, which keeps the event, and then runs invokeSuspend with Unit.
 */
package app.onboarding;

import com.dalsatro.app.features.onboarding.VoiceComparisonDemoFragment;

public final class VoiceDemoEventHandler extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object event;
    public final VoiceComparisonDemoFragment fragment;

    public VoiceDemoEventHandler(VoiceComparisonDemoFragment voiceComparisonDemoFragment, kotlin.coroutines.Continuation continuation) {
        // Arity 2 matches invoke's (event, continuation) pair.
        super(2, continuation);
        this.fragment = voiceComparisonDemoFragment;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        VoiceDemoEventHandler voiceDemoEventHandler = new VoiceDemoEventHandler(this.fragment, continuation);
        // invokeSuspend reads the event from this field, because its own argument carries only the
        // resumed result.
        voiceDemoEventHandler.event = obj;
        return voiceDemoEventHandler;
    }

    @Override
    public final Object invoke(Object voiceDemoAction, Object continuation) {
        return ((VoiceDemoEventHandler) create((VoiceDemoEvent) voiceDemoAction, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the incoming result is a failure, so handleEvent is not reached in that
        // case.
        kotlin.ResultKt.throwOnFailure(obj);
        // Runs synchronously with no suspension point; a non-VoiceDemoEvent value fails at the
        // cast in invoke.
        this.fragment.handleEvent((VoiceDemoEvent) this.event);
        return kotlin.Unit.INSTANCE;
    }
}
