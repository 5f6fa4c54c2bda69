/*
 * Continuation object for JourneyPlayer.assembleJourney2: its config, profile and name fields
 * carry values across a suspension, and each resume re-enters assembleJourney2 with this object.
 */
package app.audio4;

import app.journey3.JourneyConfig;
import app.journey3.UserProfile;

public final class JourneyPlayerContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public JourneyConfig config;
    public UserProfile profile;
    public String name;
    public Object result;
    public int suspendFlags;
    public final JourneyPlayer this$0;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.suspendFlags |= Integer.MIN_VALUE;
        // Both explicit arguments are passed as null here; only this continuation is handed to the
        // resumed call.
        return this.this$0.assembleJourney2(null, null, this);
    }

    public JourneyPlayerContinuation(JourneyPlayer journeyPlayer, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) { super(continuation); this.this$0=journeyPlayer;}
}
