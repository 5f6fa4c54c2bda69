/*
 * Carries the locals of JourneyAssembler.schedule across suspensions. They include many untyped
 * slots, two collections, an artifact, a key and payload, elapsed time, an isHead and another
 * flag, total bytes, the started cycle and several ints. schedule is re-entered with this object
 * and two nulls, so anything it needs after resuming must be held here.
 */
package app.pipeline;

import app.coroutines.ContextualContinuation;
import java.util.Collection;

public final class ScheduleContinuation2 extends ContextualContinuation {

    public Object local1;
    public Object local2;
    public Object local3;
    public Object local4;
    public Object local5;
    public Object local6;
    public Object local7;
    public Object local8;
    public Object local9;
    public Object local10;
    public Object local11;
    public Object local12;
    public Object local13;
    public Object local14;
    public Object local15;
    public Object local16;
    public Object local17;
    public Object local18;
    public Object local19;
    public Object local20;
    public Object local21;
    public Object local22;
    public Object local23;
    public Collection collection1;
    public Object local24;
    public Collection collection2;
    public Object local25;
    public Object local26;
    public Object local27;
    public Object local28;
    public Object local29;
    public Object artifact;
    public Object local30;
    public Object key;
    public Object local31;
    public long elapsed;
    public boolean isHead;
    public boolean flag;
    public Object payload;
    public int totalBytes;
    public int startedCycle;
    public int intLocal1;
    public int intLocal2;
    public int intLocal3;
    public int intLocal4;
    public int intLocal5;
    public int intLocal6;
    public float floatLocal;
    public Object continuationStep;
    public Object result;
    public Object local32;
    /**
     * invokeSuspend sets label's sign bit before each re-entry and keeps the other bits.
     */
    public int label;
    public Object local33;
    public Object local34;
    public Object local35;
    public Object local36;
    public Object local37;
    public Object local38;
    public Object local39;
    public Object local40;
    public Object local41;
    public final JourneyAssembler assembler;

    public ScheduleContinuation2(JourneyAssembler assembler, ContextualContinuation completion) {
        super(completion);
        this.assembler = assembler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        // The continuation is passed first here, unlike sibling continuations such as
        // BulkContinuation, which pass it last; the two trailing arguments are null.
        return assembler.schedule(this, null, null);
    }

}
