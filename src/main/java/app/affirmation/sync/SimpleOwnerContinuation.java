/*
 * Frame that resumes RoomAffirmationRepository.hasRealSegmentsForVoice and keeps nothing but label
 * and result. Each resumption writes the value into result, then calls hasRealSegmentsForVoice
 * with null and this frame.
 */
package app.affirmation.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SimpleOwnerContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final RoomAffirmationRepository owner;

    @Override
    public final Object invokeSuspend(final Object value) {
        result = value;
        label |= (Integer.MIN_VALUE);
        return owner.hasRealSegmentsForVoice(null, this);
    }

    public SimpleOwnerContinuation(RoomAffirmationRepository self, final ContinuationImpl completion) {
        super(completion);
        owner = self;
    }
}
