/*
 * Stateless Compose content lambda that draws a close icon tinted with the secondary icon colour.
 * Its content description is produced by CatalogLoader.translate. ComposableSingletons wraps its
 * single instance under the same key this lambda passes to traceEventStart.
 */
package app.subscription.ui2;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CloseKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.i18n.CatalogLoader;
import app.theme.AppColors;

public final class CloseIcon implements Function2 {
    public static final CloseIcon instance = new CloseIcon();

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        int intValue = ((Number) changedObject).intValue();
        // Skips to the group end only when the two low bits of the changed flags equal 2 and the
        // composer allows skipping.
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1416265352, intValue, -1, "com.dalsatro.app.subscription.ui.android.ComposableSingletons$SubscriptionScreenKt.lambda$-1416265352.<anonymous> (SubscriptionScreen.kt:134)");
            }
            ImageVector close = CloseKt.getClose(Icons.INSTANCE.getDefault());
            Object catalogLoader = CatalogLoader.INSTANCE;
            // Translation of the literal key "Close" runs on every composition that is not
            // skipped.
            compose.ComposeJava.Icon_ww6aTOc(close, CatalogLoader.translate("Close"), null, AppColors.getIconSecondary(), composer, 0, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
