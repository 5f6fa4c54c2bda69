/*
 * Draws the contents of the storage cleanup card from a captured StorageScreenState. After the
 * usual skip check, it shows either a translated nothing-to-clean line or the garbage summary with
 * an explanation and a clean-all button gated by canClean. Next comes the busy reason when one is
 * set, then a warning and a text button when recordings lack audio. The two callbacks are only
 * handed to buttons and never called here, so running this body triggers no cleanup.
 */
package app.progress.ui;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonDefaults;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.TextUnitKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.flow.StorageScreenState;
import app.i18n.CatalogLoader;
import app.pipeline.SharedHelpers;
import app.theme.AppColors;
import app.theme.AppDimens;
import kotlin.text.StringsKt;

/** Content of the cleanup card: the cleanup summary with its button, any busy message, and a
 *  warning with a button for recordings that are missing audio. */
public final class StorageCleanupLambda implements Function2<Object, Object, Object> {
    public final StorageScreenState uiState;
    public final Function0 onCleanAll;
    public final boolean canClean;
    public final Function0 onCleanOrphans;

    public StorageCleanupLambda(StorageScreenState uiState, Function0 onCleanAll,
                                boolean canClean, Function0 onCleanOrphans) {
        this.uiState = uiState;
        this.onCleanAll = onCleanAll;
        this.canClean = canClean;
        this.onCleanOrphans = onCleanOrphans;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Low flag bits of 2 report unchanged input; if the composer can skip, none of the card is
        // re-emitted.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1281815459, changed, -1, "com.example.app.progress.ui.StorageAndHistoryScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (StorageAndHistoryScreen.kt:141)");
            }

            StorageScreenState uiState = this.uiState;
            // Both null and an empty summary count as nothing to clean, so an empty string never
            // produces a blank line.
            if (StringsKt.isNullOrEmpty(uiState.garbageSummary)) {
                // Separate replace group keys keep the summary branch's remembered button label
                // from being reused by the empty branch.
                composer.startReplaceGroup(10178287);
                compose.ComposeJava.Text__4IGK_g(CatalogLoader.INSTANCE.translate("Nothing to clean up."), null, AppColors.getTextSecondary(), TextUnitKt.getSp(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(10479390);
                long textColor = AppColors.getTextPrimary();
                long textSize = TextUnitKt.getSp(14);
                compose.ComposeJava.Text__4IGK_g(uiState.garbageSummary, null, textColor, textSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058);
                Modifier.Companion companion = Modifier.Companion;
                SharedHelpers.spacer(4, companion, composer, 6);
                compose.ComposeJava.Text__4IGK_g(CatalogLoader.INSTANCE.translate("Unsaved takes, orphan files, and leftovers. Saved recordings and Instant Play journeys stay."), null, AppColors.getTextSecondary(), TextUnitKt.getSp(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058);
                SpacerKt.Spacer(compose.ComposeJava.height_3ABfNKs(companion, AppDimens.getSpacingM()), composer, 0);
                boolean enabled = this.canClean;
                ButtonColors colors = ButtonDefaults.INSTANCE.buttonColors_ro_MJ88(AppColors.getPrimaryButtonColor(), 0L, 0L, 0L, composer, ButtonDefaults.$stable << 12, 14);
                // The label is a remembered composable lambda built around uiState rather than a
                // fixed string.
                ComposableLambda label = ComposableLambdaKt.rememberComposableLambda(827750455, true, new ActivityComponentImpl(uiState, 0), composer, 54);
                // The click is not wrapped: onCleanAll runs as given, and canClean alone decides
                // whether the button is enabled.
                ButtonKt.Button(this.onCleanAll, null, enabled, null, colors, null, null, null, null, label, composer, 805306368, 490);
                composer.endReplaceGroup();
            }

            // The busy reason sits in its own group because it appears and disappears depending on
            // whether busyReason is null.
            composer.startReplaceGroup(-830910677);
            String busyReason = uiState.busyReason;
            if (busyReason != null) {
                SharedHelpers.spacer(6, Modifier.Companion, composer, 6);
                compose.ComposeJava.Text__4IGK_g(busyReason, null, AppColors.getBusyColor(), TextUnitKt.getSp(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058);
            }

            composer.endReplaceGroup();
            int danglingRecordings = uiState.danglingRecordings;
            // Zero or negative counts hide the warning and its button entirely.
            if (danglingRecordings > 0) {
                SpacerKt.Spacer(compose.ComposeJava.height_3ABfNKs(Modifier.Companion, AppDimens.getSpacingM()), composer, 0);
                // Worked example: a count of 1 reads "⚠ 1 recording is missing audio. This is not
                // deleted." and a count of 3 reads "⚠ 3 recordings are missing audio. This is not
                // deleted."
                compose.ComposeJava.Text__4IGK_g("⚠ " + danglingRecordings + " recording" + (danglingRecordings == 1 ? " is" : "s are") + " missing audio. This is not deleted.", null, AppColors.getWarningColor(), TextUnitKt.getSp(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058);
                ComposableLambda fixLabel = AppStrings.fixMissingAudioLabel;
                // onCleanOrphans is passed through as the click handler, with the fixed label from
                // AppStrings.
                ButtonKt.TextButton(this.onCleanOrphans, null, false, null, null, null, null, null, null, fixLabel, composer, 805306368, 510);
            }

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }

        return kotlin.Unit.INSTANCE;
    }
}
