/*
 * Acts as the restart callback that Compose calls to recompose one tester tab. It holds the state,
 * the selection callback, the modifier and the original changed flags, and passes them back to the
 * matching tab function with the Composer that Compose supplies. The kind picks the target. Kinds
 * 0 to 3 map to diagnostics, engine controls, spatial controls and the tester panel. Every other
 * kind goes to the volume controls.
 */
package app.tester.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.ui.model.TesterUiState;

// Restarts one of the tester tab composables; kind selects which one.
public final class ComposableDispatcher implements Function2<Object, Object, Object> {
    /**
     * Values 0 to 3 pick specific tabs. Any other value picks the volume controls.
     */
    public final int kind;
    public final TesterUiState state;
    public final Function1 onSelect;
    public final Modifier modifier;
    /**
     * These are the changed flags from the original call. They are reused on restart so the tab
     * sees the same parameter stability information.
     */
    public final int changedFlags;

    public ComposableDispatcher(TesterUiState state, Function1 onSelect, Modifier modifier, int changedFlags, int kind) {
        this.kind = kind;
        this.state = state;
        this.onSelect = onSelect;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public java.lang.Object invoke(java.lang.Object p0, java.lang.Object p1) {
        Object result;
        switch (kind) {
            case 0:
                Composer composer = (Composer) p0;
                // p1 is the Compose changed int and is not otherwise used. Calling getClass throws
                // NullPointerException if it is null.
                p1.getClass();
                // OR-ing in 1 sets the low flag bit before updateChangedFlags adjusts the flags
                // for the restarted call.
                DiagnosticsTabKt.DiagnosticsTab(state, onSelect, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                result = Unit.INSTANCE;
                return result;
            case 1:
                Composer composer2 = (Composer) p0;
                p1.getClass();
                EngineControlsTabKt.EngineControlsTab(state, onSelect, modifier, composer2, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                result = Unit.INSTANCE;
                return result;
            case 2:
                Composer composer3 = (Composer) p0;
                p1.getClass();
                SpatialControlsTabKt.spatialControlsTab(state, onSelect, modifier, composer3, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                result = Unit.INSTANCE;
                return result;
            case 3:
                Composer composer4 = (Composer) p0;
                p1.getClass();
                TesterPanelKt.TesterPanel(state, onSelect, modifier, composer4, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                result = Unit.INSTANCE;
                return result;
            default:
                Composer composer5 = (Composer) p0;
                p1.getClass();
                VolumeControlsTab.volumeControls(state, onSelect, modifier, composer5, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                result = Unit.INSTANCE;
                return result;
        }
    }
}
