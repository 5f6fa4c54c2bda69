/*
 * Handles a pick from one of three option lists. It sends the matching selection to the callback
 * and then sets dismissState to false to close the picker. The kind decides the selection type.
 * Index 0 always means no choice and gives null. Kind 0 passes the raw index as an Integer. Kinds
 * 1 and 2 map the index to an enum entry.
 */
package app.tester.ui;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.audio.spatial.MotionPattern;
import app.audio.spatial.CurveType;

import app.ui.model.OverrideCircuit;
import app.ui.model.ObjectSelection;
import app.ui.model.BinaryCircuitSelection;

// Selects an option by index (0 means none) and closes the picker.
public final class BackupOptionsContent implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final int index;
    public final MutableState dismissState;

    public BackupOptionsContent(Function1 callback, int index, MutableState dismissState, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.index = index;
        this.dismissState = dismissState;
    }

    @Override
    public Object invoke() {
        int index;
        switch (kind) {
            case 0:
                Function1 function1 = callback;
                index = this.index;
                function1.invoke(new OverrideCircuit(index == 0 ? null : Integer.valueOf(index)));
                // The picker closes only after the callback has returned, so a callback that
                // throws leaves the picker open.
                dismissState.setValue(false);
                return Unit.INSTANCE;
            case 1:
                Function1 function12 = callback;
                index = this.index;
                // The index is shifted by one because 0 is reserved for none. For example, index 3
                // picks CurveType entry 2. An index larger than the number of entries makes get
                // throw.
                function12.invoke(new ObjectSelection(index == 0 ? (CurveType) null : CurveType.getEntries().get(index - 1)));
                dismissState.setValue(false);
                return Unit.INSTANCE;
            default:
                Function1 function13 = callback;
                index = this.index;
                // Any kind other than 0 or 1 lands here. It uses the same offset rule with
                // MotionPattern, so index 1 picks entry 0.
                function13.invoke(new BinaryCircuitSelection(index == 0 ? (MotionPattern) null : MotionPattern.getEntries().get(index - 1)));
                dismissState.setValue(false);
                return Unit.INSTANCE;
        }
    }
}
