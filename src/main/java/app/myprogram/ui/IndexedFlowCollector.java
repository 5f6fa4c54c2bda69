/*
 * A Flow that, on collect, wraps the downstream collector in one of several adapters chosen by
 * index, then collects its upstream Flow through that adapter. Values pass from upstream through
 * the adapter to downstream, so the index alone decides which transformation applies. The upstream
 * result is handed back so that a suspension reaches the caller's coroutine.
 */
package app.myprogram.ui;

import affirmations.SwitchingFlowCollector;

import app.ui2.ReminderFlowMapper;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class IndexedFlowCollector implements Flow {
    /**
     * 0 to 4 pick SwitchingFlowCollector with modes 1, 5, 7, 25 and 28; 5 picks ReminderFlowMapper
     * mode 5; every other value picks ReminderFlowMapper mode 14.
     */
    public final int index;
    public final Flow upstream;

    public IndexedFlowCollector(Flow upstream, int index) {
        this.index = index;
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        switch (this.index) {
            case 0: {
                SwitchingFlowCollector switchingCollector = new SwitchingFlowCollector(flowCollector, 1);
                Object result = upstream.collect(switchingCollector, continuation);
                // COROUTINE_SUSPENDED is returned unchanged so the caller knows collection paused
                // and will resume; any other result means upstream finished, reported as Unit.
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 1: {
                SwitchingFlowCollector switchingCollector = new SwitchingFlowCollector(flowCollector, 5);
                Object result = upstream.collect(switchingCollector, continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 2: {
                SwitchingFlowCollector switchingCollector = new SwitchingFlowCollector(flowCollector, 7);
                Object result = upstream.collect(switchingCollector, continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 3: {
                SwitchingFlowCollector switchingCollector = new SwitchingFlowCollector(flowCollector, 25);
                Object result = upstream.collect(switchingCollector, continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 4: {
                SwitchingFlowCollector switchingCollector = new SwitchingFlowCollector(flowCollector, 28);
                Object result = upstream.collect(switchingCollector, continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 5: {
                // The 5 here selects a ReminderFlowMapper behaviour and has no link to
                // SwitchingFlowCollector mode 5 in case 1.
                ReminderFlowMapper mapper = new ReminderFlowMapper(flowCollector, 5);
                Object result = upstream.collect(mapper, continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            // Example: index 6 and index -1 both arrive here and wrap with mode 14.
            default: {
                ReminderFlowMapper mapper = new ReminderFlowMapper(flowCollector, 14);
                Object result = upstream.collect(mapper, continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
        }
    }
}
