/*
 * Shared composable content that draws the default search icon with the theme's search-icon tint.
 * Its content description is a string resource read through the composer. Like the back icons, it
 * skips its group when Compose allows and wraps the draw in trace events only while tracing is on.
 */
package app.feedback.ui;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.SearchKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;

import app.theme.AppColors;

public final class FaqSearchIconLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public static final FaqSearchIconLambda INSTANCE = new FaqSearchIconLambda();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Same skip rule as the back icons: low two bits of 2 plus a skipping composer reuse the
        // previous output.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(204605883, intValue, -1, "com.dalsatro.app.feedback.ComposableSingletons$FaqScreenKt.lambda$204605883.<anonymous> (FaqScreen.kt:127)");
            }
            // Unlike the back icons, the description is looked up as a resource on each
            // composition, and 0 is passed where they pass 48.
            compose.ComposeJava.Icon_ww6aTOc(SearchKt.getSearch(Icons.INSTANCE.getDefault()), StringResources_androidKt.stringResource(2131951625, composer, 0), null, AppColors.getSearchIconTint(), composer, 0, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
