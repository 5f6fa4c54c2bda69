/*
 * Composable block, taking a Composer and change flags, that draws the filled Stop icon labelled
 * "Stop" at a fixed 32 dp size in the app's stop colour.
 */
package app.ui.compose;

import compose.ComposeJava;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.StopKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.theme.AppColors;

/**
 * Draws the filled Stop icon at 32 dp in AppColors.getStopIcon(). It captures nothing, so one shared
 * INSTANCE serves every call site.
 */
public final class StopIconLambda implements Function2 {
    /**
     * Stateless singleton, so one instance serves every composition that needs this icon.
     */
    public static final StopIconLambda INSTANCE = new StopIconLambda();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // The body is skipped only when the low flag bits equal 2, meaning no input changed, and
        // the composer allows skipping; for example, flags 0 always redraw it.
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1600025084, intValue, -1, "com.dalsatro.app.fragments.ComposableSingletons$MyJourneyFragmentKt.lambda$-1600025084.<anonymous> (MyJourneyFragment.kt:685)");
            }
            // The label "Stop" is a fixed string, not a translated one, and the size modifier
            // keeps the icon at 32 dp.
            ComposeJava.Icon_ww6aTOc(StopKt.getStop(Icons.INSTANCE.getDefault()), "Stop", ComposeJava.size_3ABfNKs(Modifier.Companion, 32f), AppColors.getStopIcon(), composer, 432, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
