/*
 * Continuation object for JourneyPlayer.buildVoiceGain, keeping a VoiceLevelProfiles value across
 * a suspension.
 */
package app.audio4;

import app.audio.spatial.VoiceLevelProfiles;

public final class JourneyStateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public VoiceLevelProfiles profiles;
    public Object result;
    public int suspendFlags;
    public final JourneyPlayer this$0;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.suspendFlags |= Integer.MIN_VALUE;
        // buildVoiceGain is static and takes the player explicitly, so this$0 is passed as its
        // first argument, followed by this continuation.
        return JourneyPlayer.buildVoiceGain(this.this$0, this);
    }

    public JourneyStateContinuation(JourneyPlayer journeyPlayer, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) { super(continuation); this.this$0=journeyPlayer;}
}
