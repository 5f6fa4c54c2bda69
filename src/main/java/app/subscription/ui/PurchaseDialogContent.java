/*
 * Builds the purchase celebration dialog's composable content in two nested layers chosen by kind.
 * A non-zero kind wraps the app theme around a remembered lambda whose body is a new
 * PurchaseDialogContent of kind 0. Kind 0 draws the celebration content for the stored tier,
 * enabled flag and flags. The action handed down is a FactoryLambda bound to the dialog; it is
 * kept across recompositions and rebuilt only when the dialog instance changes.
 */
package app.subscription.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.billing.SubscriptionTier;
import app.social.sharing.FactoryLambda;
import app.theme.AppTheme;

import com.dalsatro.app.subscription.ui.PurchaseCelebrationDialog;

public final class PurchaseDialogContent implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int kind;
    /**
     * The SubscriptionTier being celebrated, passed unchanged to CelebrationContent.
     */
    public final SubscriptionTier formState;
    public final boolean enabled;
    public final int flags;
    /**
     * Serves as the key for the remembered action, so a different dialog yields a new action.
     */
    public final PurchaseCelebrationDialog dialog;

    public PurchaseDialogContent(SubscriptionTier subscriptionTier, boolean enabled, int flags, PurchaseCelebrationDialog purchaseCelebrationDialog, int kind) {
        this.kind = kind;
        this.formState = subscriptionTier;
        this.enabled = enabled;
        this.flags = flags;
        this.dialog = purchaseCelebrationDialog;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // kind 0 is the dialog body, any other kind wraps it in the app theme
        switch (kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                // With the low two bits equal to 2 and skipping allowed, the earlier output is
                // reused.
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(160498204, intValue, -1, "com.dalsatro.app.subscription.ui.PurchaseCelebrationDialog.onCreateView.<anonymous>.<anonymous>.<anonymous> (PurchaseCelebrationDialog.kt:65)");
                    }
                    // The replace group gives the remembered action a stable slot position.
                    composer.startReplaceGroup(5004770);
                    PurchaseCelebrationDialog purchaseCelebrationDialog = this.dialog;
                    // changedInstance compares the dialog by identity with the last composition,
                    // so the action is replaced only when a different dialog arrives.
                    boolean changedInstance = composer.changedInstance(purchaseCelebrationDialog);
                    Object rememberedValue = composer.rememberedValue();
                    // The Empty sentinel means nothing has been remembered yet, as on the first
                    // composition.
                    if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new FactoryLambda(purchaseCelebrationDialog, 13);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) rememberedValue;
                    composer.endReplaceGroup();
                    // A changed value of 0 gives the callee no hints about which arguments
                    // changed, so it compares them itself.
                    CelebrationContentKt.CelebrationContent(this.formState, this.enabled, this.flags, action, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                int intValue2 = ((Number) changedArg).intValue();
                if ((intValue2 & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-416024380, intValue2, -1, "com.dalsatro.app.subscription.ui.PurchaseCelebrationDialog.onCreateView.<anonymous>.<anonymous> (PurchaseCelebrationDialog.kt:64)");
                    }
                    int flags = this.flags;
                    PurchaseCelebrationDialog purchaseCelebrationDialog2 = this.dialog;
                    // rememberComposableLambda keeps one lambda under this key across
                    // recompositions and swaps in the new kind-0 PurchaseDialogContent as its
                    // body, so AppTheme gets a stable content parameter.
                    AppTheme.AppTheme(false, (kotlin.jvm.functions.Function2) ComposableLambdaKt.rememberComposableLambda(160498204, true, new PurchaseDialogContent(this.formState, this.enabled, flags, purchaseCelebrationDialog2, 0), composer2, 54), composer2, 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
