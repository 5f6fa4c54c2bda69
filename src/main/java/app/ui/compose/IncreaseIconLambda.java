/*
 * Composable block, taking a Composer and change flags, that draws a plus icon for increasing a
 * value, tinted with the app's icon colour.
 */
package app.ui.compose;

import compose.ComposeJava;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.AddKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.theme.AppColors;

/**
 * Draws the filled Add icon labelled "Increase" in AppColors.getIconTint(). It captures nothing and is
 * shared as INSTANCE.
 */
public final class IncreaseIconLambda implements Function2 {
    /**
     * Stateless singleton, so one instance serves every composition that needs this icon.
     */
    public static final IncreaseIconLambda INSTANCE = new IncreaseIconLambda();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Skipped when the low flag bits equal 2, meaning no input changed, and the composer
        // allows skipping; since nothing is captured, nothing else can change the output.
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1807955003, intValue, -1, "com.dalsatro.app.fragments.ComposableSingletons$MyJourneyFragmentKt.lambda$-1807955003.<anonymous> (MyJourneyFragment.kt:490)");
            }
            // The label "Increase" is a fixed string, not a translated one, and no modifier is
            // passed, so the icon keeps its default size.
            ComposeJava.Icon_ww6aTOc(AddKt.getAdd(Icons.INSTANCE.getDefault()), "Increase", null, AppColors.getIconTint(), composer, 48, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
