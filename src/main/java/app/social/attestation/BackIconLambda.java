/*
 * Composable body for the back button. It draws the auto-mirrored back arrow with a translated
 * "Back" description and the theme's icon tint. One shared instance backs
 * ComposableSingletons.backButtonIcon.
 */
package app.social.attestation;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.ArrowBackKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.i18n.CatalogLoader;
import app.theme.AppColors;

public final class BackIconLambda implements Function2 {
    public static final BackIconLambda INSTANCE = new BackIconLambda();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // When the low two bits of the change mask equal 2, no input changed. If the composer also
        // allows skipping, the whole group is skipped and nothing is redrawn.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Tracing runs only while a trace is in progress, and the start here is paired with
            // the end below.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(62277896, intValue, -1, "com.dalsatro.app.social.ui.ComposableSingletons$SocialAttestationScreenKt.lambda$62277896.<anonymous> (SocialAttestationScreen.kt:150)");
            }
            compose.ComposeJava.Icon_ww6aTOc(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE), CatalogLoader.translate("Back"), null, AppColors.getIconTint(), composer, 0, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
