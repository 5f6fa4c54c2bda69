/*
 * Continuation state for VoiceComparisonDemoViewModel.playFile. It keeps the latest resume result,
 * a label and a MediaPlayer slot. When resumed, it calls playFile again and passes itself as the
 * continuation.
 */
package app.onboarding;

import android.media.MediaPlayer;

import com.dalsatro.app.features.onboarding.VoiceComparisonDemoViewModel;

public final class PlayFileContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public MediaPlayer mediaPlayer;
    public final VoiceComparisonDemoViewModel model;

    public PlayFileContinuation(VoiceComparisonDemoViewModel model, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.model = model;
    }

    @Override
    public Object invokeSuspend(Object result) {
        // The result is saved before re-entry so playFile can read it from this object.
        this.result = result;
        // Marks the call as a resumption of playFile rather than a fresh call.
        label |= 0x80000000;
        return model.playFile(null, this);
    }
}
