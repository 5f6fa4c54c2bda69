/*
 * Shared stateless composable body, reached through INSTANCE, that draws the default close icon
 * tinted with the app icon color and labelled with the translated text "Remove time". It skips
 * when the mask says nothing changed and the composer allows it. It emits trace markers around the
 * drawing only while tracing is on. Its trace key, -670481477, matches the key its singleton is
 * registered under.
 */
package app.notifications.settings;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CloseKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.i18n.CatalogLoader;
import app.theme.AppColors;

public final class RemoveTimeIconLambda implements kotlin.jvm.functions.Function2 {
    public static final RemoveTimeIconLambda INSTANCE = new RemoveTimeIconLambda();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-670481477, changed, -1, "com.dalsatro.app.notifications.ui.android.ComposableSingletons$NotificationSettingsScreenKt.lambda$-670481477.<anonymous> (NotificationSettingsScreen.kt:396)");
            }
            compose.ComposeJava.Icon_ww6aTOc(CloseKt.getClose(Icons.INSTANCE.getDefault()), CatalogLoader.translate("Remove time"), null, AppColors.getIconTint(), composer, 0, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
