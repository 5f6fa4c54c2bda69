/*
 * Captured call that redraws a tier indicator from stored arguments when it is invoked with a
 * Composer. Kind 0 draws TierDot, and any other kind draws TierGlowDot.
 */
package app.ui.branding;

import app.billing.SubscriptionTier;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class ChangeFlagsLambda implements Function2 {

    public final int kind;
    public final SubscriptionTier content;
    public final float size;
    public final Modifier modifier;
    public final int flags;

    /**
     * The last parameter becomes kind and the one before it becomes flags, so the order is tier,
     * size, modifier, flags, kind.
     */
    public ChangeFlagsLambda(SubscriptionTier subscriptionTier, float f, Modifier modifier, int i, int i2) {
        this.kind = i2;
        this.content = subscriptionTier;
        this.size = f;
        this.modifier = modifier;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The second argument must be an Integer or the cast throws, and its value is not used.
        switch (kind) {
            case 0: {
                // The stored flags get their low bit set before updateChangedFlags, and the result
                // is passed to the draw call as its changed-flags argument.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                TierIndicators.TierDot(this.content, this.size, this.modifier, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                TierIndicators.TierGlowDot(this.content, this.size, this.modifier, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
