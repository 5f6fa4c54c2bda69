/*
 * Draws the default close icon, tinted with the primary text color and described by the catalog
 * translation of "Close". It holds no state, so one shared instance serves every caller.
 */
package app.subscription.ui;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CloseKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.i18n.CatalogLoader;
import app.theme.AppColors;

public final class CloseIconSingleton implements kotlin.jvm.functions.Function2 {
    public static final CloseIconSingleton instance = new CloseIconSingleton();

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer)composer;
        int changedFlags = ((Number)changed).intValue();
        // Previous output is kept only when the low change bits equal 2 and the composer reports
        // it may skip. Any other combination redraws the icon.
        if (((changedFlags & 0x3) == 2) && composer2.getSkipping()) {
            composer2.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-986568374, changedFlags, -1, "com.dalsatro.app.subscription.ui.ComposableSingletons$CancelSubscriptionFlowKt.lambda$-986568374.<anonymous> (CancelSubscriptionFlow.kt:195)");
            }
            ImageVector close = CloseKt.getClose(Icons.INSTANCE.getDefault());
            Object catalog = CatalogLoader.INSTANCE;
            // The description is fetched from the catalog each time this body runs rather than
            // stored here.
            compose.ComposeJava.Icon_ww6aTOc(close, CatalogLoader.translate("Close"), null, AppColors.getTextPrimary(), composer2, 0, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
