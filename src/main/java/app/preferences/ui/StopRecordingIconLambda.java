/*
 * Draws the filled Stop icon at size 32 with the translated label "Stop Recording", and otherwise
 * mirrors the start-recording icon. Having no state, it is shared through the static INSTANCE.
 */
package app.preferences.ui;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.StopKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import app.i18n.CatalogLoader;

public final class StopRecordingIconLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public static final StopRecordingIconLambda INSTANCE = new StopRecordingIconLambda();

    public StopRecordingIconLambda() {
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Skipping happens only when both hold: the changed mask's low two bits are 2, and the
        // composer allows skipping.
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            // Trace events are written only while a trace is active, with start and end under the
            // same check.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(654311529, intValue, -1, "com.exampleco.app.preferences.ui.ComposableSingletons$RecordingBottomSheetKt.lambda$654311529.<anonymous> (RecordingBottomSheet.kt:960)");
            }
            Object catalog = CatalogLoader.INSTANCE;
            // Like the start icon, it passes 0L for the color and 8 as the last mask, so no theme
            // color from AppColors is applied.
            compose.ComposeJava.Icon_ww6aTOc(StopKt.getStop(Icons.Filled.INSTANCE), CatalogLoader.INSTANCE.translate("Stop Recording"), compose.ComposeJava.size_3ABfNKs(Modifier.Companion, 32f), 0L, composer, 384, 8);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
