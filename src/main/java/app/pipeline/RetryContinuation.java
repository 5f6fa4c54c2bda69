/*
 * Suspension state for SoloPoolPicker.collectDisabledCatalogIds, keeping a value and a name
 * between steps.
 */
package app.pipeline;

import app.coroutines.ContextualContinuation;

public final class RetryContinuation extends ContextualContinuation {

    public Object value;
    public String name;
    public Object result;
    public int label;
    public final SoloPoolPicker picker;

    public RetryContinuation(SoloPoolPicker picker, ContextualContinuation completion) {
        super(completion);
        this.picker = picker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        // Both real arguments are passed as null on re-entry, so the callee reads them from these
        // fields.
        return picker.collectDisabledCatalogIds(null, null, this);
    }
}
