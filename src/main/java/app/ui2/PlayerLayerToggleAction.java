package app.ui2;

import androidx.compose.runtime.MutableState;

import app.emergency.EmergencyLogger;
import app.functions.ComposableFunction0;
import app.lang.UnitValue;

import com.dalsatro.app.FocusActivity;

/**
 * Kind 0 sets the player-layer state to true, and any other kind sets it to false. The logger is
 * only dereferenced here, never written to.
 */
public final class PlayerLayerToggleAction implements ComposableFunction0 {
    public final int kind;
    public final EmergencyLogger logger;
    public final MutableState state;

    public PlayerLayerToggleAction(EmergencyLogger logger, MutableState mutableState, int kind) {
        this.kind = kind;
        this.logger = logger;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                FocusActivity.PlayerLayerComposable$lambda$27(this.state, true);
                this.logger.getClass();
                return UnitValue.INSTANCE;
            default:
                FocusActivity.PlayerLayerComposable$lambda$27(this.state, false);
                this.logger.getClass();
                return UnitValue.INSTANCE;
        }
    }
}
