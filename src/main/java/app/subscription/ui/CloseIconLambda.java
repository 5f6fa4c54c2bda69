/*
 * Draws the default close icon as a single composable lambda, with a string resource as its text
 * and a tint from AppColors.getCloseIcon. The one shared instance is wrapped by
 * PaywallScreenComposables.closeIconLambda. invoke either skips when Compose allows it or draws
 * the icon between optional trace start and end calls.
 */
package app.subscription.ui;

import compose.ComposeJava;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CloseKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.theme.AppColors;

public final class CloseIconLambda implements Function2<Object, Object, Object> {

    public static final CloseIconLambda instance = new CloseIconLambda();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Drawing is bypassed only when the low two bits read exactly 2 (bit 0 clear, bit 1 set)
        // and the composer reports it may skip. Any other value draws the icon, for example 3 from
        // a caller that set the low bit.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                // The trace key is the same number used as the key for closeIconLambda in
                // PaywallScreenComposables.
                ComposerKt.traceEventStart(1900627610, intValue, -1, "com.dalsatro.app.subscription.ui.ComposableSingletons$PaywallScreenKt.lambda$1900627610.<anonymous> (PaywallScreen.kt:685)");
            }
            ImageVector close = CloseKt.getClose(Icons.INSTANCE.getDefault());
            String stringResource = StringResources_androidKt.stringResource(2131952321, composer, 0);
            long tint = AppColors.getCloseIcon();
            // The size modifier of 28 is built on Modifier.Companion, so the icon always gets that
            // fixed size.
            ComposeJava.Icon_ww6aTOc(close, stringResource, ComposeJava.size_3ABfNKs(Modifier.Companion, 28.0f), tint, composer, 384, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
