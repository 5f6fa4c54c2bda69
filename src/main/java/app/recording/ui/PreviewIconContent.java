package app.recording.ui;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.PlayArrowKt;
import androidx.compose.material.icons.filled.StopKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.unit.Dp;

/**
 * Composable lambda that draws the play or stop icon for the preview button.
 */
public final class PreviewIconContent implements kotlin.jvm.functions.Function2 {
    public final SinewaveRecordingUiState previewState;

    public PreviewIconContent(SinewaveRecordingUiState sinewaveRecordingUiState) {
        this.previewState = sinewaveRecordingUiState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // It redraws unless the low two bits of changed equal 2 and the composer allows skipping;
        // only then is the previous output kept.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1429078294, changed, -1, "com.dalsatro.app.recording.ui.PreviewContent.<anonymous>.<anonymous> (SinewaveRecordingScreen.kt:945)");
            }
            // While a preview plays, the icon and its content description switch to stop. Example:
            // the icon is 28 dp and always white.
            IconKt.Icon_ww6aTOc(this.previewState.isPreviewPlaying ? StopKt.getStop(Icons.INSTANCE.getDefault()) : PlayArrowKt.getPlayArrow(Icons.INSTANCE.getDefault()), this.previewState.isPreviewPlaying ? "Stop preview" : "Play preview", SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(28)), Color.Companion.getWhite_0d7_KjU(), composer, 3456, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
