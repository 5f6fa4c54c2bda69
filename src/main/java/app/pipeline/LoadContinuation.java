/*
 * Keeps the locals of the static RandomFactory.loadContent across a suspension: the picker,
 * repository, item list, key set, a HashMap and its iterator.
 */
package app.pipeline;

import affirmation.ContentRepository;
import app.coroutines.ContextualContinuation;
import common.api.RandomFactory;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class LoadContinuation extends ContextualContinuation {

    public String name;
    public Object result;
    public int label;
    public SoloPoolPicker picker;
    public List items;
    public ContentRepository repository;
    public Set keys;
    public HashMap map;
    public Iterator iterator;

    /**
     * Unlike its siblings, it takes a plain kotlin.coroutines.Continuation, and picker is a
     * mutable field rather than a final constructor argument.
     */
    public LoadContinuation(kotlin.coroutines.Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return RandomFactory.loadContent(null, null, null, null, null, null, this);
    }
}
