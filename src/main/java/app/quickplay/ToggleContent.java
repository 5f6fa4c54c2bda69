/*
 * Composable lambda with two behaviours picked by kind. Kind 0 calls breathingLogo with the
 * enabled flag, using resId ORed with 1 and passed through updateChangedFlags as its change flags.
 * Any other kind passes enabled, resId, the composer and the incoming int to ComposeUtilsKt.b and
 * returns its result.
 */
package app.quickplay;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.stripe.android.paymentsheet.utils.ComposeUtilsKt;

public final class ToggleContent implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final boolean enabled;
    public final int resId;

    /**
     * The parameter order (resId, kind, flag) differs from the order of the fields.
     */
    public ToggleContent(int resId, int kind, boolean z) {
        this.kind = kind;
        this.enabled = z;
        this.resId = resId;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Composer it = (Composer) obj;
        Integer num = (Integer) obj2;
        switch (kind) {
            case 0: {
                num.intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(resId | 1);
                QuickPlayComposeKt.breathingLogo(this.enabled, it, $changed);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                int $changed = num.intValue();
                return ComposeUtilsKt.b(this.enabled, resId, it, $changed);
            }
        }
    }
}
