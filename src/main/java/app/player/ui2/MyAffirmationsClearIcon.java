/*
 * Singleton composable body that draws the filled Clear icon with the literal label "Clear". It
 * redraws unless the flags' low bits equal 2 while the composer is skipping. Tracing brackets the
 * work only when a trace is in progress.
 */
package app.player.ui2;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.ClearKt;
import compose.ComposeJava;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class MyAffirmationsClearIcon implements Function2 {
    public static final MyAffirmationsClearIcon INSTANCE = new MyAffirmationsClearIcon();

    @Override
    public final Object invoke(Object $composer, Object $changed) {
        Composer composer = (Composer) $composer;
        int changed = ((Number) $changed).intValue();
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1086324355, changed, -1, "com.dalsatro.app.player.ui.ComposableSingletons$MyAffirmationsDetailFragmentKt.lambda$1086324355.<anonymous> (MyAffirmationsDetailFragment.kt:235)");
            }
            // As with the back icon, null is passed for the modifier and 0L for the colour, with
            // trailing flags 48 and 12.
            ComposeJava.Icon_ww6aTOc(ClearKt.getClear(Icons.Filled.INSTANCE), "Clear", null, 0L, composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
