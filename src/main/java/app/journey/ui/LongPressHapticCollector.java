package app.journey.ui;

import androidx.compose.ui.hapticfeedback.HapticFeedback;
import androidx.compose.ui.hapticfeedback.HapticFeedbackType;

import app.ui.model.DynamicPlayerUiState;

/**
 * Effect body that plays a long-press haptic when the playback state's ordinal is 4 or 9. All
 * other states do nothing.
 */
public final class LongPressHapticCollector
extends O7.j_2
implements X7.d_2 {
    public final DynamicPlayerUiState $state;
    public final HapticFeedback $haptic;

    public LongPressHapticCollector(DynamicPlayerUiState dynamicPlayerUiState, HapticFeedback hapticFeedback2, M7.c_2 continuation3) {
        this.$state = dynamicPlayerUiState;
        this.$haptic = hapticFeedback2;
        super(2, continuation3);
    }

    @Override
    public final M7.c_2 create(Object object, M7.c_2 continuation2) {
        // The scope argument is ignored. The body reads only the captured state and haptic.
        return new LongPressHapticCollector(this.$state, this.$haptic, continuation2);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        LongPressHapticCollector longPressHapticCollector = (LongPressHapticCollector)this.create((app.coroutine.scope.A_2)object, (M7.c_2)object2);
        I7.z_2 unit = I7.z_2.a;
        longPressHapticCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        N7.a_2 suspended = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J(object);
        // The checks use enum ordinals, so reordering or inserting playback state entries changes
        // which states vibrate.
        int i = this.$state.playbackState.ordinal();
        HapticFeedback hapticFeedback = this.$haptic;
        if (i != 4) {
            if (i == 9) {
                hapticFeedback.performHapticFeedback_CdsT49E(HapticFeedbackType.Companion.getLongPress_5zf0vsI());
            }
        } else {
            hapticFeedback.performHapticFeedback_CdsT49E(HapticFeedbackType.Companion.getLongPress_5zf0vsI());
        }
        return I7.z_2.a;
    }
}
