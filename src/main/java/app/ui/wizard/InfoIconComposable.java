/*
 * Draws an outlined info icon, sized from the value 14, in the standard icon color as a shared
 * Compose content lambda. It skips when the composer reports nothing changed, and wraps its work
 * in trace events only while tracing runs.
 */
package app.ui.wizard;

import compose.ComposeJava;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.InfoKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.unit.Dp;

import app.theme.AppColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class InfoIconComposable implements Function2 {
    public static final InfoIconComposable INSTANCE = new InfoIconComposable();

    public InfoIconComposable() {
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Low two bits equal to 2, together with a skipping composer, mean the icon from the last
        // composition is kept.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(849961840, changed, -1, "com.dalsatro.app.dalsatro.ui.wizard.ComposableSingletons$QuickStartSectionKt.lambda$849961840.<anonymous> (QuickStartSection.kt:1004)");
            }
            ImageVector info = InfoKt.getInfo(Icons.Outlined.INSTANCE);
            long iconColor = AppColors.getIconColor();
            // A null description marks the icon as decorative, so accessibility services pass over
            // it. The back, close and help icons each carry a label.
            ComposeJava.Icon_ww6aTOc(info, null, ComposeJava.size_3ABfNKs(Modifier.Companion, 14f), iconColor, composer, 432, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
