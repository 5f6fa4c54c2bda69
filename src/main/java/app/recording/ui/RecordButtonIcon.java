/*
 * Composable content for the record button. While recording is true it draws a stop icon labelled
 * "Stop recording"; otherwise it draws a microphone labelled "Start recording". The icon is 32
 * units square and uses the tint given at construction.
 */
package app.recording.ui;

import compose.ComposeJava;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.MicKt;
import androidx.compose.material.icons.filled.StopKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

public final class RecordButtonIcon implements kotlin.jvm.functions.Function2 {
    public final boolean recording;
    /**
     * Packed color value handed straight to the icon as its tint.
     */
    public final long tint;

    public RecordButtonIcon(boolean recording, long tint) {
        this.recording = recording;
        this.tint = tint;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Drawing is skipped only when the low two bits of changed are 2 and the composer reports
        // it can skip; otherwise the icon is emitted again, for example when changed is 0.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                // The trace start and end calls run only while tracing is active.
                ComposerKt.traceEventStart(-1082358129, changed, -1, "com.dalsatro.app.recording.ui.RecordButton.<anonymous> (SinewaveRecordingScreen.kt:1537)");
            }
            ComposeJava.Icon_ww6aTOc(this.recording ? StopKt.getStop(Icons.INSTANCE.getDefault()) : MicKt.getMic(Icons.INSTANCE.getDefault()), this.recording ? "Stop recording" : "Start recording", ComposeJava.size_3ABfNKs(Modifier.Companion, 32f), this.tint, composer, 384, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
