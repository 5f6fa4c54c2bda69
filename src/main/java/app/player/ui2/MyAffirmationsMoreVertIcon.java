/*
 * Singleton composable body that draws the filled MoreVert icon with no content description. It
 * redraws unless the low flag bits equal 2 while the composer is skipping. Trace events are
 * emitted around the drawing only during an active trace.
 */
package app.player.ui2;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.MoreVertKt;
import compose.ComposeJava;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class MyAffirmationsMoreVertIcon implements Function2 {
    public static final MyAffirmationsMoreVertIcon INSTANCE = new MyAffirmationsMoreVertIcon();

    @Override
    public final Object invoke(Object $composer, Object $changed) {
        Composer composer = (Composer) $composer;
        int changed = ((Number) $changed).intValue();
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(656037928, changed, -1, "com.dalsatro.app.player.ui.ComposableSingletons$MyAffirmationsDetailFragmentKt.lambda$656037928.<anonymous> (MyAffirmationsDetailFragment.kt:349)");
            }
            // The null second argument leaves the icon without a content description, and 0L fills
            // the colour slot.
            ComposeJava.Icon_ww6aTOc(MoreVertKt.getMoreVert(Icons.Filled.INSTANCE), null, null, 0L, composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
