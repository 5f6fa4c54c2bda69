/*
 * Fills the saved Instant Play section of the storage screen. When the state has no slots, it
 * shows a translated empty message. Otherwise it emits one SlotRow per slot, each with a
 * remembered action that opens the sheet for that slot. Then it adds a text button whose
 * remembered reset action works on selectedJourney and whose label is built from the captured tint
 * and busy flag. Each branch sits in its own replace group, so switching between empty and filled
 * does not reuse the other branch's slots.
 */
package app.progress.ui;

import app.preferences.ui.StateResetAction;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.TextUnitKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.flow.StorageScreenState;
import app.flow.StorageSlot;
import app.i18n.CatalogLoader;
import app.theme.AppColors;
import app.theme.AppDimens;

import java.util.List;

/** Lists the saved Instant Play journeys, one row each, followed by a text button for all of them. */
public final class JourneyListLambda implements Function2<Object, Object, Object> {
    public final StorageScreenState uiState;
    public final boolean busy;
    public final MutableState showSheet;
    public final MutableState selectedJourney;
    /**
     * tint arrives as the constructor's first argument and is passed only to the delete-all label.
     */
    public final long tint;

    public JourneyListLambda(long captured, StorageScreenState uiState, MutableState showSheet,
                             MutableState selectedJourney, boolean busy) {
        this.tint = captured;
        this.uiState = uiState;
        this.busy = busy;
        this.showSheet = showSheet;
        this.selectedJourney = selectedJourney;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(578419202, changed, -1, "com.example.app.progress.ui.StorageAndHistoryScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (StorageAndHistoryScreen.kt:190)");
            }

            StorageScreenState uiState = this.uiState;
            if (uiState.slots.isEmpty()) {
                // Distinct group keys for the two branches keep the empty message and the list
                // from sharing remembered slots.
                composer.startReplaceGroup(277714597);
                compose.ComposeJava.Text__4IGK_g(CatalogLoader.INSTANCE.translate("No saved Instant Play journeys."), null, AppColors.getTextSecondary(), TextUnitKt.getSp(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(278015731);
                composer.startReplaceGroup(1810084225);
                for (StorageSlot slot : (List<StorageSlot>) uiState.slots) {
                    // Every slot uses the same group key, so remembered actions are matched by
                    // position. For example, if the list changes from [A, B] to [B], the first row
                    // sees a changed slot and builds a new invoker for B.
                    composer.startReplaceGroup(-1633490746);
                    boolean slotChanged = composer.changed(slot);
                    Object rememberedAction = composer.rememberedValue();
                    if (slotChanged || rememberedAction == Composer.Companion.getEmpty()) {
                        rememberedAction = new ActionInvoker(0, slot, this.showSheet);
                        composer.updateRememberedValue(rememberedAction);
                    }
                    Function0 onSlotAction = (Function0) rememberedAction;
                    composer.endReplaceGroup();
                    StorageAndHistoryComponents.SlotRow(slot, onSlotAction, composer, 0);
                }

                composer.endReplaceGroup();
                SpacerKt.Spacer(compose.ComposeJava.height_3ABfNKs(Modifier.Companion, AppDimens.getSpacingM()), composer, 0);
                composer.startReplaceGroup(5004770);
                Object rememberedReset = composer.rememberedValue();
                // No key is checked here, so the reset action is created once and keeps the
                // selectedJourney state from the first composition.
                if (rememberedReset == Composer.Companion.getEmpty()) {
                    rememberedReset = new StateResetAction(this.selectedJourney, 20);
                    composer.updateRememberedValue(rememberedReset);
                }
                Function0 resetAction = (Function0) rememberedReset;
                composer.endReplaceGroup();
                boolean busy = this.busy;
                // The button is disabled while busy, and the same busy value is also passed to the
                // label lambda.
                ButtonKt.TextButton(resetAction, null, !busy, null, null, null, null, null, null, ComposableLambdaKt.rememberComposableLambda(-1763587357, true, new DeleteAllButtonLabel(this.tint, busy), composer, 54), composer, 805306374, 506);
                // This closes the outer group opened for the non-empty branch; the inner group was
                // closed after the loop.
                composer.endReplaceGroup();
            }

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }

        return kotlin.Unit.INSTANCE;
    }
}
