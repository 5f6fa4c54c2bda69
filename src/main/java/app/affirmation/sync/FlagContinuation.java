/*
 * Resumption frame for UserRepositoryImpl.setEnabledForAffirmationGroup that keeps key and flag
 * fields on the frame. Each resumption stores the incoming value and re-enters that method with
 * null, null, false and this frame.
 */
package app.affirmation.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlagContinuation extends ContinuationImpl {
    public String key;
    public int label;
    public boolean flag;
    public Object result;
    public final UserRepositoryImpl owner;

    @Override
    public final Object invokeSuspend(final Object value) {
        result = value;
        label |= (Integer.MIN_VALUE);
        return owner.setEnabledForAffirmationGroup(null, null, false, this);
    }

    public FlagContinuation(UserRepositoryImpl self, final ContinuationImpl completion) {
        super(completion);
        owner = self;
    }
}
