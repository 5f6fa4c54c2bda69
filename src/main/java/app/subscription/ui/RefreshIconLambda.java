/*
 * Draws the default filled refresh icon as a composable content slot, with its content description
 * taken from a string resource. The single shared INSTANCE is wrapped once as refreshIconLambda in
 * ComposableSingletons.
 */
package app.subscription.ui;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.RefreshKt;
import compose.ComposeJava;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.StringResources_androidKt;

public final class RefreshIconLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public static final RefreshIconLambda INSTANCE = new RefreshIconLambda();

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // When the low two bits of the changed flags are 2 and the composer may skip, the group is
        // skipped.
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                // This trace key equals the refreshIconLambda wrapper key, so keep the two in
                // step.
                ComposerKt.traceEventStart(-2987554, ((Number) changedArg).intValue(), -1, "com.example.app.subscription.ui.ComposableSingletons$SubscriptionHubScreenKt.lambda$-2987554.<anonymous> (SubscriptionHubScreen.kt:242)");
            }
            // The description is resolved through the current composer, so it follows the active
            // resources.
            ComposeJava.Icon_ww6aTOc(RefreshKt.getRefresh(Icons.INSTANCE.getDefault()), StringResources_androidKt.stringResource(2131953119, composer, 0), (Modifier) null, 0L, composer, 0, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
