/*
 * Draws the default filled close icon with a translated "Close" description and the app's icon
 * tint, as one shared composable body. ComposableSingletons2 wraps INSTANCE under the same key,
 * -669916723, that this body traces with.
 */
package app.subscription.ui;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CloseKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.i18n.CatalogLoader;
import app.theme.AppColors;

public final class CloseIconComposable implements Function2 {
    public static final CloseIconComposable INSTANCE = new CloseIconComposable();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intValue = ((Number) changedArg).intValue();
        // Skips to the group end only when the low two bits of the changed flags equal 2 and the
        // composer allows skipping. Any other value, such as 0 or 3, draws the icon.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-669916723, intValue, -1, "com.example.app.subscription.ui.ComposableSingletons$RefundRequestFlowKt.lambda$-669916723.<anonymous> (RefundRequestFlow.kt:72)");
            }
            ImageVector close = CloseKt.getClose(Icons.INSTANCE.getDefault());
            Object catalog = CatalogLoader.INSTANCE;
            // The description comes from CatalogLoader.translate on each draw, not from an Android
            // string resource.
            compose.ComposeJava.Icon_ww6aTOc(close, CatalogLoader.translate("Close"), null, AppColors.getIconTint(), composer, 0, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
