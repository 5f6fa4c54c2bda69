/*
 * A shared, stateless composable lambda that draws the filled back-arrow icon labelled "Back",
 * with trace events around the drawing when Compose tracing is on.
 */
package app.privacy;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.ArrowBackKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class BackIconComposable implements kotlin.jvm.functions.Function2 {
    /**
     * Single instance that PrivacyComposableSingletons wraps under key 235097885.
     */
    public static final BackIconComposable instance = new BackIconComposable();

    @Override
    public final Object invoke(Object a, Object b) {
        Composer composer = (Composer) a;
        int changed = ((Number) b).intValue();
        // When the low two bits of changed are 2 and the composer allows skipping, the previous
        // output is kept and nothing is drawn.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(235097885, changed, -1,
                    "com.dalsatro.app.privacy.ComposableSingletons$PrivacyCenterFragmentKt.lambda$235097885.<anonymous> (PrivacyCenterFragment.kt:118)");
            }
            compose.ComposeJava.Icon_ww6aTOc(ArrowBackKt.getArrowBack(Icons.Filled.INSTANCE), "Back", null, 0L, composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
