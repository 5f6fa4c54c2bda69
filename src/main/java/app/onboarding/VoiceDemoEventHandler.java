package app.onboarding;

import com.dalsatro.app.features.onboarding.VoiceComparisonDemoFragment;

/**
 * Per-event handler for the voice demo fragment. create makes a fresh instance holding the emitted
 * action, so a handler never carries one event into another.
 */
public final class VoiceDemoEventHandler extends O7.j_2 implements X7.d_2 {
    public Object event;
    public final VoiceComparisonDemoFragment fragment;

    public VoiceDemoEventHandler(VoiceComparisonDemoFragment voiceComparisonDemoFragment, M7.c_2 continuation) {
        super(2, continuation);
        this.fragment = voiceComparisonDemoFragment;
    }

    @Override
    public final M7.c_2 create(Object obj, M7.c_2 continuation) {
        VoiceDemoEventHandler voiceDemoEventHandler = new VoiceDemoEventHandler(this.fragment, continuation);
        voiceDemoEventHandler.event = obj;
        return voiceDemoEventHandler;
    }

    @Override
    public final Object invoke(Object voiceDemoAction, Object continuation) {
        return ((VoiceDemoEventHandler) create((VoiceDemoAction) voiceDemoAction, (M7.c_2) continuation)).invokeSuspend(I7.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        N7.a_2 coroutineSingletons = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J(obj);
        // Runs synchronously with no suspension point; a non-VoiceDemoAction event fails at the
        // cast in invoke.
        this.fragment.handleEvent((VoiceDemoAction) this.event);
        return I7.z_2.a;
    }
}
