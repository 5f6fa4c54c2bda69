package app.player.ui;

import affirmations.SwitchingFlowCollector;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.ui2.ReminderFlowMapper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Relays stateFlow through a wrapping collector chosen by switching_field. Any value past 2 takes
 * the last branch.
 */
public final class StateFlowRelay implements Flow {
    public final int switching_field;
    public final MutableStateFlow stateFlow;

    public StateFlowRelay(MutableStateFlow stateFlow, int i) {
        this.switching_field = i;
        this.stateFlow = stateFlow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        switch (this.switching_field) {
            case 0:
                // The numbers 19, 23, 7 and 8 each select a branch inside the wrapping collector.
                SwitchingFlowCollector switchingCollector = new SwitchingFlowCollector(flowCollector, 19);
                this.stateFlow.collect(switchingCollector, continuation);
                // Whatever collect returns is dropped; every branch reports COROUTINE_SUSPENDED.
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 1:
                SwitchingFlowCollector switchingCollector2 = new SwitchingFlowCollector(flowCollector, 23);
                this.stateFlow.collect(switchingCollector2, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 2:
                ReminderFlowMapper reminderFlowMapper = new ReminderFlowMapper(flowCollector, 7);
                this.stateFlow.collect(reminderFlowMapper, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            default:
                ReminderFlowMapper reminderFlowMapper2 = new ReminderFlowMapper(flowCollector, 8);
                this.stateFlow.collect(reminderFlowMapper2, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
        }
    }
}
