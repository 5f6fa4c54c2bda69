/*
 * Zero-argument action for LandingPageAudioActivity with two behaviours chosen by index: stopping
 * the single clip and closing the screen, or toggling playback.
 */
package app.ui2;

import com.dalsatro.app.LandingPageAudioActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class LandingPageActionRunner implements Function0 {
    public final int index;
    public final LandingPageAudioActivity activity;

    public LandingPageActionRunner(LandingPageAudioActivity landingPageAudioActivity, int index) {
        this.index = index;
        this.activity = landingPageAudioActivity;
    }

    @Override
    public final Object invoke() {
        int index = this.index;
        LandingPageAudioActivity landingPageAudioActivity = this.activity;
        switch (index) {
            case 0:
                // The stop runs as a coroutine on the activity's lifecycle scope. Because launch
                // returns at once, finish is called without waiting for the stop to complete.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(landingPageAudioActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (Function2<Object, Object, Object>) (scope, continuation) -> StopSingleClipAudioKt.StopSingleClipAudio(landingPageAudioActivity, (kotlin.coroutines.Continuation) continuation));
                landingPageAudioActivity.finish();
                return Unit.INSTANCE;
            default:
                // Any index other than 0 toggles play or pause on the activity's single-clip
                // player.
                landingPageAudioActivity.togglePlayPause(landingPageAudioActivity.getSingleClipAudioPlayer());
                return Unit.INSTANCE;
        }
    }
}
