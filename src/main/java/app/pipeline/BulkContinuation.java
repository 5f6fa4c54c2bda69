/*
 * Keeps the local state of JourneyAssembler.assembleBulk across a suspension: the entries, maps
 * and request list it works on, two iterators with their index and count, the builder and the
 * resume value.
 */
package app.pipeline;

import app.audio.spatial.CycleBuilder;
import app.coroutines.ContextualContinuation;
import app.journey3.CrrfCycle;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class BulkContinuation extends ContextualContinuation {

    public String text;
    public CrrfCycle config;
    public List cycleRequests;
    public Map map;
    public String key;
    public List entries;
    public CycleBuilder br;
    public Iterator entryIterator;
    public String name;
    public int count;
    public int index;
    public Object result;
    public Map options;
    public Iterator iterator;
    public int label;
    public final JourneyAssembler assembler;

    public BulkContinuation(JourneyAssembler assembler, ContextualContinuation completion) {
        super(completion);
        this.assembler = assembler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is set, and the other bits of label stay as they were. assembleBulk
        // gets null for every argument except this object, so it must resume from these fields.
        label |= Integer.MIN_VALUE;
        return assembler.assembleBulk(null, null, null, null, null, this);
    }
}
