/*
 * Composable bodies for the player screen, with kind choosing one of two. The outer body builds a
 * Scaffold whose bottom bar is a kind-0 PlayerContentLambda and whose content is a
 * PlayerContentLayout, both as remembered composable lambdas sharing this activity and tab state.
 * The kind-0 body draws the app bottom navigation for the "player" route inside a movable group
 * keyed by the current tab index. Its click handler is remembered across recompositions.
 */
package app.player.ui;

import compose.ComposeJava;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.dalsatro.app.player.PlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import app.backup.DispatchingFunction;
import app.ui2.AppNavigationKt;

public final class PlayerContentLambda implements Function2 {
    // 0 renders the bottom navigation bar, any other value the scaffold around it.
    public final int kind;
    public final PlayerActivity activity;
    /**
     * Read only by the kind-0 body, as the movable group's key.
     */
    public final State tabIndex;

    public PlayerContentLambda(PlayerActivity playerActivity, State state, int i) {
        this.kind = i;
        this.activity = playerActivity;
        this.tabIndex = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer ComposeNode = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // Skips only when the low two change bits equal 2, meaning no input changed, and
                // the composer permits skipping; for example flags 2 can skip, flags 0 always
                // draws.
                if ((intValue & 3) != 2 || !ComposeNode.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-148826862, intValue, -1, "com.dalsatro.app.player.PlayerActivity.setupContent.<anonymous>.<anonymous>.<anonymous> (PlayerActivity.kt:89)");
                    }
                    // Keying the movable group by the tab value ties the group's remembered slots
                    // to that tab index, so a new tab value gets its own group.
                    ComposeNode.startMovableGroup(-1288692476, ((Number) this.tabIndex.getValue()).intValue());
                    ComposeNode.startReplaceGroup(5004770);
                    PlayerActivity playerActivity = this.activity;
                    boolean changedInstance = ComposeNode.changedInstance(playerActivity);
                    Object rememberedValue = ComposeNode.rememberedValue();
                    // The handler is rebuilt only on first composition, when the slot is empty, or
                    // when the activity instance changed; otherwise the remembered function is
                    // reused.
                    if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new DispatchingFunction(playerActivity, 27);
                        ComposeNode.updateRememberedValue(rememberedValue);
                    }
                    Function1 function12 = (Function1) rememberedValue;
                    // The replace group must close before the navigation call so group starts and
                    // ends stay balanced inside the movable group.
                    ComposeNode.endReplaceGroup();
                    AppNavigationKt.AppBottomNavigation("player", function12, ComposeNode, 0);
                    // Closes the movable group opened with the tab key; it must pair with that
                    // start on every path that draws.
                    ComposeNode.endMovableGroup();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    ComposeNode.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer ComposeNode2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if ((intValue2 & 3) != 2 || !ComposeNode2.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1410720397, intValue2, -1, "com.dalsatro.app.player.PlayerActivity.setupContent.<anonymous>.<anonymous> (PlayerActivity.kt:87)");
                    }
                    // Key -148826862 matches the kind-0 body's trace key. Both keys stay fixed so
                    // the remembered lambdas are reused across recompositions rather than rebuilt.
                    ComposeJava.Scaffold_TvnljyQ(null, null, (Function2) ComposableLambdaKt.rememberComposableLambda(-148826862, true, new PlayerContentLambda(this.activity, this.tabIndex, 0), ComposeNode2, 54), null, null, 0, 0L, 0L, null, (Function3) ComposableLambdaKt.rememberComposableLambda(-387795620, true, new PlayerContentLayout(this.activity), ComposeNode2, 54), ComposeNode2, 0, 0, 507);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    ComposeNode2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
