/*
 * Draws the auto-mirrored filled back-arrow icon, labelled from a string resource, as one shared
 * composable body reached through INSTANCE. Each invoke either skips or emits the icon, with
 * optional trace calls around the icon.
 */
package app.subscription.ui;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.ArrowBackKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BackIconComposable implements Function2 {
    public static final BackIconComposable INSTANCE = new BackIconComposable();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intValue = ((Number) changedArg).intValue();
        // The low two bits of the changed flags decide skipping. With changed 2 and a composer
        // that may skip, the body is skipped and the earlier icon is kept. With changed 3 the bits
        // are 3, so the icon is drawn again.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1680056548, intValue, -1, "com.example.app.subscription.ui.ComposableSingletons$RestorePurchaseScreenKt.lambda$1680056548.<anonymous> (RestorePurchaseScreen.kt:92)");
            }
            compose.ComposeJava.Icon_ww6aTOc(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE), StringResources_androidKt.stringResource(2131951658, composer, 0), null, 0L, composer, 0, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
