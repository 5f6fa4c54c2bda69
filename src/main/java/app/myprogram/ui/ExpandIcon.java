/*
 * Draws the arrow on an expandable section as a Compose content lambda. Each call reads the
 * boolean held in expandedState. When it is true, the lambda shows an up arrow labelled
 * "Collapse"; when it is false, a down arrow labelled "Expand". Code elsewhere writes that state,
 * and Compose recomposes this lambda because it reads it.
 */
package app.myprogram.ui;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.KeyboardArrowDownKt;
import androidx.compose.material.icons.filled.KeyboardArrowUpKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class ExpandIcon implements Function2<Object, Object, Object> {
    public final MutableState expandedState;

    public ExpandIcon(MutableState mutableState) {
        this.expandedState = mutableState;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        int intValue = ((Number) changedObject).intValue();
        // The body is skipped only when the two low bits of the changed flags equal 2 and the
        // composer allows skipping; otherwise the icon is drawn again.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1191639337, intValue, -1, "com.dalsatro.app.myprogram.ExpandableAdvancedSection.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MyProgramActivity.kt:784)");
            }
            State state = this.expandedState;
            // The state is read twice, once for the image and once for the description, so the
            // arrow and its label always follow the same value.
            compose.ComposeJava.Icon_ww6aTOc(((Boolean) state.getValue()).booleanValue() ? KeyboardArrowUpKt.getKeyboardArrowUp(Icons.INSTANCE.getDefault()) : KeyboardArrowDownKt.getKeyboardArrowDown(Icons.INSTANCE.getDefault()), ((Boolean) state.getValue()).booleanValue() ? "Collapse" : "Expand", null, 0L, composer, 0, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
