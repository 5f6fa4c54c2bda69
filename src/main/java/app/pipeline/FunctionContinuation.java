/*
 * Suspension state for SoloPoolPicker.resolveSpeechPlacements, keeping an item list and a
 * Function1 transform.
 */
package app.pipeline;

import app.coroutines.ContextualContinuation;
import java.util.List;
import kotlin.jvm.functions.Function1;

public final class FunctionContinuation extends ContextualContinuation {

    public List items;
    public Function1 transform;
    public Object result;
    public int label;
    public final SoloPoolPicker picker;

    public FunctionContinuation(SoloPoolPicker picker, ContextualContinuation completion) {
        super(completion);
        this.picker = picker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Re-entry passes three nulls with this object, so items and transform are read back from
        // the fields. Only label's sign bit is changed.
        label |= Integer.MIN_VALUE;
        return picker.resolveSpeechPlacements(null, null, null, this);
    }
}
