/*
 * Acts as a recomposition callback. When invoked with a Composer, it calls journeyParticleOverlay
 * again with every argument captured at construction. The first changed mask gets bit 0x1 forced
 * on and then goes through updateChangedFlags. The second mask goes through updateChangedFlags as
 * is, and defaults is passed unchanged. classId picks a switch branch, but all three branches make
 * the same call with the same values.
 */
package ui.particles;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.journey.ui2.ControlPanelState;
import app.pipeline.SessionSettings;
import kotlin.jvm.functions.Function2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FamiliarityContent implements Function2 {
    /**
     * Selects the branch in invoke; any value other than 0 or 1 takes the default branch, which
     * acts like the other two.
     */
    public final int classId;
    public final ControlPanelState panelState;
    public final List items;
    public final String label;
    public final boolean active;
    public final Function1 onSelect;
    public final Function1 onToggle;
    public final SessionSettings status;
    public final boolean enabled;
    public final Function1 onLongPress;
    public final Function1 onDismiss;
    public final Modifier modifier;
    /**
     * Changed-flag mask for the first group of parameters; invoke ORs in 0x1 before normalising it
     * with updateChangedFlags.
     */
    public final int changed;
    /**
     * Bit mask of parameters that journeyParticleOverlay fills with its own defaults; passed
     * through untouched.
     */
    public final int defaults;
    /**
     * Changed-flag mask for the remaining parameters, normalised without adding the 0x1 bit.
     */
    public final int changed1;

    /**
     * The trailing parameters come as changed, changed1, defaults, then classId, which differs
     * from the field order; a mismatched call still compiles because all four are ints.
     */
    public FamiliarityContent(final ControlPanelState panelState, final List items, final String label, final boolean active, final Function1 onSelect, final Function1 onToggle, final SessionSettings status, final boolean enabled, final Function1 onLongPress, final Function1 onDismiss, final Modifier modifier, final int changed, final int changed1, final int defaults, final int classId) {
        super();
        this.classId = classId;
        this.panelState = panelState;
        this.items = items;
        this.label = label;
        this.active = active;
        this.onSelect = onSelect;
        this.onToggle = onToggle;
        this.status = status;
        this.enabled = enabled;
        this.onLongPress = onLongPress;
        this.onDismiss = onDismiss;
        this.modifier = modifier;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(final Object o, final Object o2) {
        final int classId = this.classId;
        // The second argument is never read.
        final Composer composer = (Composer)o;
        switch (classId) {
            default: {
                final int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1);
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
                final Modifier modifier = this.modifier;
                final int defaults = this.defaults;
                ParticleOverlayKt.journeyParticleOverlay(this.panelState, this.items, this.label, this.active, this.onSelect, this.onToggle, this.status, this.enabled, this.onLongPress, this.onDismiss, modifier, composer, updatedChanged, updateChangedFlags, defaults);
                return Unit.INSTANCE;
            }
            case 1: {
                ParticleOverlayKt.journeyParticleOverlay(this.panelState, this.items, this.label, this.active, this.onSelect, this.onToggle, this.status, this.enabled, this.onLongPress, this.onDismiss, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1), RecomposeScopeImplKt.updateChangedFlags(this.changed1), this.defaults);
                return Unit.INSTANCE;
            }
            case 0: {
                final Modifier modifier2 = this.modifier;
                final int update = RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1);
                final int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
                final int defaults2 = this.defaults;
                ParticleOverlayKt.journeyParticleOverlay(this.panelState, this.items, this.label, this.active, this.onSelect, this.onToggle, this.status, this.enabled, this.onLongPress, this.onDismiss, modifier2, composer, update, updateChangedFlags2, defaults2);
                return Unit.INSTANCE;
            }
        }
    }
}
