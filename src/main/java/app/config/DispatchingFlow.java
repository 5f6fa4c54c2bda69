package app.config;

import app.ui2.ReminderFlowMapper;
import affirmations.SwitchingFlowCollector;

// Each case wraps the downstream collector in a differently configured collector.
public final class DispatchingFlow implements n8.g_2 {
  /**
   * Collected again on every collect call, since this class keeps no per-collection state.
   */
  public final n8.g_2 upstream;
  public final int caseIndex;

  /**
   * caseIndex is not range-checked; anything outside 0 to 13, negatives included, takes the
   * default branch.
   */
  public DispatchingFlow(n8.g_2 flow, int caseIndex) {
    this.caseIndex = caseIndex;
    this.upstream = flow;
  }

  @Override
  public final Object collect(n8.h_2 flowCollector, M7.c_2 continuation) {
    Object result;
    switch (caseIndex) {
      // Case 0 uses 10 and case 1 uses 9; cases 2 to 9 use caseIndex plus 9, e.g. case 3 gives 12.
      case 0: {
        SwitchingFlowCollector collectorV = new SwitchingFlowCollector(flowCollector, 10);
        result = this.upstream.collect(collectorV, continuation);

        return result == N7.a_2.COROUTINE_SUSPENDED ? result : I7.z_2.a;
      }
      case 1: {
        SwitchingFlowCollector collectorV = new SwitchingFlowCollector(flowCollector, 9);
        result = this.upstream.collect(collectorV, continuation);

        return result == N7.a_2.COROUTINE_SUSPENDED ? result : I7.z_2.a;
      }
      case 2: {
        SwitchingFlowCollector collectorV = new SwitchingFlowCollector(flowCollector, 11);
        result = this.upstream.collect(collectorV, continuation);
        return result == N7.a_2.COROUTINE_SUSPENDED ? result : I7.z_2.a;
      }
      case 3: {
        SwitchingFlowCollector collectorV = new SwitchingFlowCollector(flowCollector, 12);
        result = this.upstream.collect(collectorV, continuation);

        return result == N7.a_2.COROUTINE_SUSPENDED ? result : I7.z_2.a;
      }
      case 4: {
        SwitchingFlowCollector collectorV = new SwitchingFlowCollector(flowCollector, 13);
        result = this.upstream.collect(collectorV, continuation);

        return result == N7.a_2.COROUTINE_SUSPENDED ? result : I7.z_2.a;
      }
      case 5: {
        SwitchingFlowCollector collectorV = new SwitchingFlowCollector(flowCollector, 14);
        result = this.upstream.collect(collectorV, continuation);

        return result == N7.a_2.COROUTINE_SUSPENDED ? result : I7.z_2.a;
      }
      case 6: {
        SwitchingFlowCollector collectorV = new SwitchingFlowCollector(flowCollector, 15);
        result = this.upstream.collect(collectorV, continuation);

        return result == N7.a_2.COROUTINE_SUSPENDED ? result : I7.z_2.a;
      }
      case 7: {
        SwitchingFlowCollector collectorV = new SwitchingFlowCollector(flowCollector, 16);
        result = this.upstream.collect(collectorV, continuation);

        return result == N7.a_2.COROUTINE_SUSPENDED ? result : I7.z_2.a;
      }
      case 8: {
        SwitchingFlowCollector collectorV = new SwitchingFlowCollector(flowCollector, 17);
        result = this.upstream.collect(collectorV, continuation);

        return result == N7.a_2.COROUTINE_SUSPENDED ? result : I7.z_2.a;
      }
      case 9: {
        SwitchingFlowCollector collectorV = new SwitchingFlowCollector(flowCollector, 18);
        result = this.upstream.collect(collectorV, continuation);

        return result == N7.a_2.COROUTINE_SUSPENDED ? result : I7.z_2.a;
      }
      // Case 10 uses 29, not 19, so the plus-9 rule stops here.
      case 10: {
        SwitchingFlowCollector collectorV = new SwitchingFlowCollector(flowCollector, 29);
        result = this.upstream.collect(collectorV, continuation);

        return result == N7.a_2.COROUTINE_SUSPENDED ? result : I7.z_2.a;
      }
      // Cases 11 to 13 use ReminderFlowMapper with caseIndex minus 11, e.g. case 12 gives 1.
      case 11: {
        ReminderFlowMapper mapper = new ReminderFlowMapper(flowCollector, 0);
        result = this.upstream.collect(mapper, continuation);

        return result == N7.a_2.COROUTINE_SUSPENDED ? result : I7.z_2.a;
      }
      case 12: {
        ReminderFlowMapper mapper = new ReminderFlowMapper(flowCollector, 1);
        result = this.upstream.collect(mapper, continuation);

        return result == N7.a_2.COROUTINE_SUSPENDED ? result : I7.z_2.a;
      }
      case 13: {
        ReminderFlowMapper mapper = new ReminderFlowMapper(flowCollector, 2);
        result = this.upstream.collect(mapper, continuation);

        return result == N7.a_2.COROUTINE_SUSPENDED ? result : I7.z_2.a;
      }
      // Reached by 14 and above and by any negative index; always uses ReminderFlowMapper with 3.
      default: {
        ReminderFlowMapper mapper = new ReminderFlowMapper(flowCollector, 3);
        result = this.upstream.collect(mapper, continuation);

        return result == N7.a_2.COROUTINE_SUSPENDED ? result : I7.z_2.a;
      }
    }
  }
}
