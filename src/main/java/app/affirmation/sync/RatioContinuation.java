/*
 * Carries key, subKey and weight fields for UserRepositoryImpl.setAffirmationWeight. invokeSuspend
 * records the value it is resumed with, sets the top bit of label and calls setAffirmationWeight
 * with null, null, 0f and this frame.
 */
package app.affirmation.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Coroutine frame resumption for setAffirmationWeight.
 */
public final class RatioContinuation extends ContinuationImpl {
    public String key;
    public String subKey;
    public float weight;
    public int label;
    public Object result;
    public final UserRepositoryImpl owner;

    @Override
    public final Object invokeSuspend(final Object value) {
        result = value;
        // Only bit 31 changes, so label 1 reads 0x80000001 afterwards.
        label |= (Integer.MIN_VALUE);
        return owner.setAffirmationWeight(null, null, 0f, this);
    }

    public RatioContinuation(UserRepositoryImpl self, final ContinuationImpl completion) {
        super(completion);
        owner = self;
    }
}
