/*
 * Renders the localized "My Recordings" heading in bold with the primary text color, as a
 * singleton composable body that ComposableLambdas3 wraps as myRecordingsTitleLambda under key
 * 1214306111.
 */
package app.preferences.ui;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.font.FontWeight;

import app.i18n.CatalogLoader;
import app.theme.AppColors;

public final class MyRecordingsTitle implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public static final MyRecordingsTitle INSTANCE = new MyRecordingsTitle();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // A call whose changed has low bits 2, on a skipping composer, leaves the earlier text in
        // place; the body takes no inputs besides the composer, so skipping keeps the same output.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1214306111, changed, -1, "com.dalsatro.app.preferences.ui.ComposableSingletons$MyRecordingsScreenKt.lambda$1214306111.<anonymous> (MyRecordingsScreen.kt:143)");
            }
            Object internal = CatalogLoader.INSTANCE;
            // Only the text, color and font weight are chosen here; the remaining arguments are
            // null, zero or false.
            compose.ComposeJava.Text__4IGK_g(
                    CatalogLoader.INSTANCE.translate("My Recordings"),
                    null,
                    AppColors.getPrimaryText(),
                    0L,
                    null,
                    FontWeight.Companion.getBold(),
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    196608,
                    0,
                    131034);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
