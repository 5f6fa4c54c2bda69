/*
 * Composable body that draws the default close icon at size 28 in the on-surface color. It takes
 * its content description from an Android string resource, not from the translation catalogue.
 */
package app.journey.ui;

import compose.ComposeJava;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CloseKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.res.StringResources_androidKt;

import app.theme.AppColors;

public final class CloseIconLambda
implements kotlin.jvm.functions.Function2 {
    public static final CloseIconLambda INSTANCE = new CloseIconLambda();

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        int n = ((Number)object2).intValue();
        // Skips the whole group when the low two bits of the flags equal 2 and the composer may
        // skip. In that case no icon call is made on this pass.
        if ((n & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(588662369, n, -1, "com.dalsatro.app.journey.ui.android.ComposableSingletons$SessionSummaryScreenKt.lambda$588662369.<anonymous> (SessionSummaryScreen.kt:207)");
            }
            ImageVector close = CloseKt.getClose(Icons.INSTANCE.getDefault());
            // The resource id is resolved through the composer, so the description follows the
            // resources of the current Android configuration.
            String description = StringResources_androidKt.stringResource(2131952321, composer, 0);
            long color = AppColors.getOnSurfaceColor();
            ComposeJava.Icon_ww6aTOc(close, description, ComposeJava.size_3ABfNKs(Modifier.Companion, 28f), color, composer, 384, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
