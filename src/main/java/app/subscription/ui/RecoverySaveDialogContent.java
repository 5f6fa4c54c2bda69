/*
 * Supplies the composable content of the recovery-save dialog in two layers selected by mode. Any
 * mode other than 0 wraps the content in AppTheme and passes it a remembered composable lambda,
 * which is another instance of this class with mode 0. Mode 0 builds three remembered click
 * callbacks from the dialog state and the fragment. It hands them, with the two int values and the
 * display text, to RecoveryPeakDialog. Both layers skip their work when Compose reports the inputs
 * unchanged and the composer is skipping.
 */
package app.subscription.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.db.util.AppUtils;
import app.social.sharing.FactoryLambda;
import app.theme.AppThemeKt;

import com.dalsatro.app.subscription.ui.RecoverySaveDialogFragment;

public final class RecoverySaveDialogContent implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * 0 selects the dialog body; any other value selects the themed wrapper.
     */
    public final int mode;
    public final int primaryValue;
    public final int secondaryValue;
    public final CopyableValueModel dialogState;
    public final RecoverySaveDialogFragment fragment;

    /**
     * Stores the two ints, the state and the fragment as given; mode is not checked.
     */
    public RecoverySaveDialogContent(int primaryValue, int secondaryValue, CopyableValueModel dialogState, RecoverySaveDialogFragment fragment, int mode) {
        this.mode = mode;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
        this.dialogState = dialogState;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                // The low two bits of changed decide skipping. A value of 2 (binary 10) with a
                // skipping composer jumps to the group end, while 3 or 0 always runs the body.
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1010147156, changed, -1, "com.dalsatro.app.subscription.ui.RecoverySaveDialogFragment.onCreateView.<anonymous>.<anonymous>.<anonymous> (RecoverySaveDialogFragment.kt:72)");
                    }
                    CopyableValueModel copyableValueModel = this.dialogState;
                    String displayValue = copyableValueModel.displayValue;
                    composer.startReplaceGroup(-1633490746);
                    RecoverySaveDialogFragment recoverySaveDialogFragment = this.fragment;
                    // The copy callback is rebuilt when the fragment instance or the dialog state
                    // changes, or when the slot is still empty; otherwise the remembered callback
                    // is reused across recompositions.
                    boolean changedInstance = composer.changedInstance(recoverySaveDialogFragment) | composer.changed(copyableValueModel);
                    Object rememberedValue = composer.rememberedValue();
                    if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new RecoveryIdClickAction(copyableValueModel, recoverySaveDialogFragment);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    kotlin.jvm.functions.Function0 firstCallback = (kotlin.jvm.functions.Function0) rememberedValue;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(-1633490746);
                    // The share callback follows the same rule in its own group, so each callback
                    // keeps a separate remembered slot.
                    boolean changedInstance2 = composer.changedInstance(recoverySaveDialogFragment) | composer.changed(copyableValueModel);
                    Object rememberedValue2 = composer.rememberedValue();
                    if (changedInstance2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                        rememberedValue2 = new RecoveryIdShareAction(copyableValueModel, recoverySaveDialogFragment);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    kotlin.jvm.functions.Function0 secondCallback = (kotlin.jvm.functions.Function0) rememberedValue2;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(5004770);
                    // The third callback depends only on the fragment, so a new dialog state alone
                    // does not rebuild it.
                    boolean changedInstance3 = composer.changedInstance(recoverySaveDialogFragment);
                    Object rememberedValue3 = composer.rememberedValue();
                    if (changedInstance3 || rememberedValue3 == Composer.Companion.getEmpty()) {
                        rememberedValue3 = new FactoryLambda(recoverySaveDialogFragment, 14);
                        composer.updateRememberedValue(rememberedValue3);
                    }
                    kotlin.jvm.functions.Function0 fragmentCallback = (kotlin.jvm.functions.Function0) rememberedValue3;
                    composer.endReplaceGroup();
                    // Callback order matters: copy (RecoveryIdClickAction), then share
                    // (RecoveryIdShareAction), then the fragment-only callback.
                    AppUtils.Companion.RecoveryPeakDialog(this.primaryValue, this.secondaryValue, displayValue, firstCallback, secondCallback, fragmentCallback, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                int changed2 = ((Number) changedArg).intValue();
                // Same skip rule as mode 0: a changed2 whose low two bits equal 2, with a skipping
                // composer, bypasses the theme call.
                if ((changed2 & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-997569196, changed2, -1, "com.dalsatro.app.subscription.ui.RecoverySaveDialogFragment.onCreateView.<anonymous>.<anonymous> (RecoverySaveDialogFragment.kt:71)");
                    }
                    CopyableValueModel copyableValueModel2 = this.dialogState;
                    RecoverySaveDialogFragment recoverySaveDialogFragment2 = this.fragment;
                    // The inner mode 0 instance is rebuilt on each run and handed to
                    // rememberComposableLambda, which keeps one lambda object under the key and
                    // updates its block.
                    AppThemeKt.AppTheme(false, (kotlin.jvm.functions.Function2) ComposableLambdaKt.rememberComposableLambda(-1010147156, true, new RecoverySaveDialogContent(this.primaryValue, this.secondaryValue, copyableValueModel2, recoverySaveDialogFragment2, 0), composer2, 54), composer2, 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
