/*
 * Renders the activation-stalled dialog's Compose content in two layers, chosen by variant. Any
 * nonzero variant wraps the inner content in the app theme; variant 0 builds the content itself.
 * The outer layer passes its text, dialog and compose view into a fresh variant-0 instance, held
 * by rememberComposableLambda under the same key that variant 0 traces with. The inner layer
 * remembers a processing flag, then an action handler built from the dialog and that flag, then a
 * dismiss handler built from the compose view and dialog, and hands all of them with the text to
 * StalledContent. These remember calls must keep their order, since each one reads the composer's
 * next slot.
 */
package app.subscription.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;

import com.dalsatro.app.subscription.ui.ActivationStalledDialog;

import app.theme.AppThemeKt;

/**
 * Both layers take the Composer as the first argument and the changed bitmask, boxed as a Number,
 * as the second, and both return Unit.
 */
public final class ActivationStalledDialogContent implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    /**
     * 0 selects the inner content; every other value selects the themed wrapper.
     */
    public final int variant;

    public final String text;

    public final ActivationStalledDialog dialog;

    public final ComposeView composeView;

    public ActivationStalledDialogContent(String str, ActivationStalledDialog activationStalledDialog, ComposeView composeView, int i) {
        this.variant = i;
        this.text = str;
        this.dialog = activationStalledDialog;
        this.composeView = composeView;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                int changed = ((Number) obj2).intValue();
                // The body is skipped only when the two low bits of the bitmask equal 2 and the
                // composer reports it may skip. For example, changed 2 while skipping jumps to the
                // group end, while changed 0 or 1 always runs the body.
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1384756900, changed, -1, "com.dalsatro.app.subscription.ui.ActivationStalledDialog.onCreateView.<anonymous>.<anonymous>.<anonymous> (ActivationStalledDialog.kt:77)");
                    }
                    // The action handler is remembered and rebuilt only when the dialog instance
                    // changes, so recomposition reuses the same lambda.
                    // The retry button's processing flag lives as long as this content does.
                    composer.startReplaceGroup(1849434622);
                    Object rememberedFlag = composer.rememberedValue();
                    if (rememberedFlag == Composer.Companion.getEmpty()) {
                        // Starts false and, being remembered, survives recomposition. The same
                        // object goes to the action handler and to StalledContent, so both see one
                        // flag.
                        rememberedFlag = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
                        composer.updateRememberedValue(rememberedFlag);
                    }
                    MutableState<Boolean> isProcessing = (MutableState<Boolean>) rememberedFlag;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(5004770);
                    ActivationStalledDialog activationStalledDialog = this.dialog;
                    boolean dialogChanged = composer.changedInstance(activationStalledDialog);
                    Object remembered = composer.rememberedValue();
                    // Rebuilt on first composition or when the composer sees a different dialog
                    // instance. The flag needs no key because the remember above returns the same
                    // object each pass.
                    if (dialogChanged || remembered == Composer.Companion.getEmpty()) {
                        remembered = new ActivationStalledAction(activationStalledDialog, isProcessing);
                        composer.updateRememberedValue(remembered);
                    }
                    kotlin.jvm.functions.Function0 onAction = (kotlin.jvm.functions.Function0) remembered;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(-1633490746);
                    ComposeView composeView = this.composeView;
                    // The bitwise or runs both changedInstance calls every time, which keeps the
                    // composer's comparison slots in step. A short-circuit or would skip the
                    // second check whenever the first reported a change.
                    boolean inputsChanged = composer.changedInstance(composeView) | composer.changedInstance(activationStalledDialog);
                    Object rememberedDismiss = composer.rememberedValue();
                    if (inputsChanged || rememberedDismiss == Composer.Companion.getEmpty()) {
                        rememberedDismiss = new ActivationStalledAction(composeView, activationStalledDialog);
                        composer.updateRememberedValue(rememberedDismiss);
                    }
                    kotlin.jvm.functions.Function0 onDismiss = (kotlin.jvm.functions.Function0) rememberedDismiss;
                    composer.endReplaceGroup();
                    // Flags of 0 mark every argument as uncertain, so StalledContent compares them
                    // itself. The text is the payment reference.
                    StalledContentKt.StalledContent(onAction, onDismiss, this.text, isProcessing, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int changed2 = ((Number) obj2).intValue();
                if ((changed2 & 3) != 2 || !composer2.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2060528636, changed2, -1, "com.dalsatro.app.subscription.ui.ActivationStalledDialog.onCreateView.<anonymous>.<anonymous> (ActivationStalledDialog.kt:76)");
                    }
                    // A new variant-0 instance is created on every pass, but
                    // rememberComposableLambda keeps one lambda for this key and swaps in the new
                    // block. The inner content therefore always sees the current text, dialog and
                    // view.
                    AppThemeKt.AppTheme(false, (kotlin.jvm.functions.Function2) ComposableLambdaKt.rememberComposableLambda(-1384756900, true, new ActivationStalledDialogContent(this.text, this.dialog, this.composeView, 0), composer2, 54), composer2, 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Nothing changed and the composer can skip, so the previous output is kept as
                    // it is.
                    composer2.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
