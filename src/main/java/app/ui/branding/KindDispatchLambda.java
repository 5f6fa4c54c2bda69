/*
 * Captured call that draws one of three composables from stored arguments. The constructor that
 * built the object fixes kind and so the target: a SubscriptionTier leads to TierBadge, a
 * ControlPanelState to PanelLogo, and a Map to SpatialRadar.
 */
package app.ui.branding;

import app.billing.SubscriptionTier;
import kotlin.jvm.functions.Function2;
import app.journey.ui.AssemblingContentKt;
import app.journey.ui2.ControlPanelState;
import app.tester.ui.SpatialRadarKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.Map;

public final class KindDispatchLambda implements Function2 {

    public final int kind;
    /**
     * Typed as Object because it holds whichever tier, panel state or map the constructor took.
     * invoke casts it back according to kind.
     */
    public final Object value;
    public final float size;
    public final boolean enabled;
    public final Modifier modifier;
    public final int flags;

    /**
     * Sets kind 1. The parameter order is size, enabled, state, modifier, flags.
     */
    public KindDispatchLambda(float size, boolean enabled, ControlPanelState value, Modifier modifier, int flags) {
        this.kind = 1;
        this.size = size;
        this.enabled = enabled;
        this.value = value;
        this.modifier = modifier;
        this.flags = flags;
    }

    /**
     * Sets kind 0. The parameter order is tier, size, enabled, modifier, flags.
     */
    public KindDispatchLambda(SubscriptionTier value, float size, boolean enabled, Modifier modifier, int flags) {
        this.kind = 0;
        this.value = value;
        this.size = size;
        this.enabled = enabled;
        this.modifier = modifier;
        this.flags = flags;
    }

    /**
     * Sets kind 2. The parameter order is map, enabled, size, modifier, flags, with enabled ahead
     * of size unlike the other two constructors.
     */
    public KindDispatchLambda(Map value, boolean enabled, float size, Modifier modifier, int flags) {
        this.kind = 2;
        this.value = value;
        this.enabled = enabled;
        this.size = size;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each branch casts the second argument to Integer and ignores it. It then sets the low
        // bit of flags before updateChangedFlags and passes the result as the changed flags.
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                boolean enabled = this.enabled;
                Modifier modifier = this.modifier;
                TierIndicators.TierBadge((SubscriptionTier) this.value, this.size, enabled, modifier, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ControlPanelState controlPanelState = (ControlPanelState) this.value;
                Modifier modifier = this.modifier;
                AssemblingContentKt.PanelLogo(this.size, this.enabled, controlPanelState, modifier, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            }
            // Reached for kind 2, the only other value a constructor sets. The Map cast relies on
            // that pairing of kind and value.
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                float size = this.size;
                Modifier modifier = this.modifier;
                SpatialRadarKt.SpatialRadar((Map) this.value, this.enabled, size, modifier, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
