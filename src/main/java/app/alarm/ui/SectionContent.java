/*
 * Composable body that calls AlarmCards.alarmCard for kind 0, or
 * AlarmCards.swipeToDismissAlarmCard for every other kind. It passes the captured model, two
 * flags, change handler and change flags. It takes a Composer and an int, and the int plays no
 * part in the result.
 */
package app.alarm.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;
import alarm.ui.AlarmUiModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SectionContent implements Function2 {
    public SectionContent(AlarmUiModel state, boolean unsavedSection, boolean isExpanded, Function1 function1, int changed2, int kind) {
        this.kind = kind;
        this.state = state;
        // The unsavedSection argument is stored as enabled and isExpanded as readOnly. They reach
        // the card in that order.
        this.enabled = unsavedSection;
        this.readOnly = isExpanded;
        this.onChange = function1;
        this.changed = changed2;

    }

    public final int kind;
    public final AlarmUiModel state;
    public final boolean enabled;
    public final boolean readOnly;
    public final Function1 onChange;
    public final int changed;

    @Override
    public final Object invoke(Object obj, Object i) {
        switch (this.kind) {

            case 0:
                Composer composer = (Composer) obj;
                ((Integer) i).intValue();
                // OR-ing 1 sets the lowest flag bit before updateChangedFlags adjusts the captured
                // flags. For example, a captured 6 becomes 7 before the update.
                int x = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AlarmCards.alarmCard(this.state, this.enabled, this.readOnly, this.onChange, composer, x);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) i).intValue();
                // This reuses the variable from the first branch, because both cases share one
                // switch scope.
                x = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AlarmCards.swipeToDismissAlarmCard(this.state, this.enabled, this.readOnly, this.onChange, composer2, x);
                return Unit.INSTANCE;

        }

    }
}
