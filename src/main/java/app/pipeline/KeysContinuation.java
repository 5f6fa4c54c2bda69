/*
 * Suspension state for SoloPoolPicker.resolveFilePaths, keeping a set of keys between suspension
 * points.
 */
package app.pipeline;

import app.coroutines.ContextualContinuation;
import java.util.Set;

public final class KeysContinuation extends ContextualContinuation {

    public Set keys;
    public Object result;
    public int label;
    public final SoloPoolPicker picker;

    public KeysContinuation(SoloPoolPicker picker, ContextualContinuation completion) {
        super(completion);
        this.picker = picker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        // Called with three nulls and this object, so the keys come back from the field.
        return picker.resolveFilePaths(null, null, null, this);
    }
}
