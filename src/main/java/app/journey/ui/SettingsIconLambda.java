/*
 * Renders the settings icon from the default filled icon set as a stateless composable content
 * block that is shared through the single INSTANCE. Its content description is the catalog text
 * that CatalogLoader.t returns for "Settings", and its tint comes from
 * AppColors.getSettingsIconTint.
 */
package app.journey.ui;

import compose.ComposeJava;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.SettingsKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.jvm.functions.Function2;
import app.i18n.CatalogLoader;
import kotlin.Unit;
import app.theme.AppColors;

public final class SettingsIconLambda implements Function2 {
    public static final SettingsIconLambda INSTANCE = new SettingsIconLambda();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // When the low two bits of the changed flags equal 2 and the composer may skip, the icon
        // is not drawn again and the previous output stays.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(798257772, intValue, -1, "com.dalsatro.app.journey.ui.android.ComposableSingletons$JourneyHomeScreenKt.lambda$798257772.<anonymous> (JourneyHomeScreen.kt:116)");
            }
            ImageVector settings = SettingsKt.getSettings(Icons.INSTANCE.getDefault());
            Object catalogLoader = CatalogLoader.INSTANCE;
            ComposeJava.Icon_ww6aTOc(settings, CatalogLoader.t("Settings"), null, AppColors.getSettingsIconTint(), composer, 0, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
