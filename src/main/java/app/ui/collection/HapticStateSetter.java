/*
 * Handler that performs long-press haptic feedback and then flags an alert as shown through
 * AffirmationComponents.setShown. Both switch branches run the same steps, so the variant value
 * has no effect on the outcome.
 */
package app.ui.collection;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.hapticfeedback.HapticFeedback;
import androidx.compose.ui.hapticfeedback.HapticFeedbackType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Long-press haptic, then opens the alert.
public final class HapticStateSetter implements Function0 {
    public final int variant;
    public final HapticFeedback hapticFeedback;
    /**
     * State handed to setShown. invoke only ever passes true with it, so hiding the alert must
     * happen elsewhere.
     */
    public final MutableState alertState;

    public HapticStateSetter(HapticFeedback hapticFeedback, MutableState alertState, int variant) {
        this.variant = variant;
        this.hapticFeedback = hapticFeedback;
        this.alertState = alertState;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                int longPress = compose.ComposeJava.getLongPress_5zf0vsI();
                // Feedback is given before the state write, so the haptic comes first even when
                // the write triggers recomposition.
                compose.ComposeJava.performHapticFeedback_CdsT49E(this.hapticFeedback, longPress);
                AffirmationComponents.setShown(this.alertState, true);
                return Unit.INSTANCE;
            }
            default: {
                int longPress = compose.ComposeJava.getLongPress_5zf0vsI();
                compose.ComposeJava.performHapticFeedback_CdsT49E(this.hapticFeedback, longPress);
                AffirmationComponents.setShown(this.alertState, true);
                return Unit.INSTANCE;
            }
        }
    }
}
