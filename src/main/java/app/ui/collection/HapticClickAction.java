/*
 * Click handler that gives haptic feedback and then delegates to a wrapped action. The variant
 * field only picks a branch in invoke, and every branch does the same two steps. Any int is
 * therefore accepted and behaves the same way.
 */
package app.ui.collection;

import androidx.compose.ui.hapticfeedback.HapticFeedback;
import androidx.compose.ui.hapticfeedback.HapticFeedbackType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Long-press haptic, then runs the action.
public final class HapticClickAction implements Function0 {
    public final int variant;
    public final HapticFeedback hapticFeedback;
    public final Function0 action;

    public HapticClickAction(HapticFeedback hapticFeedback, Function0 action, int variant) {
        this.variant = variant;
        this.hapticFeedback = hapticFeedback;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                // The long-press feedback type is fetched on each call and handed to
                // performHapticFeedback with the captured HapticFeedback.
                int longPress = compose.ComposeJava.getLongPress_5zf0vsI();
                compose.ComposeJava.performHapticFeedback_CdsT49E(this.hapticFeedback, longPress);
                // The action runs only after the feedback call returns, so the user feels the
                // press even if the action later throws.
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 1: {
                int longPress = compose.ComposeJava.getLongPress_5zf0vsI();
                compose.ComposeJava.performHapticFeedback_CdsT49E(this.hapticFeedback, longPress);
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 2: {
                int longPress = compose.ComposeJava.getLongPress_5zf0vsI();
                compose.ComposeJava.performHapticFeedback_CdsT49E(this.hapticFeedback, longPress);
                this.action.invoke();
                return Unit.INSTANCE;
            }
            default: {
                int longPress = compose.ComposeJava.getLongPress_5zf0vsI();
                compose.ComposeJava.performHapticFeedback_CdsT49E(this.hapticFeedback, longPress);
                this.action.invoke();
                return Unit.INSTANCE;
            }
        }
    }
}
