/*
 * Shared composable content for the help-and-feedback screen's back arrow. It draws the
 * auto-mirrored arrow described as "Back" with the back-icon tint, or skips its group when Compose
 * allows. Tracing is recorded only when it is in progress.
 */
package app.feedback.ui;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.ArrowBackKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.theme.AppColors;

public final class HelpFeedbackBackIconLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public static final HelpFeedbackBackIconLambda INSTANCE = new HelpFeedbackBackIconLambda();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // A change mask whose low two bits are 2, together with a skipping composer, skips the
        // group instead of emitting the icon.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                // The group key -799822995 matches the key under which
                // HelpFeedbackComposableLambdas registers this body.
                ComposerKt.traceEventStart(-799822995, intValue, -1, "com.dalsatro.app.feedback.ComposableSingletons$HelpFeedbackScreenKt.lambda$-799822995.<anonymous> (HelpFeedbackScreen.kt:101)");
            }
            compose.ComposeJava.Icon_ww6aTOc(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE), "Back", null, AppColors.getBackIconTint(), composer, 48, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
