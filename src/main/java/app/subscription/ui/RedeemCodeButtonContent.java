package app.subscription.ui;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambda;

/**
 * Composable body for the redeem-code button. It draws nothing while loading, once the code is
 * redeemed, or when hidden.
 */
public final class RedeemCodeButtonContent implements X7.d_2 {

    public final boolean isLoading;

    public final boolean isRedeemed;

    public final boolean isHidden;

    public final X7.a_2 onClick;

    public RedeemCodeButtonContent(boolean isLoading, boolean isRedeemed, boolean isHidden, X7.a_2 onClick) {
        this.isLoading = isLoading;
        this.isRedeemed = isRedeemed;
        this.isHidden = isHidden;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ((Number) obj2).intValue();
        // Low bits equal to 2 mean no input changed. If the composer is also skipping, the body is
        // skipped rather than re-emitting the button.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(60485103, changed, -1, "com.dalsatro.app.subscription.ui.RedeemCodeDialog.<anonymous> (RedeemCodeDialog.kt:135)");
            }
            // The button is shown only while none of the flags is set
            if (!this.isLoading && !this.isRedeemed && !this.isHidden) {
                ComposableLambda content = RedeemCodeComposableSingletons.lambda3;
                ButtonKt.TextButton(this.onClick, null, false, null, null, null, null, null, null, content, composer, 805306368, 510);
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        // The result carries no data; callers ignore it.
        return I7.z_2.a;
    }
}
