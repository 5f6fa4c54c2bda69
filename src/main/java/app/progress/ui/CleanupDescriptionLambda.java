/*
 * Draws the body of the journey cache card: a translated explanation, a spacer and a
 * danger-coloured clear button. invoke skips all work when the runtime reports that nothing
 * changed. Otherwise it remembers a reset action built from refreshTrigger and enables the button
 * only when the screen is idle and the cache holds bytes. The busy flag and screen state are
 * captured per instance, while the reset action lives in the composition.
 */
package app.progress.ui;

import app.preferences.ui.StateResetAction;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.ButtonDefaults;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.TextUnitKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.flow.StorageScreenState;
import app.i18n.CatalogLoader;
import app.theme.AppColors;
import app.theme.AppDimens;

/** Describes the journey cache and shows its clear button, enabled when not busy and the cache is not empty. */
public final class CleanupDescriptionLambda implements Function2<Object, Object, Object> {
    public final boolean busy;
    public final StorageScreenState uiState;
    public final MutableState refreshTrigger;

    public CleanupDescriptionLambda(boolean busy, StorageScreenState uiState, MutableState refreshTrigger) {
        this.busy = busy;
        this.uiState = uiState;
        this.refreshTrigger = refreshTrigger;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // The low two flag bits equal 2 when the caller reports no changed input; together with
        // getSkipping, this lets the whole body be skipped.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-124977055, changed, -1, "com.example.app.progress.ui.StorageAndHistoryScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (StorageAndHistoryScreen.kt:216)");
            }

            String description = CatalogLoader.INSTANCE.translate("Speeds up starting a journey. Safe to clear. Your saved Instant Play journeys are not in here.");
            compose.ComposeJava.Text__4IGK_g(description, null, AppColors.getTextSecondary(), TextUnitKt.getSp(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058);
            SpacerKt.Spacer(compose.ComposeJava.height_3ABfNKs(Modifier.Companion, AppDimens.getSpacingM()), composer, 0);
            // The replace group scopes the remembered slot, so rememberedValue reads this action
            // and not a neighbouring value.
            composer.startReplaceGroup(5004770);
            Object rememberedReset = composer.rememberedValue();
            // The action is built only on the first composition because no key is checked, so it
            // keeps the refreshTrigger captured at that time.
            if (rememberedReset == Composer.Companion.getEmpty()) {
                rememberedReset = new StateResetAction(this.refreshTrigger, 21);
                composer.updateRememberedValue(rememberedReset);
            }
            Function0 resetAction = (Function0) rememberedReset;
            composer.endReplaceGroup();
            boolean enabled;
            // Worked cases: busy false with a cache of 4096 bytes enables the button; busy true,
            // or a cache of 0 or negative bytes, leaves it disabled.
            if (!this.busy && this.uiState.nuggetCacheBytes > 0L) {
                enabled = true;
            } else {
                enabled = false;
            }

            ButtonKt.Button(resetAction, null, enabled, null, ButtonDefaults.INSTANCE.buttonColors_ro_MJ88(AppColors.getDangerButtonColor(), 0L, 0L, 0L, composer, ButtonDefaults.$stable << 12, 14), null, null, null, null, AppStrings.clearCacheLabel, composer, 805306374, 490);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }

        return kotlin.Unit.INSTANCE;
    }
}
