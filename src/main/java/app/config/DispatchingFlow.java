/*
 * Adapts an upstream flow by wrapping each downstream collector before collecting into it.
 * caseIndex, fixed at construction, picks the wrapper type and the integer code it is built with:
 * indexes 0 to 10 get a SwitchingFlowCollector, and 11, 12, 13 and every other value get a
 * ReminderFlowMapper. Each collect call builds a fresh wrapper around its own collector and hands
 * it, with the caller's continuation, to upstream.collect. Nothing is shared between collections
 * apart from the two final fields.
 */
package app.config;

import app.ui2.ReminderFlowMapper;
import affirmations.SwitchingFlowCollector;

// Each case wraps the downstream collector in a differently configured collector.
public final class DispatchingFlow implements kotlinx.coroutines.flow.Flow<Object> {
  /**
   * Source flow, collected once per call to collect and never replaced.
   */
  public final kotlinx.coroutines.flow.Flow upstream;
  /**
   * Values 0 to 13 each have their own case; any other value, including negatives, falls to the
   * default ReminderFlowMapper with code 3.
   */
  public final int caseIndex;

  public DispatchingFlow(kotlinx.coroutines.flow.Flow flow, int caseIndex) {
    this.caseIndex = caseIndex;
    this.upstream = flow;
  }

  /**
   * Returns COROUTINE_SUSPENDED when the upstream collect suspends, so the caller is resumed later
   * through its continuation, and Unit.INSTANCE otherwise; any other value from upstream.collect
   * is discarded.
   */
  @Override
  public final Object collect(kotlinx.coroutines.flow.FlowCollector<? super Object> flowCollector, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
    Object result;
    switch (caseIndex) {
      // The SwitchingFlowCollector codes are not caseIndex plus a fixed offset: 0 gets 10, 1 gets
      // 9, 2 through 9 get 11 through 18, and 10 gets 29.
      case 0: {
        SwitchingFlowCollector collectorV = new SwitchingFlowCollector(flowCollector, 10);
        result = this.upstream.collect(collectorV, continuation);

        return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : kotlin.Unit.INSTANCE;
      }
      case 1: {
        SwitchingFlowCollector collectorV = new SwitchingFlowCollector(flowCollector, 9);
        result = this.upstream.collect(collectorV, continuation);

        return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : kotlin.Unit.INSTANCE;
      }
      case 2: {
        SwitchingFlowCollector collectorV = new SwitchingFlowCollector(flowCollector, 11);
        result = this.upstream.collect(collectorV, continuation);
        return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : kotlin.Unit.INSTANCE;
      }
      case 3: {
        SwitchingFlowCollector collectorV = new SwitchingFlowCollector(flowCollector, 12);
        result = this.upstream.collect(collectorV, continuation);

        return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : kotlin.Unit.INSTANCE;
      }
      case 4: {
        SwitchingFlowCollector collectorV = new SwitchingFlowCollector(flowCollector, 13);
        result = this.upstream.collect(collectorV, continuation);

        return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : kotlin.Unit.INSTANCE;
      }
      case 5: {
        SwitchingFlowCollector collectorV = new SwitchingFlowCollector(flowCollector, 14);
        result = this.upstream.collect(collectorV, continuation);

        return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : kotlin.Unit.INSTANCE;
      }
      case 6: {
        SwitchingFlowCollector collectorV = new SwitchingFlowCollector(flowCollector, 15);
        result = this.upstream.collect(collectorV, continuation);

        return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : kotlin.Unit.INSTANCE;
      }
      case 7: {
        SwitchingFlowCollector collectorV = new SwitchingFlowCollector(flowCollector, 16);
        result = this.upstream.collect(collectorV, continuation);

        return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : kotlin.Unit.INSTANCE;
      }
      case 8: {
        SwitchingFlowCollector collectorV = new SwitchingFlowCollector(flowCollector, 17);
        result = this.upstream.collect(collectorV, continuation);

        return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : kotlin.Unit.INSTANCE;
      }
      case 9: {
        SwitchingFlowCollector collectorV = new SwitchingFlowCollector(flowCollector, 18);
        result = this.upstream.collect(collectorV, continuation);

        return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : kotlin.Unit.INSTANCE;
      }
      case 10: {
        // Case 10 passes 29, so no case here produces the codes 19 to 28.
        SwitchingFlowCollector collectorV = new SwitchingFlowCollector(flowCollector, 29);
        result = this.upstream.collect(collectorV, continuation);

        return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : kotlin.Unit.INSTANCE;
      }
      case 11: {
        // The ReminderFlowMapper codes run 0, 1, 2 for cases 11, 12, 13, and the default case
        // supplies 3.
        ReminderFlowMapper mapper = new ReminderFlowMapper(flowCollector, 0);
        result = this.upstream.collect(mapper, continuation);

        return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : kotlin.Unit.INSTANCE;
      }
      case 12: {
        ReminderFlowMapper mapper = new ReminderFlowMapper(flowCollector, 1);
        result = this.upstream.collect(mapper, continuation);

        return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : kotlin.Unit.INSTANCE;
      }
      case 13: {
        ReminderFlowMapper mapper = new ReminderFlowMapper(flowCollector, 2);
        result = this.upstream.collect(mapper, continuation);

        return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : kotlin.Unit.INSTANCE;
      }
      // Reached for caseIndex below 0 or above 13. For example, both -1 and 14 build
      // ReminderFlowMapper(flowCollector, 3).
      default: {
        ReminderFlowMapper mapper = new ReminderFlowMapper(flowCollector, 3);
        result = this.upstream.collect(mapper, continuation);

        return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : kotlin.Unit.INSTANCE;
      }
    }
  }
}
