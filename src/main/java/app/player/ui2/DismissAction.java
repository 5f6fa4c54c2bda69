/*
 * Click handler for one dropdown option. It reports the option's string to the callback, then sets
 * the shared expanded state to false.
 */
package app.player.ui2;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DismissAction implements Function0 {
    // Selects which call site this click handler belongs to; both behave the same.
    public final int classId;
    public final Function1 onSelect;
    public final String option;
    /**
     * Menu-open flag shared with the caller; this handler only ever writes FALSE to it.
     */
    public final MutableState expanded;

    public DismissAction(Function1 function1, String str, MutableState mutableState, int i) {
        this.classId = i;
        this.onSelect = function1;
        this.option = str;
        this.expanded = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                // The callback runs before the state write, so it sees the menu as still open.
                this.onSelect.invoke(this.option);
                this.expanded.setValue(Boolean.FALSE);
                break;
            default:
                this.onSelect.invoke(this.option);
                this.expanded.setValue(Boolean.FALSE);
                break;
        }
        return Unit.INSTANCE;
    }
}
