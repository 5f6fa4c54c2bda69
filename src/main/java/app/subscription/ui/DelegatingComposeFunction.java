/*
 * Replays KeyCard with a stored state, two actions and changed flags, setting the lowest flag bit
 * so the call runs. Both branches make the same call, so the variant does not change what is
 * drawn.
 */
package app.subscription.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class DelegatingComposeFunction implements kotlin.jvm.functions.Function2 {

    public final int variant;

    public final KeyCardState state;

    public final kotlin.jvm.functions.Function0 onPrimaryAction;

    public final kotlin.jvm.functions.Function0 onSecondaryAction;

    public final int changed;

    /**
     * The second-to-last argument is the changed flags and the last is the variant, the reverse of
     * the field order.
     */
    public DelegatingComposeFunction(KeyCardState keyCardState, kotlin.jvm.functions.Function0 onPrimaryAction, kotlin.jvm.functions.Function0 onSecondaryAction, int i, int i2) {
        this.variant = i2;
        this.state = keyCardState;
        this.onPrimaryAction = onPrimaryAction;
        this.onSecondaryAction = onSecondaryAction;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int updatedFlags;
        int variant = this.variant;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (variant) {
            case 0:
                // Stored flags 4 become 5 here, so KeyCard reruns instead of skipping.
                updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                KeyCardKt.KeyCard(this.state, this.onPrimaryAction, this.onSecondaryAction, composer, updatedFlags);
                return kotlin.Unit.INSTANCE;
            default:
                updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                KeyCardKt.KeyCard(this.state, this.onPrimaryAction, this.onSecondaryAction, composer, updatedFlags);
                return kotlin.Unit.INSTANCE;
        }
    }
}
