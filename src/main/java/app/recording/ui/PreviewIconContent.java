/*
 * Composable content that draws the preview button icon from the captured UI state. While
 * isPreviewPlaying is true it draws a stop icon labelled "Stop preview"; otherwise it draws a play
 * arrow labelled "Play preview". The icon is 28 units square and white.
 */
package app.recording.ui;

import compose.ComposeJava;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.PlayArrowKt;
import androidx.compose.material.icons.filled.StopKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

public final class PreviewIconContent implements kotlin.jvm.functions.Function2 {
    public final SinewaveRecordingUiState previewState;

    public PreviewIconContent(SinewaveRecordingUiState sinewaveRecordingUiState) {
        this.previewState = sinewaveRecordingUiState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Work is skipped only when the low two bits of changed equal 2 and the composer allows
        // skipping. For example, changed 2 while skipping jumps to the group end, but changed 0 or
        // 3 always draws the icon.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            // Trace events are emitted only while a trace is in progress.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1429078294, changed, -1, "com.dalsatro.app.recording.ui.PreviewContent.<anonymous>.<anonymous> (SinewaveRecordingScreen.kt:945)");
            }
            // isPreviewPlaying is read separately for the icon and for its label; both reads pick
            // the same branch for one state.
            ComposeJava.Icon_ww6aTOc(this.previewState.isPreviewPlaying() ? StopKt.getStop(Icons.INSTANCE.getDefault()) : PlayArrowKt.getPlayArrow(Icons.INSTANCE.getDefault()), this.previewState.isPreviewPlaying() ? "Stop preview" : "Play preview", ComposeJava.size_3ABfNKs(Modifier.Companion, 28f), ComposeJava.getWhite_0d7_KjU(), composer, 3456, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
