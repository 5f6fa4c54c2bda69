/*
 * Two-argument function that redraws one of three JourneyPlayerComposables screens with a saved
 * state holder, content function and changed flags. kind picks the target: 0 calls showScreen, 1
 * calls showPlayer, and any other value calls showError. The first argument must be a Composer,
 * the second is ignored, and every branch returns Unit.
 */
package app.journey.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.ui.model.StaticPlayerUiState;

import kotlin.jvm.functions.Function1;

public final class RecomposeDispatchAdapter implements Function2 {
    public final int kind;
    public final Function1 content;
    public final int changedFlags;
    public final StaticPlayerUiState stateHolder;

    /**
     * Parameter order differs from field order, and kind comes last here.
     */
    public RecomposeDispatchAdapter(StaticPlayerUiState stateHolder, Function1 content, int changedFlags, int kind) {
        this.kind = kind;
        this.stateHolder = stateHolder;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (this.kind) {
            case 0:
                // Sets bit 0 before updateChangedFlags, so saved flags of 6 become 7, while flags
                // that are already odd, such as 7, pass unchanged.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                JourneyPlayerComposables.showScreen(this.stateHolder, this.content, (Composer) arg1, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                JourneyPlayerComposables.showPlayer(this.stateHolder, this.content, (Composer) arg1, updateChangedFlags2);
                return Unit.INSTANCE;
            default:
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                JourneyPlayerComposables.showError(this.stateHolder, this.content, (Composer) arg1, updateChangedFlags3);
                return Unit.INSTANCE;
        }
    }
}
