/*
 * Composable block, taking a Composer and change flags, that draws a small circular progress
 * indicator in the app's progress colour and holds no state of its own.
 */
package app.ui.compose;

import compose.ComposeJava;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.theme.AppColors;

/**
 * Draws a circular progress indicator, 28 dp wide with a 2 dp stroke, in AppColors.getProgress(). It
 * holds no state and is shared as INSTANCE.
 */
public final class ProgressIndicatorLambda implements Function2 {
    /**
     * Stateless singleton, so one instance serves every composition that shows this indicator.
     */
    public static final ProgressIndicatorLambda INSTANCE = new ProgressIndicatorLambda();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // The body is skipped only when the low flag bits equal 2, meaning no input changed, and
        // the composer allows skipping; since nothing is captured, nothing else affects the
        // output.
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1759556118, intValue, -1, "com.dalsatro.app.fragments.ComposableSingletons$MyJourneyFragmentKt.lambda$-1759556118.<anonymous> (MyJourneyFragment.kt:630)");
            }
            // The modifier fixes the size at 28 dp and the third argument sets the 2 dp stroke;
            // the colour comes from AppColors.getProgress() on every run.
            ComposeJava.CircularProgressIndicator_LxG7B9w(ComposeJava.size_3ABfNKs(Modifier.Companion, 28f), AppColors.getProgress(), 2f, 0L, 0, composer, 390, 24);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
