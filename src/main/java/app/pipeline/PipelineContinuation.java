/*
 * Holds the locals of JourneyAssembler.runPipeline across suspensions. Its dozens of fields cover
 * the journey config, user profile, phase block, coherence engine, clock, a
 * TripletDiagAccumulator, a cycle builder, many lists and maps, two iterators and scalar counters.
 * invokeSuspend re-enters runPipeline with null, null and 0L, so every value the pipeline needs
 * after a suspension must be stored here before it suspends.
 */
package app.pipeline;

import app.audio.spatial.CycleBuilder;
import app.coherence.CoherenceEngine;
import app.coroutines.ContextualContinuation;
import app.journey3.JourneyConfig;
import app.journey3.PhaseBlock;
import app.journey3.UserProfile;
import app.util.Clock;
import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PipelineContinuation extends ContextualContinuation {

    public Object local1;
    public Object local2;
    public Object local3;
    public Map map1;
    public Object local4;
    public Object local5;
    public Object local6;
    public List list1;
    /**
     * Diagnostic counters carried across suspensions. Its fields are plain mutable ints, so
     * updates made before a suspension survive it in this one object.
     */
    public TripletDiagAccumulator accumulator;
    public List list2;
    public List list3;
    public List list4;
    public List list5;
    public Map map2;
    public List list6;
    public Set set;
    public Clock clock;
    public LinkedHashSet linkedSet;
    public CycleBuilder builder;
    public Object local7;
    public Serializable serializable;
    public Map map3;
    public List list7;
    public Object local8;
    public Iterator iterator1;
    public Object local9;
    public PhaseBlock block;
    public Object local10;
    public Object local11;
    public Object local12;
    public Object local13;
    public JourneyConfig config;
    public Iterator iterator2;
    public UserProfile profile;
    public String name;
    public long longLocal;
    public boolean flag;
    public float floatLocal;
    public CoherenceEngine coherence;
    public int intLocal1;
    public int intLocal2;
    public int intLocal3;
    public int intLocal4;
    public int intLocal5;
    public int intLocal6;
    public int intLocal7;
    public int intLocal8;
    public Object result;
    public String key;
    /**
     * Shared with invokeSuspend, which ORs in the sign bit before every re-entry.
     */
    public int label;
    public Object local14;
    public Object local15;
    public Object local16;
    public Object local17;
    public Object local18;
    public List list8;
    public Object local19;
    public Object local20;
    public Map map4;
    public Object local21;
    public final JourneyAssembler assembler;

    public PipelineContinuation(JourneyAssembler assembler, ContextualContinuation completion) {
        super(completion);
        this.assembler = assembler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit of label is set, and the lower bits are left unchanged.
        label |= Integer.MIN_VALUE;
        return assembler.runPipeline(null, null, 0L, this);
    }
}
