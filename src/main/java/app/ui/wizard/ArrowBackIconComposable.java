/*
 * Draws the back-arrow icon as a Compose content lambda, shared through one INSTANCE. Each call
 * either skips when the composer reports nothing changed, or emits an auto-mirrored arrow in the
 * secondary icon color with a translated "Back" description. Trace events wrap the work only while
 * a trace is in progress.
 */
package app.ui.wizard;

import compose.ComposeJava;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.ArrowBackKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.i18n.CatalogLoader;
import app.theme.AppColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ArrowBackIconComposable implements Function2 {
    public static final ArrowBackIconComposable INSTANCE = new ArrowBackIconComposable();

    public ArrowBackIconComposable() {
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // A value of 2 in the low two bits of changed, together with a skipping composer, lets the
        // output from the previous composition stand unchanged.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(80768456, changed, -1, "com.dalsatro.app.dalsatro.ui.wizard.ComposableSingletons$JourneyCreationWizardScreenKt.lambda$80768456.<anonymous> (JourneyCreationWizardScreen.kt:148)");
            }
            ImageVector arrowBack = ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE);
            // Touches the catalog singleton before translating.
            Object catalogLoader = CatalogLoader.INSTANCE;
            // The modifier argument is null here, whereas the close and info icons pass an
            // explicit size. The translated text becomes the icon's accessibility description.
            ComposeJava.Icon_ww6aTOc(arrowBack, CatalogLoader.translate("Back"), null, AppColors.getIconColorSecondary(), composer, 0, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
