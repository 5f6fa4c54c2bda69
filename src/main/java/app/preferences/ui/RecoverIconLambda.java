/*
 * Composable body for the recover action's icon: a filled refresh vector with the translated
 * "Recover & clean up" as its accessibility text. It is tinted in the secondary app colour rather
 * than the default colour used by the other icons.
 */
package app.preferences.ui;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.RefreshKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.i18n.CatalogLoader;
import app.theme.AppColors;

public final class RecoverIconLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * The class captures no state, so this one instance serves every call; the implicit
     * no-argument constructor is its only constructor.
     */
    public static final RecoverIconLambda INSTANCE = new RecoverIconLambda();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Keeps the previous icon when nothing forced a recomposition and the composer may skip.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1642829743, intValue, -1, "com.dalsatro.app.preferences.ui.ComposableSingletons$MyRecordingsScreenKt.lambda$-1642829743.<anonymous> (MyRecordingsScreen.kt:160)");
            }
            ImageVector refresh = RefreshKt.getRefresh(Icons.Filled.INSTANCE);
            Object catalog = CatalogLoader.INSTANCE;
            // The translated string is the description screen readers announce; the null leaves
            // the modifier at its default.
            compose.ComposeJava.Icon_ww6aTOc(refresh, CatalogLoader.INSTANCE.translate("Recover & clean up"), null, AppColors.getSecondaryColor(), composer, 0, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
