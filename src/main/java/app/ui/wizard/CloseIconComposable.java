/*
 * Draws a close icon, sized from the value 16, as a shared Compose content lambda. The icon is
 * tinted with the dismiss color and labelled with the translated "Dismiss" text. When the composer
 * reports nothing changed the call skips; otherwise its work sits inside trace events that run
 * only while tracing is active.
 */
package app.ui.wizard;

import compose.ComposeJava;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CloseKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.unit.Dp;

import app.i18n.CatalogLoader;
import app.theme.AppColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CloseIconComposable implements Function2 {
    public static final CloseIconComposable INSTANCE = new CloseIconComposable();

    public CloseIconComposable() {
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Low two bits equal to 2, together with a skipping composer, mean the previous output is
        // reused and nothing is emitted.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1253235990, changed, -1, "com.dalsatro.app.dalsatro.ui.wizard.ComposableSingletons$QuickStartSectionKt.lambda$-1253235990.<anonymous> (QuickStartSection.kt:420)");
            }
            ImageVector close = CloseKt.getClose(Icons.INSTANCE.getDefault());
            // Touches the catalog singleton before translating.
            Object catalogLoader = CatalogLoader.INSTANCE;
            String dismiss = CatalogLoader.translate("Dismiss");
            long dismissColor = AppColors.getDismissColor();
            // Unlike the back arrow, this icon gets an explicit modifier built from
            // Modifier.Companion and 16f. It passes 384 as the changed mask and 0 as the default
            // mask instead of 0 and 4.
            ComposeJava.Icon_ww6aTOc(close, dismiss, ComposeJava.size_3ABfNKs(Modifier.Companion, 16f), dismissColor, composer, 384, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
