/*
 * Composable body that draws the filled close icon at 24 dp, using the CatalogLoader text for
 * "Close" as its content description and passing 0L as the tint. One shared INSTANCE serves every
 * use and holds no state.
 */
package app.ui2;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CloseKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import compose.ComposeJava;

import kotlin.jvm.functions.Function2;
import app.i18n.CatalogLoader;
import kotlin.Unit;

/*
 * Draws the 24dp close icon with a translated content description.
 */
public final class CloseIconLambda implements Function2<Object, Object, Object> {

    public static final CloseIconLambda INSTANCE = new CloseIconLambda();

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;

        int skipGroup = 3;
        int skipMask = ((Number) p2).intValue();
        // Skipping needs the low two bits of the changed flags to equal 2 and the composer to
        // allow skipping; flags 6 give 6 & 3 = 2 and skip when skipping is allowed, while flags 1
        // give 1 and always draw.
        int shouldSkip = skipMask & skipGroup;

        // Skip logic
        boolean skip = (shouldSkip == 2) && composer.getSkipping();
        if (skip) {
            composer.skipToGroupEnd();
        } else {
            boolean isTracing = ComposerKt.isTraceInProgress();
            if (isTracing) {
                // This key matches the one IconSingletons registers for this lambda, so trace
                // events line up with that group.
                final int groupKey = -517381459;
                final int hashCode = -1;
                ComposerKt.traceEventStart(groupKey, skipMask, hashCode,
                        "com.dalsatro.app.ComposableSingletons$LandingPageAudioActivityKt.lambda$-517381459.<anonymous> (LandingPageAudioActivity.kt:307)");
            }

            final ImageVector close = CloseKt.getClose(Icons.Filled.INSTANCE);
            final Object i18nHelper = CatalogLoader.INSTANCE;

            // The description is looked up each time the lambda draws; it is not cached.
            final String closeText = CatalogLoader.t("Close");
            final Modifier modifierStart = Modifier.Companion;

            final int targetWidth = 24;
            final Modifier sizedModifier = ComposeJava.size_3ABfNKs(modifierStart, targetWidth);

            final long tint = 0L;
            final int overrideHash = 384;

            // Invoke the icon rendering function
            ComposeJava.Icon_ww6aTOc(close, closeText, sizedModifier, tint, composer, overrideHash, 8);

            // Tracing is checked again here instead of reusing the earlier result, so the end
            // event is emitted only if tracing is on at this point.
            boolean traceEnding = ComposerKt.isTraceInProgress();
            if (traceEnding) {
                ComposerKt.traceEventEnd();
            }
        }

        return Unit.INSTANCE;
    }
}
