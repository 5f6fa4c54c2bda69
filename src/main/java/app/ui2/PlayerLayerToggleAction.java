/*
 * No-argument action that writes true (kind 0) or false (any other kind) into a Compose
 * MutableState through a FocusActivity static helper, then returns Unit.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;

import app.emergency.EmergencyLogger;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import com.dalsatro.app.FocusActivity;

public final class PlayerLayerToggleAction implements Function0 {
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
                // This call has no effect except throwing NullPointerException when logger is
                // null.
                this.logger.getClass();
                return Unit.INSTANCE;
            default:
                FocusActivity.PlayerLayerComposable$lambda$27(this.state, false);
                this.logger.getClass();
                return Unit.INSTANCE;
        }
    }
}
