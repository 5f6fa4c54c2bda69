/*
 * Draws a text button with the captured click handler and the shared lambda3 content, but only
 * when all three captured flags are false.
 */
package app.subscription.ui;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambda;

public final class RedeemCodeButtonContent implements kotlin.jvm.functions.Function2 {

    public final boolean isLoading;

    public final boolean isRedeemed;

    public final boolean isHidden;

    public final kotlin.jvm.functions.Function0 onClick;

    public RedeemCodeButtonContent(boolean isLoading, boolean isRedeemed, boolean isHidden, kotlin.jvm.functions.Function0 onClick) {
        this.isLoading = isLoading;
        this.isRedeemed = isRedeemed;
        this.isHidden = isHidden;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ((Number) obj2).intValue();
        // Skips the whole body when the low two bits of changed equal 2 and the composer may skip;
        // any other value, such as 0, draws afresh.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(60485103, changed, -1, "com.dalsatro.app.subscription.ui.RedeemCodeDialog.<anonymous> (RedeemCodeDialog.kt:135)");
            }
            // The button is shown only while none of the flags is set
            if (!this.isLoading && !this.isRedeemed && !this.isHidden) {
                // If any flag is true this branch is passed over and nothing is emitted, so the
                // slot is left empty rather than holding a disabled button.
                ComposableLambda content = RedeemCodeComposableSingletons.lambda3;
                ButtonKt.TextButton(this.onClick, null, false, null, null, null, null, null, null, content, composer, 805306368, 510);
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
