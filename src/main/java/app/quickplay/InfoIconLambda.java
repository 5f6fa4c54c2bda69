/*
 * Composable content that draws the outlined info icon at size 16 in the muted colour. Its content
 * description is the catalog translation of "What is Mix in?", and a single shared INSTANCE is
 * reused.
 */
package app.quickplay;

import compose.ComposeJava;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.InfoKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.i18n.CatalogLoader;
import app.theme.AppColors;

public final class InfoIconLambda implements kotlin.jvm.functions.Function2 {
    public static final InfoIconLambda INSTANCE = new InfoIconLambda();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer $composer = (Composer) composerArg;
        int $changed = ((Number) changedArg).intValue();
        // Drawing happens unless the low two bits of $changed are 2 and the composer allows
        // skipping; in that case skipToGroupEnd keeps the previous output.
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            // Trace start and end are both gated on isTraceInProgress, so each start is paired
            // with an end.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-768989314, $changed, -1, "com.examplevendor.app.quickplay.ComposableSingletons$QuickPlayActivityKt.lambda$-768989314.<anonymous> (QuickPlayActivity.kt:2134)");
            }
            ImageVector info = InfoKt.getInfo(Icons.Outlined.INSTANCE);
            Object catalog = CatalogLoader.INSTANCE;
            ComposeJava.Icon_ww6aTOc(info, CatalogLoader.t("What is Mix in?"), ComposeJava.size_3ABfNKs(Modifier.Companion, 16f), AppColors.getMuted(), $composer, 384, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
