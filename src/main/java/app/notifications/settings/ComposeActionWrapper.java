/*
 * Deferred call of a composable row that takes an enabled flag and a content callback. The target
 * is picked by variant: 0, 1 or 2, with any other value going to the fourth. Compose invokes it
 * with a composer and a changed mask.
 */
package app.notifications.settings;

import app.ui.collection.CollectionsGrid;
import app.preferences.ui.RecordingBottomSheetKt;
import app.privacy.PrivacyCenterKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function1;

public final class ComposeActionWrapper implements kotlin.jvm.functions.Function2 {
    public final int changedBits;
    public final Function1 content;
    public final boolean enabled;
    public final int variant;

    public ComposeActionWrapper(int changedBits, int variant, Function1 content, boolean enabled) {
        this.variant = variant;
        this.enabled = enabled;
        this.content = content;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (this.variant) {
            case 0:
                // changedBits | 1 sets the lowest bit before updateChangedFlags converts the mask
                // for the callee. Each branch passes the mask the same way.
                ActionButton.ToggleRow(this.enabled, this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return kotlin.Unit.INSTANCE;
            case 1:
                RecordingBottomSheetKt.OverrideToggle(this.enabled, this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return kotlin.Unit.INSTANCE;
            case 2:
                CollectionsGrid.catalogBonusSegment(this.enabled, this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return kotlin.Unit.INSTANCE;
            default:
                PrivacyCenterKt.DiagnosticsCard(this.enabled, this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return kotlin.Unit.INSTANCE;
        }
    }
}
