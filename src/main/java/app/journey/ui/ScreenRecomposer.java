/*
 * Re-invokes one of five player screen sections with the state, action callback and modifier
 * captured from its first call, so Compose can restart just that section. mode picks the section:
 * header, controls, status, info, or footer for 4 and any other value. Every section receives the
 * same onAction, so events from any of them reach one handler.
 */
package app.journey.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.ui.model.DynamicPlayerUiState;

public final class ScreenRecomposer implements Function2 {
    public final int mode;
    public final DynamicPlayerUiState uiState;
    public final Function1 onAction;
    public final Modifier modifier;
    /**
     * Flags from the original call. invoke ORs in the low bit and passes them through
     * updateChangedFlags before reuse, which Compose reads as a forced recomposition.
     */
    public final int changedFlags;

    public ScreenRecomposer(DynamicPlayerUiState uiState, Function1 onAction, Modifier modifier, int changedFlags, int mode) { this.mode = mode; this.uiState = uiState; this.onAction = onAction; this.modifier = modifier; this.changedFlags = changedFlags; }

    /**
     * The Composer is the only argument read; the second argument is ignored in favour of
     * changedFlags.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        switch (mode) {
            case 0: {
                int updated = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                PlayerScreenSections.HeaderSection(uiState, onAction, modifier, composer, updated);
                return Unit.INSTANCE;
            }
            case 1: {
                int updated = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                PlayerScreenSections.ControlsSection(uiState, onAction, modifier, composer, updated);
                return Unit.INSTANCE;
            }
            case 2: {
                int updated = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                PlayerScreenSections.StatusSection(uiState, onAction, modifier, composer, updated);
                return Unit.INSTANCE;
            }
            case 3: {
                int updated = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                PlayerScreenSections.InfoSection(uiState, onAction, modifier, composer, updated);
                return Unit.INSTANCE;
            }
            default: {
                int updated = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                PlayerScreenSections.FooterSection(uiState, onAction, modifier, composer, updated);
                return Unit.INSTANCE;
            }
        }
    }
}
