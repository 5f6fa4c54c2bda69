/*
 * Composable content for a dialog's buttons that draws one of two text buttons, depending on a
 * flag fixed at construction. When nameEntryStep is true, the button runs onConfirm directly.
 * Otherwise it runs a remembered StateAction built from the name text holder and onNameChanged,
 * and its enabled state comes from the current text and the disabled flag.
 */
package app.quickplay;

import app.preferences.ui.StateAction;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambda;

import kotlin.jvm.functions.Function1;

public final class VoiceJourneyExitOfferButtons implements kotlin.jvm.functions.Function2 {
    public final boolean nameEntryStep;
    public final kotlin.jvm.functions.Function0 onConfirm;
    public final Function1 onNameChanged;
    public final boolean disabled;
    public final MutableState nameText;

    /**
     * The two booleans sit in positions one and four; swapping them would change which button
     * appears and when it is enabled.
     */
    public VoiceJourneyExitOfferButtons(boolean z, kotlin.jvm.functions.Function0 onConfirm, Function1 function1, boolean z2, MutableState nameText) {
        this.nameEntryStep = z;
        this.onConfirm = onConfirm;
        this.onNameChanged = function1;
        this.disabled = z2;
        this.nameText = nameText;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer $composer = (Composer) composerArg;
        int $changed = ((Number) changedArg).intValue();
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1189017154, $changed, -1, "com.examplevendor.app.quickplay.VoiceJourneyExitOfferDialog.<anonymous> (QuickPlayActivity.kt:2455)");
            }
            if (this.nameEntryStep) {
                // Each branch sits in its own replace group with a distinct key. Switching
                // branches therefore replaces the group instead of reusing the other branch's
                // slots, including the remembered action.
                $composer.startReplaceGroup(-1414708151);
                ComposableLambda exitOfferLambda = ComposableSingletons.exitOfferLambda;
                ButtonKt.TextButton(this.onConfirm, null, false, null, null, null, null, null, null, exitOfferLambda, $composer, 805306368, 510);
                $composer.endReplaceGroup();
            } else {
                $composer.startReplaceGroup(-1414544874);
                $composer.startReplaceGroup(-1633490746);
                // The remembered action is rebuilt on first composition, when the slot holds
                // Empty, or when onNameChanged differs from the last pass. A new nameText holder
                // alone does not rebuild it.
                boolean changed = $composer.changed(this.onNameChanged);
                Object remembered = $composer.rememberedValue();
                if (changed || remembered == Composer.Companion.getEmpty()) {
                    remembered = new StateAction(3, this.nameText, this.onNameChanged);
                    // Storing the new action keeps the same instance across recompositions, so
                    // TextButton receives the same onClick object each time.
                    $composer.updateRememberedValue(remembered);
                }
                $composer.endReplaceGroup();
                // This button is enabled only when kotlin.text.StringsKt.isBlank is false for the current text and
                // disabled is false. The text is read here, so edits to nameText update the
                // enabled flag.
                ButtonKt.TextButton((kotlin.jvm.functions.Function0) remembered, null, !kotlin.text.StringsKt.isBlank((String) this.nameText.getValue()) && !this.disabled, null, null, null, null, null, null, ComposableSingletons.exitOfferButtonLambda, $composer, 805306368, 506);
                $composer.endReplaceGroup();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
