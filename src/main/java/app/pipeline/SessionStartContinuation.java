/*
 * Holds the locals of JourneyAssembler.assembleSession across suspensions. These include the
 * config, clock, selector, random source, coherence and subliminal engines, fragment filter and
 * facet catalog. The index and count counters and the pending list let a resumed call continue its
 * loop where it stopped.
 */
package app.pipeline;

import app.audio.spatial.FragmentFilter;
import app.audio.spatial.SubliminalEngine;
import app.coherence.AffirmationSelector;
import app.coherence.CoherenceEngine;
import app.coherence.FacetCatalog;
import app.journey3.JourneyConfig;
import app.random.RandomBase;
import app.util.Clock;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SessionStartContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Map entries;
    public Set keys;
    public AffirmationSelector lookup;
    public JourneyConfig state;
    public Clock queue;
    public final JourneyAssembler owner;
    public Object result;
    public int flags;
    /**
     * Loop position and bound, kept as ints so a resumed loop continues from the same step instead
     * of restarting.
     */
    public int index;
    public int count;
    public ArrayList pending;
    public List items;
    public RandomBase channel;
    public CoherenceEngine policy;
    public FragmentFilter config;
    public SubliminalEngine holder;
    public FacetCatalog window;

    public SessionStartContinuation(JourneyAssembler journeyAssembler, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = journeyAssembler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed frame. assembleSession receives this continuation as its
        // last argument, after the int slot.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.assembleSession(null, null, null, null, null, null, null, null, 0, null, null, this);
    }
}
