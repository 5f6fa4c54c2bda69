/*
 * Click action that sets a shared MutableState to true unless it was built with dismissed set.
 * Nothing here sets the state back to false, so repeated clicks leave it true.
 */
package app.journey.ui;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Zero-arg action that sets a Boolean MutableState to true if not dismissed.
 */
public final class StateSetterAction implements Function0 {
    /**
     * Picks one of three branches that perform the same update; ScreenSectionComposable builds
     * this with mode 2.
     */
    public final int mode;
    public final boolean dismissed;
    /**
     * Expected to hold a Boolean, since invoke writes true into it.
     */
    public final MutableState state;

    public StateSetterAction(boolean dismissed, MutableState state, int mode) {
        this.mode = mode;
        this.dismissed = dismissed;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Every mode performs the same update.
        switch (this.mode) {
            case 0:
                if (!this.dismissed) {
                    state.setValue(true);
                }
                return Unit.INSTANCE;
            case 1:
                if (!this.dismissed) {
                    state.setValue(true);
                }
                return Unit.INSTANCE;
            default:
                if (!this.dismissed) {
                    state.setValue(true);
                }
                return Unit.INSTANCE;
        }
    }
}
