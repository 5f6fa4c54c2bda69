/*
 * Composable body for the tweak settings icon: a Tune icon of size 22f labelled with the
 * translated "Tweak settings" text. It is tinted with the accent colour while the tweak overlay is
 * visible and with the primary text colour otherwise.
 */
package app.journey.ui;

import compose.ComposeJava;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.TuneKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import app.i18n.CatalogLoader;
import app.theme.AppColors;
import app.ui.model.DynamicPlayerUiState;

public final class TweakIconLambda implements kotlin.jvm.functions.Function2 {
    public final DynamicPlayerUiState $state;

    public TweakIconLambda(DynamicPlayerUiState playerUiState) {
        this.$state = playerUiState;
    }

    @Override
    public final Object invoke(Object $composer, Object i) {
        Composer composer = (Composer) $composer;
        int changed = ((Number) i).intValue();
        // When the low two bits of changed are 2 and the composer can skip, the icon keeps its
        // last drawing.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(952138560, changed, -1, "com.dalsatro.app.journey.ui.android.PlayerContent.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DynamicPlayerScreen.kt:1685)");
            }
            // The tint is read from state on each composition, so a new state with
            // isTweakOverlayVisible toggled switches between the accent and primary text colours.
            ComposeJava.Icon_ww6aTOc(TuneKt.getTune(Icons.Filled.INSTANCE), CatalogLoader.t("Tweak settings"), ComposeJava.size_3ABfNKs(Modifier.Companion, 22f), this.$state.isTweakOverlayVisible() ? AppColors.getAccent() : AppColors.getTextPrimary(), composer, 384, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
