/*
 * Singleton composable body that draws the default PlayArrow icon at a fixed size. It is labelled
 * with the translated text "Resume playback" and tinted with the theme's onSecondaryContainer
 * colour. It skips to the group end when the low flag bits equal 2 and the composer is skipping,
 * and emits trace events only while tracing.
 */
package app.player.ui2;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.PlayArrowKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.jvm.functions.Function2;
import app.i18n.CatalogLoader;
import compose.ComposeJava;
import kotlin.Unit;

public final class ResumePlayIcon implements Function2 {
    public static final ResumePlayIcon INSTANCE = new ResumePlayIcon();

    @Override
    public final Object invoke(Object $composer, Object $changed) {
        Composer composer = (Composer) $composer;
        int changed = ((Number) $changed).intValue();
        // For example, changed 2 while skipping leaves the previous output in place, while changed
        // 0 draws the icon.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1027930565, changed, -1, "com.dalsatro.app.player.ui.ComposableSingletons$PlayerHubFragmentKt.lambda$-1027930565.<anonymous> (PlayerHubFragment.kt:272)");
            }
            ImageVector playArrow = PlayArrowKt.getPlayArrow(Icons.INSTANCE.getDefault());
            String translate = CatalogLoader.translate("Resume playback");
            // The colour is read from the current MaterialTheme colour scheme on each run.
            long onSecondaryContainer_0d7_KjU = ComposeJava.getOnSecondaryContainer_0d7_KjU(MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable));
            // 32.dp
            float f = 32;
            // This is the only icon here built with a size modifier; it passes flags 384 and 0
            // where the other player icons pass 0 and 4.
            ComposeJava.Icon_ww6aTOc(playArrow, translate, ComposeJava.size_3ABfNKs(Modifier.Companion, f), onSecondaryContainer_0d7_KjU, composer, 384, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
