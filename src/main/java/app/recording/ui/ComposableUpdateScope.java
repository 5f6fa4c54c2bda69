/*
 * Restart callback shared by the recording screen's composables. Its variant picks which of eight
 * SinewaveRecordingScreenKt functions to run again, each with the same state, action callback and
 * adjusted change flags. Compose calls it with a Composer when that function's scope needs
 * recomposing, and the second argument is ignored.
 */
package app.recording.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function1;

public final class ComposableUpdateScope implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final SinewaveRecordingUiState uiState;
    public final Function1 onAction;
    public final int changed;

    /**
     * changed comes before variant in the arguments, the reverse of the field order; swapping them
     * would restart the wrong composable.
     */
    public ComposableUpdateScope(SinewaveRecordingUiState sinewaveRecordingUiState, Function1 function1, int i, int i2) {
        this.variant = i2;
        this.uiState = sinewaveRecordingUiState;
        this.onAction = function1;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        Composer composer = (Composer) obj;
        // The low bit forces the restarted call to recompose rather than skip.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // Variants 0 to 6 each restart one content section. Any other value restarts the whole
        // SinewaveRecordingScreen, which is how a top-level restart is built.
        switch (variant) {
            case 0:
                SinewaveRecordingScreenKt.ReviewContent(this.uiState, this.onAction, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            case 1:
                SinewaveRecordingScreenKt.PostSavePreviewContent(this.uiState, this.onAction, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            case 2:
                SinewaveRecordingScreenKt.SetupContent(this.uiState, this.onAction, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            case 3:
                SinewaveRecordingScreenKt.HeaderContent(this.uiState, this.onAction, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            case 4:
                SinewaveRecordingScreenKt.CountdownContent(this.uiState, this.onAction, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            case 5:
                SinewaveRecordingScreenKt.SavingContent(this.uiState, this.onAction, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            case 6:
                SinewaveRecordingScreenKt.RecordingContent(this.uiState, this.onAction, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            default:
                SinewaveRecordingScreenKt.SinewaveRecordingScreen(this.uiState, this.onAction, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
        }
    }
}
