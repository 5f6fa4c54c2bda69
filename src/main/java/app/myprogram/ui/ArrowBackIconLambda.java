/*
 * Composable content that draws the auto-mirrored back-arrow icon labelled "Back", shared through
 * the single instance field so every use reuses one object. Compose calls invoke with the current
 * Composer and the change flags, and the result is always Unit.
 */
package app.myprogram.ui;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.ArrowBackKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ArrowBackIconLambda implements Function2<Object, Object, Object> {
    public static final ArrowBackIconLambda instance = new ArrowBackIconLambda();

    @Override
    public final Object invoke(Object composer, Object flags) {
        Composer c = (Composer) composer;
        int changedFlags = ((Number) flags).intValue();
        // Skips only when the low two flag bits equal 2 and the composer allows skipping: flags 2
        // with skipping on skips, while flags 0 or 3 always draw.
        if ((changedFlags & 3) == 2 && c.getSkipping()) {
            c.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1768256924, changedFlags, -1,
                        "com.dalsatro.app.myprogram.ComposableSingletons$MyProgramActivityKt.lambda$-1768256924.<anonymous> (MyProgramActivity.kt:116)");
            }
            ImageVector arrowBack = ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE);
            compose.ComposeJava.Icon_ww6aTOc(arrowBack, "Back", null, 0L, c, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
