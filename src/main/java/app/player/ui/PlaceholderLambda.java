/*
 * A stateless composable lambda shared through INSTANCE. Compose calls it with the current
 * Composer and an int change mask, and it either emits the translated "Player" text or skips its
 * group.
 */
package app.player.ui;

import compose.ComposeJava;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.i18n.CatalogLoader;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Draws the player screen's top-bar title. Its trace key matches the key ComposableSingletons
 * registers it under.
 */
public final class PlaceholderLambda implements Function2 {
    public static final PlaceholderLambda INSTANCE = new PlaceholderLambda();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // The text is emitted unless the low two bits of the mask equal 2 and the composer reports
        // skipping; only then is the group skipped.
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1862444913, intValue, -1, "com.dalsatro.app.player.ComposableSingletons$PlayerActivityKt.lambda$1862444913.<anonymous> (PlayerActivity.kt:179)");
            }
            ComposeJava.Text__4IGK_g(CatalogLoader.translate("Player"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        // Function2 must return an object, so Unit stands for the composable's empty result.
        return Unit.INSTANCE;
    }
}
