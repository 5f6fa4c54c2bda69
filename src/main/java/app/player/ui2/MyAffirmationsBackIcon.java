/*
 * Singleton composable body that draws the filled ArrowBack icon with the literal label "Back". It
 * redraws unless the low two flag bits equal 2 while the composer is skipping. Trace start and end
 * calls bracket the drawing only while tracing is active.
 */
package app.player.ui2;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.ArrowBackKt;
import compose.ComposeJava;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class MyAffirmationsBackIcon implements Function2 {
    public static final MyAffirmationsBackIcon INSTANCE = new MyAffirmationsBackIcon();

    @Override
    public final Object invoke(Object $composer, Object $changed) {
        Composer composer = (Composer) $composer;
        int changed = ((Number) $changed).intValue();
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(546632155, changed, -1, "com.dalsatro.app.player.ui.ComposableSingletons$MyAffirmationsDetailFragmentKt.lambda$546632155.<anonymous> (MyAffirmationsDetailFragment.kt:151)");
            }
            // No theme colour is looked up and no modifier is built: 0L fills the colour slot, and
            // the trailing flags are 48 and 12 rather than the 0 and 4 the player icons pass.
            ComposeJava.Icon_ww6aTOc(ArrowBackKt.getArrowBack(Icons.Filled.INSTANCE), "Back", null, 0L, composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
