/*
 * Continuation that holds the suspend state of BlitzItem.execute. Resuming it saves the value and
 * calls execute again with itself.
 */
package coroutine;

import app.coroutines.ContextualContinuation;
import scope.ScopeHandle;

public final class ScopeContinuation extends ContextualContinuation {
    /**
     * invokeSuspend ORs in Integer.MIN_VALUE, which sets only the sign bit and leaves the low bits
     * intact.
     */
    public int label;
    public final BlitzItem owner;
    public Object result;
    public ScopeHandle state;

    public ScopeContinuation(BlitzItem blitzItem, ContextualContinuation contextualContinuation) {
        super(contextualContinuation);
        this.owner = blitzItem;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        // Stores the result and flags the label before resuming the suspended call.
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(this);
    }
}
