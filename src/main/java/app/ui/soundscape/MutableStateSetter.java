/*
 * Performs one fixed write to a captured MutableState when called as a no-argument callback, and
 * actionIndex selects which write. Most indices store Boolean.TRUE or Boolean.FALSE, some store
 * null, and indices 9 and 17 flip the current Boolean. Several indices perform the same write, so
 * what an instance does depends only on which group its index falls in.
 */
package app.ui.soundscape;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

// Shared callback that writes a fixed value (or toggles) a MutableState; actionIndex selects the action.
public final class MutableStateSetter implements Function0<Unit> {
    /**
     * The groups are as follows. Null: 0, 3, 10, 11 and every index outside 0 to 28. FALSE: 1, 2,
     * 4, 7, 13 to 16, 18, 21 and 23 to 25. TRUE: 5, 6, 8, 12, 19, 20, 22 and 26 to 28. Toggle: 9
     * and 17.
     */
    public final int actionIndex;
    /**
     * The raw MutableState type lets every branch store null or a Boolean without a cast; the
     * constructor takes the state first and the index second.
     */
    public final MutableState state;

    public MutableStateSetter(MutableState state, int actionIndex) {
        this.actionIndex = actionIndex;
        this.state = state;
    }

    /**
     * Returns Unit on every path; the state write is the only effect.
     */
    @Override
    public final Unit invoke() {
        switch (this.actionIndex) {
            case 0: {
                // Clears the state; indices 3, 10, 11 and the default branch do the same.
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 1: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 2: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 3: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 4: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 5: {
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 6: {
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 7: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 8: {
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 9: {
                MutableState state = this.state;
                // Toggling reads and unboxes the current value, so a state holding null or a
                // non-Boolean throws here and nothing is written; for example, TRUE becomes FALSE.
                state.setValue(!((Boolean) state.getValue()));
                return Unit.INSTANCE;
            }
            case 10: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 11: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 12: {
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 13: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 14: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 15: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 16: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 17: {
                MutableState state = this.state;
                // Same toggle as index 9, with the same need for a non-null Boolean already in the
                // state.
                state.setValue(!((Boolean) state.getValue()));
                return Unit.INSTANCE;
            }
            case 18: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 19: {
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 20: {
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 21: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 22: {
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 23: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 24: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 25: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 26: {
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 27: {
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 28: {
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            // Any unlisted index, such as 29 or -1, clears the state to null, the same as index 0.
            default: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
        }
    }
}
