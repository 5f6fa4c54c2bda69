/*
 * Captures a PlayerViewModel, a no-argument callback, a Modifier and a changed-flags word. On
 * invoke it re-runs one composable with the Composer it receives. Kind 0 selects FullPlayer and
 * every other kind selects PlayerPanel; both get the same arguments in the same order. The second
 * invoke argument is ignored, and Unit is returned.
 */
package app.player.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.dalsatro.app.player.PlayerViewModel;

/** Recomposes one of two player screens with the captured arguments, chosen by kind. */
public final class PlayerScreenContent implements kotlin.jvm.functions.Function2 {
    public final PlayerViewModel model;
    public final kotlin.jvm.functions.Function0 onAction;
    public final Modifier modifier;
    public final int changedFlags;

    public final int kind;

    public PlayerScreenContent(PlayerViewModel playerViewModel, kotlin.jvm.functions.Function0 composableFunction0, Modifier modifier, int i9, int i10) {
        this.kind = i10;
        this.model = playerViewModel;
        this.onAction = composableFunction0;
        this.modifier = modifier;
        this.changedFlags = i9;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Bit 0 is ORed in before updateChangedFlags, so a captured 4 becomes 5. The value is
        // computed once, before the switch, and both branches use it.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        kotlin.jvm.functions.Function0 composableFunction0 = this.onAction;
        Modifier modifier = this.modifier;
        switch (this.kind) {
            case 0:
                FullPlayerKt.FullPlayer(this.model, composableFunction0, modifier, composer, updateChangedFlags);
                break;
            default:
                PlayerPanelKt.PlayerPanel(this.model, composableFunction0, modifier, composer, updateChangedFlags);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
