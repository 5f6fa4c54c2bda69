/*
 * Minimal suspension state for SoloPoolPicker.fetchRecordingIds: only the resume value and label.
 */
package app.pipeline;

import app.coroutines.ContextualContinuation;

public final class SingleContinuation extends ContextualContinuation {

    public Object result;
    public int label;
    public final SoloPoolPicker picker;

    public SingleContinuation(SoloPoolPicker picker, ContextualContinuation completion) {
        super(completion);
        this.picker = picker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        // Both real arguments go in as null on re-entry; result holds what the suspended call
        // resumed with.
        return picker.fetchRecordingIds(null, null, this);
    }
}
