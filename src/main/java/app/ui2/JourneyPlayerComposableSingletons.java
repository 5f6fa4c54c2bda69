/*
 * Holds no per-instance data, so one shared instance can be passed wherever this content is
 * needed. It skips or renders like any composable lambda.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.theme.DalsatroThemeKt;

/**
 * Stateless singleton that wraps ComposableSingletons.landingPageLambda in DalsatroTheme.
 */
public final class JourneyPlayerComposableSingletons implements Function2<Object, Object, Object> {
    /**
     * The only instance; callers reuse it rather than constructing new ones, so they pass an
     * identical lambda each time.
     */
    public static final JourneyPlayerComposableSingletons INSTANCE = new JourneyPlayerComposableSingletons();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ((Number) obj2).intValue();
        // Runs unless the low two bits of changed are 2 and the composer can skip. Changed 2 with
        // skipping true reuses the previous output.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-698425579, changed, -1, "com.dalsatro.app.ComposableSingletons$JourneyPlayerActivityKt.lambda$-698425579.<anonymous> (JourneyPlayerActivity.kt:116)");
            }
            DalsatroThemeKt.DalsatroTheme(false, (Function2) ComposableSingletons.landingPageLambda, composer, 48, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
