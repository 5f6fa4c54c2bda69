/*
 * Draws the sound-preview toggle icon. While previewing it shows a stop icon labelled "Stop
 * preview", otherwise a play arrow labelled "Preview sound", both sized 20 and tinted by
 * AppColors.getPreviewTint. The previewing flag is fixed per instance, so a different state needs
 * a new instance.
 */
package app.alarm.ui;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.PlayArrowKt;
import androidx.compose.material.icons.filled.StopKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.unit.Dp;

import kotlin.jvm.functions.Function2;
import app.theme.AppColors;
import compose.ComposeJava;
import kotlin.Unit;

public final class PreviewIconContent implements Function2 {
    public final boolean $isPreviewing;

    public PreviewIconContent(boolean z) {
        this.$isPreviewing = z;
    }

    @Override
    public final Object invoke(Object obj, Object i) {
        return render((Composer) obj, ((Number) i).intValue());
    }

    private Unit render(Composer composer, int i) {
        // When the low two flag bits equal 2 and the composer is skipping, the icon is left as it
        // was and the composer moves to the group end.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1788234635, i, -1, "com.samplevendor.app.alarm.ui.android.SoundPicker.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AlarmEditorSheet.kt:641)");
            }
            ImageVector imageVector;
            String str;
            // The icon and the label are both chosen from the same flag, so they always agree.
            // True gives Stop with "Stop preview"; false gives PlayArrow with "Preview sound".
            if (this.$isPreviewing) {
                imageVector = StopKt.getStop(Icons.INSTANCE.getDefault());
            } else {
                imageVector = PlayArrowKt.getPlayArrow(Icons.INSTANCE.getDefault());
            }
            if (this.$isPreviewing) {
                str = "Stop preview";
            } else {
                str = "Preview sound";
            }
            // As in DeleteRecordingIcon, a sized modifier is supplied here, so the last two flags
            // are 384 and 0.
            ComposeJava.Icon_ww6aTOc(imageVector, str, ComposeJava.size_3ABfNKs(Modifier.Companion, 20f), AppColors.getPreviewTint(), composer, 384, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
