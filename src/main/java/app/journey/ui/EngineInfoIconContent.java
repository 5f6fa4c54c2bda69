/*
 * Draws an icon of size 18, labelled by CatalogLoader.t("Engine info"), that shows an expand-less
 * glyph or an info glyph depending on a shared MutableState<Boolean>. Because expanded is read
 * inside the body, Compose redraws the icon when another part of the screen flips that state.
 */
package app.journey.ui;

import compose.ComposeJava;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.ExpandLessKt;
import androidx.compose.material.icons.filled.InfoKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.theme.AppColors;
import app.i18n.CatalogLoader;

public final class EngineInfoIconContent implements Function2 {
    /**
     * Must hold a Boolean. Any other value makes the cast in invoke throw ClassCastException, and
     * null throws NullPointerException.
     */
    public final MutableState expanded;

    public EngineInfoIconContent(MutableState expanded) {
        this.expanded = expanded;
    }

    @Override
    public Object invoke(final Object composer, final Object integer) {
        final int $changed = ((Number) integer).intValue();
        // Skipped only when the low two bits of the flags are 2 and the composer is skipping.
        if (($changed & 3) != 2 || !((Composer) composer).getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1642087142, $changed, -1, "com.example.app.journey.ui.android.PlayerContent.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DynamicPlayerScreen.kt:1239)");
            }
            ComposeJava.Icon_ww6aTOc(((Boolean) this.expanded.getValue()).booleanValue() ? ExpandLessKt.getExpandLess(Icons.INSTANCE.getDefault()) : InfoKt.getInfo(Icons.INSTANCE.getDefault()), CatalogLoader.t("Engine info"), ComposeJava.size_3ABfNKs(Modifier.Companion, 18f), AppColors.getIconTint(), (Composer) composer, 384, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            ((Composer) composer).skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
