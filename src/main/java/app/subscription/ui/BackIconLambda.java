/*
 * Draws the auto-mirrored filled back-arrow icon as a composable content slot, with its content
 * description taken from a string resource. The single shared INSTANCE is wrapped once as
 * backIconLambda in ComposableSingletons.
 */
package app.subscription.ui;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.ArrowBackKt;
import compose.ComposeJava;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.StringResources_androidKt;

public final class BackIconLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public static final BackIconLambda INSTANCE = new BackIconLambda();

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // When the low two bits of the changed flags equal 2 and the composer reports it may skip,
        // the group is skipped and the earlier output is kept.
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Trace start and end are each guarded by the same check, so they stay paired around
            // the icon call.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1984543181, ((Number) changedArg).intValue(), -1, "com.example.app.subscription.ui.ComposableSingletons$SubscriptionHubScreenKt.lambda$1984543181.<anonymous> (SubscriptionHubScreen.kt:237)");
            }
            // The description is looked up through the current composer, so it follows the
            // resources of the active configuration.
            ComposeJava.Icon_ww6aTOc(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE), StringResources_androidKt.stringResource(2131953057, composer, 0), (Modifier) null, 0L, composer, 0, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // Both branches return Unit.
        return kotlin.Unit.INSTANCE;
    }
}
