/*
 * Carries the locals of CategoryRotationRecorder.handle across a suspension: the current
 * SessionRecord, a map and the iterator that walks it.
 */
package app.pipeline;

import app.coroutines.ContextualContinuation;
import app.journey3.SessionRecord;
import java.util.Iterator;
import java.util.Map;

public final class CategoryRotationRecordContinuation extends ContextualContinuation {

    public SessionRecord entry;
    public Map map;
    public Iterator iterator;
    public Object result;
    public int label;
    public final CategoryRotationRecorder recorder;

    public CategoryRotationRecordContinuation(CategoryRotationRecorder recorder, ContextualContinuation completion) {
        super(completion);
        this.recorder = recorder;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // handle gets null for its first argument, so the entry, map and iterator must come back
        // from these fields.
        label |= Integer.MIN_VALUE;
        return recorder.handle(null, this);
    }
}
