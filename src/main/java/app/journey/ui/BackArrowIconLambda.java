/*
 * Renders the back-arrow icon as a stateless composable content block that is shared through the
 * single INSTANCE. The icon comes from the auto-mirrored filled set, so it flips in right-to-left
 * layouts. Its description text comes from CatalogLoader.t and its tint from
 * AppColors.getBackIconTint.
 */
package app.journey.ui;

import compose.ComposeJava;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.ArrowBackKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.jvm.functions.Function2;
import app.i18n.CatalogLoader;
import kotlin.Unit;
import app.theme.AppColors;

public final class BackArrowIconLambda implements Function2 {
    public static final BackArrowIconLambda INSTANCE = new BackArrowIconLambda();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // When the low two bits of the changed flags equal 2 and the composer reports that it may
        // skip, the whole body is skipped and the previous output stays in place.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-691036296, intValue, -1, "com.dalsatro.app.journey.ui.android.ComposableSingletons$JourneyLandingScreenKt.lambda$-691036296.<anonymous> (JourneyLandingScreen.kt:71)");
            }
            ImageVector arrowBack = ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE);
            Object catalogLoader = CatalogLoader.INSTANCE;
            ComposeJava.Icon_ww6aTOc(arrowBack, CatalogLoader.t("Back"), null, AppColors.getBackIconTint(), composer, 0, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
