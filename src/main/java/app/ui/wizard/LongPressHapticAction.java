/*
 * A no-argument callback that plays a long-press haptic effect and then passes CreateJourney to
 * the captured action handler. Every classId value takes this same path.
 */
package app.ui.wizard;

import androidx.compose.ui.hapticfeedback.HapticFeedback;
import androidx.compose.ui.hapticfeedback.HapticFeedbackType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LongPressHapticAction implements Function0<Unit> {
    public final int $r8$classId;
    public final HapticFeedback $haptics;
    public final Function1 $onAction;

    public LongPressHapticAction(HapticFeedback haptics, Function1 onAction, int classId) {
        this.$r8$classId = classId;
        this.$haptics = haptics;
        this.$onAction = onAction;
    }

    @Override
    public final Unit invoke() {
        switch (this.$r8$classId) {
            case 0:
                // The haptic effect runs before the action is dispatched, so feedback happens even
                // if the handler then throws.
                compose.ComposeJava.performHapticFeedback_CdsT49E(this.$haptics, compose.ComposeJava.getLongPress_5zf0vsI());
                this.$onAction.invoke(CreateJourney.INSTANCE);
                return Unit.INSTANCE;
            default:
                compose.ComposeJava.performHapticFeedback_CdsT49E(this.$haptics, compose.ComposeJava.getLongPress_5zf0vsI());
                this.$onAction.invoke(CreateJourney.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
