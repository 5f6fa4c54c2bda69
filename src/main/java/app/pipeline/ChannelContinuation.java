/*
 * Suspension state for SoloPoolPicker.loadPlayableTakes, built with the picker and the caller's
 * completion.
 */
package app.pipeline;

import affirmation.UserRepository;
import app.coroutines.ContextualContinuation;

/**
 * Holds the state of picker.loadPlayableTakes across a suspension: the repository, items,
 * candidates and the current entry.
 */
public final class ChannelContinuation extends ContextualContinuation {

    public int label;
    public UserRepository channel;
    public Object items;
    public Object entry;
    public Object candidates;
    public Object current;
    public Object result;
    public final SoloPoolPicker picker;

    public ChannelContinuation(SoloPoolPicker picker, ContextualContinuation completion) {
        super(completion);
        this.picker = picker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        // Re-entry passes three nulls, so loadPlayableTakes must read the repository, items,
        // candidates and entry back from this object. result holds the value the suspension
        // resumed with.
        return picker.loadPlayableTakes(null, null, null, this);
    }
}
