/*
 * Singleton composable body that draws the filled Search icon with no content description. It
 * redraws unless the flags' low two bits equal 2 while the composer is skipping. The drawing is
 * wrapped in trace events only while tracing runs.
 */
package app.player.ui2;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.SearchKt;
import compose.ComposeJava;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class MyAffirmationsSearchIcon implements Function2 {
    public static final MyAffirmationsSearchIcon INSTANCE = new MyAffirmationsSearchIcon();

    @Override
    public final Object invoke(Object $composer, Object $changed) {
        Composer composer = (Composer) $composer;
        int changed = ((Number) $changed).intValue();
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(468786634, changed, -1, "com.dalsatro.app.player.ui.ComposableSingletons$MyAffirmationsDetailFragmentKt.lambda$468786634.<anonymous> (MyAffirmationsDetailFragment.kt:231)");
            }
            // The label is null, unlike the clear icon beside it, so only the glyph is given.
            ComposeJava.Icon_ww6aTOc(SearchKt.getSearch(Icons.Filled.INSTANCE), null, null, 0L, composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
