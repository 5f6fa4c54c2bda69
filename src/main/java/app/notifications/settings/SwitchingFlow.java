/*
 * Flow adapter that, on each collect, wraps the downstream collector in a fresh collector chosen
 * by the index fixed at construction and collects the upstream into it. Indices 0 to 5 use
 * SwitchingFlowCollector, and 6 to 12 or any other value use ReminderFlowMapper, each with its own
 * integer code. Because a new wrapper is built per collect, no state is shared between
 * collections. The return value follows the suspend convention: the suspension marker is passed up
 * when the upstream suspends, otherwise Unit.
 */
package app.notifications.settings;

import affirmations.SwitchingFlowCollector;

import app.ui2.ReminderFlowMapper;

public final class SwitchingFlow implements kotlinx.coroutines.flow.Flow {
    public final int index;
    public final kotlinx.coroutines.flow.Flow upstream;

    /**
     * index is fixed for the life of the flow, so collecting the same instance twice always uses
     * the same wrapper kind and code.
     */
    public SwitchingFlow(kotlinx.coroutines.flow.Flow upstream, int index) {
        this.index = index;
        this.upstream = upstream;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector flowCollector, kotlin.coroutines.Continuation continuation) {
        // index picks both the wrapper type and its code. For SwitchingFlowCollector the mapping
        // is 0→6, 1→8, 2→21, 3→22, 4→24 and 5→26; for ReminderFlowMapper it is 6→4, 7→6, 8→9,
        // 9→10, 10→11, 11→12 and 12→13. Unmatched values, negatives included, fall to the default.
        switch (this.index) {
            case 0: {
                // The upstream receives the wrapper, not flowCollector itself, so values can reach
                // the downstream only through the wrapper.
                SwitchingFlowCollector collector = new SwitchingFlowCollector(flowCollector, 6);
                // Passing COROUTINE_SUSPENDED up is required. If Unit were returned while upstream
                // had suspended, the caller would proceed as if collection had finished and then
                // be resumed a second time through the continuation.
                if (this.upstream.collect(collector, continuation) != kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) return kotlin.Unit.INSTANCE;
                return kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 1: {
                // Cases 1 to 5 differ from case 0 only in the code given to the wrapper.
                SwitchingFlowCollector collector = new SwitchingFlowCollector(flowCollector, 8);
                if (this.upstream.collect(collector, continuation) != kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) return kotlin.Unit.INSTANCE;
                return kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 2: {
                SwitchingFlowCollector collector = new SwitchingFlowCollector(flowCollector, 21);
                if (this.upstream.collect(collector, continuation) != kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) return kotlin.Unit.INSTANCE;
                return kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 3: {
                SwitchingFlowCollector collector = new SwitchingFlowCollector(flowCollector, 22);
                if (this.upstream.collect(collector, continuation) != kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) return kotlin.Unit.INSTANCE;
                return kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 4: {
                SwitchingFlowCollector collector = new SwitchingFlowCollector(flowCollector, 24);
                if (this.upstream.collect(collector, continuation) != kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) return kotlin.Unit.INSTANCE;
                return kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 5: {
                SwitchingFlowCollector collector = new SwitchingFlowCollector(flowCollector, 26);
                if (this.upstream.collect(collector, continuation) != kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) return kotlin.Unit.INSTANCE;
                return kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 6: {
                // From here on the wrapper is a ReminderFlowMapper, given flowCollector and this
                // case's code, and the same suspend check follows.
                ReminderFlowMapper mapper = new ReminderFlowMapper(flowCollector, 4);
                if (this.upstream.collect(mapper, continuation) != kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) return kotlin.Unit.INSTANCE;
                return kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 7: {
                ReminderFlowMapper mapper = new ReminderFlowMapper(flowCollector, 6);
                if (this.upstream.collect(mapper, continuation) != kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) return kotlin.Unit.INSTANCE;
                return kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 8: {
                ReminderFlowMapper mapper = new ReminderFlowMapper(flowCollector, 9);
                if (this.upstream.collect(mapper, continuation) != kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) return kotlin.Unit.INSTANCE;
                return kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 9: {
                ReminderFlowMapper mapper = new ReminderFlowMapper(flowCollector, 10);
                if (this.upstream.collect(mapper, continuation) != kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) return kotlin.Unit.INSTANCE;
                return kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 10: {
                ReminderFlowMapper mapper = new ReminderFlowMapper(flowCollector, 11);
                if (this.upstream.collect(mapper, continuation) != kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) return kotlin.Unit.INSTANCE;
                return kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 11: {
                ReminderFlowMapper mapper = new ReminderFlowMapper(flowCollector, 12);
                if (this.upstream.collect(mapper, continuation) != kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) return kotlin.Unit.INSTANCE;
                return kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 12: {
                ReminderFlowMapper mapper = new ReminderFlowMapper(flowCollector, 13);
                if (this.upstream.collect(mapper, continuation) != kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) return kotlin.Unit.INSTANCE;
                return kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            // The default covers 13, any larger index and all negatives, which all share code 15.
            default: {
                ReminderFlowMapper mapper = new ReminderFlowMapper(flowCollector, 15);
                if (this.upstream.collect(mapper, continuation) != kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) return kotlin.Unit.INSTANCE;
                return kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
            }
        }
    }
}
