/*
 * Composable block, taking a Composer and change flags, that draws a retry icon using the filled
 * Refresh symbol, with a translated label, at a fixed 36 dp size in the app's retry colour.
 */
package app.ui.compose;

import compose.ComposeJava;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.RefreshKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import kotlin.jvm.functions.Function2;
import app.i18n.CatalogLoader;
import kotlin.Unit;
import app.theme.AppColors;

/**
 * Draws the filled Refresh icon at 36 dp in AppColors.getRetryIcon(). It holds no state, so one shared
 * INSTANCE is used.
 */
public final class RefreshIconLambda implements Function2 {
    /**
     * Stateless singleton, so one instance serves every composition that needs this icon.
     */
    public static final RefreshIconLambda INSTANCE = new RefreshIconLambda();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // The body is skipped only when the low flag bits equal 2, meaning no input changed, and
        // the composer allows skipping; with no captured state, nothing else can change the
        // output.
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1613055130, intValue, -1, "com.dalsatro.app.fragments.ComposableSingletons$MyJourneyFragmentKt.lambda$-1613055130.<anonymous> (MyJourneyFragment.kt:719)");
            }
            // The content description is looked up through CatalogLoader.translate("Retry") on
            // each run, so the spoken label follows the loaded catalog, unlike the fixed labels of
            // the Decrease, Increase and Stop icons.
            ComposeJava.Icon_ww6aTOc(RefreshKt.getRefresh(Icons.INSTANCE.getDefault()), CatalogLoader.translate("Retry"), ComposeJava.size_3ABfNKs(Modifier.Companion, 36f), AppColors.getRetryIcon(), composer, 384, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
