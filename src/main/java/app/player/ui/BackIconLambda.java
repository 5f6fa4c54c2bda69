/*
 * Draws the back-arrow icon from the default Material icon set, labelled with the translated
 * "Back" text, as a stateless composable body shared through one INSTANCE.
 */
package app.player.ui;

import compose.ComposeJava;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.ArrowBackKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.i18n.CatalogLoader;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BackIconLambda implements Function2 {
    public static final BackIconLambda INSTANCE = new BackIconLambda();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer ComposeNode = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // The low two change bits equal 2 only when no input changed, so flags 6 (binary 110) may
        // skip while flags 1 always draws; skipping also needs the composer's consent.
        if ((intValue & 3) != 2 || !ComposeNode.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                // Trace key 354437136 matches the key this body is registered under in
                // ComposableSingletons.
                ComposerKt.traceEventStart(354437136, intValue, -1, "com.dalsatro.app.player.ComposableSingletons$PlayerActivityKt.lambda$354437136.<anonymous> (PlayerActivity.kt:181)");
            }
            ImageVector vector = ArrowBackKt.getArrowBack(Icons.INSTANCE.getDefault());
            ComposeJava.Icon_ww6aTOc(vector, CatalogLoader.translate("Back"), null, 0L, ComposeNode, 0, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            ComposeNode.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
