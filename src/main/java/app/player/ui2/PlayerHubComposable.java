package app.player.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.backup.DispatchingFunction;
import kotlin.jvm.functions.Function2;
import app.theme.AppThemeKt;
import app.ui2.AppNavigationKt;
import com.dalsatro.app.player.UnifiedPlaybackViewModel;
import com.dalsatro.app.player.ui.PlayerHubFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Content lambdas for the player hub's ComposeViews. Each case repeats the usual skip check before
 * it emits anything.
 */
public final class PlayerHubComposable implements Function2 {
    // 0/1: bottom navigation content and its themed wrapper; 2/3: resume bar content and its themed wrapper.
    public final int classId;
    public final PlayerHubFragment fragment;

    public PlayerHubComposable(PlayerHubFragment playerHubFragment, int i) {
        this.classId = i;
        this.fragment = playerHubFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // Skips only when the low two changed bits equal 2 (nothing changed) and the
                // composer allows skipping.
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(788893319, intValue, -1, "com.dalsatro.app.player.ui.PlayerHubFragment.setupBottomNavigation.<anonymous>.<anonymous> (PlayerHubFragment.kt:162)");
                    }
                    composer.startReplaceGroup(5004770);
                    PlayerHubFragment playerHubFragment = this.fragment;
                    // The callback is rebuilt only on first composition or when the fragment
                    // instance changes. This keeps it stable, so the navigation bar can skip.
                    boolean changedInstance = composer.changedInstance(playerHubFragment);
                    Object rememberedValue = composer.rememberedValue();
                    if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new DispatchingFunction(playerHubFragment, 28);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function1 function1 = (Function1) rememberedValue;
                    composer.endReplaceGroup();
                    // "player" marks this screen as selected. The changed flags are 0, so the
                    // navigation bar compares its arguments itself.
                    AppNavigationKt.AppBottomNavigation("player", function1, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if ((intValue2 & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1222156511, intValue2, -1, "com.dalsatro.app.player.ui.PlayerHubFragment.setupBottomNavigation.<anonymous> (PlayerHubFragment.kt:161)");
                    }
                    // Wraps case 0 in AppTheme. Key 788893319 must equal case 0's trace key.
                    // rememberComposableLambda keeps one lambda across recompositions.
                    AppThemeKt.AppTheme(false, ComposableLambdaKt.rememberComposableLambda(788893319, true, new PlayerHubComposable(this.fragment, 0), composer2, 54), composer2, 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                int intValue3 = ((Number) obj2).intValue();
                if ((intValue3 & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(395194936, intValue3, -1, "com.dalsatro.app.player.ui.PlayerHubFragment.setupResumeBar.<anonymous>.<anonymous> (PlayerHubFragment.kt:104)");
                    }
                    PlayerHubFragment playerHubFragment2 = this.fragment;
                    // The view model is read on every composition and is not remembered.
                    UnifiedPlaybackViewModel unifiedPlaybackViewModel = playerHubFragment2.getUnifiedPlaybackViewModel();
                    composer3.startReplaceGroup(5004770);
                    boolean changedInstance2 = composer3.changedInstance(playerHubFragment2);
                    Object rememberedValue2 = composer3.rememberedValue();
                    if (changedInstance2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                        // Same rule as the navigation callback: it is rebuilt only when the
                        // fragment changes or on first composition.
                        rememberedValue2 = new CallbackDispatcher(playerHubFragment2, 1);
                        composer3.updateRememberedValue(rememberedValue2);
                    }
                    Function2 composableFunction2 = (Function2) rememberedValue2;
                    composer3.endReplaceGroup();
                    // The view model's $stable flag is passed as the changed bits. The modifier
                    // slot is left null.
                    ResumeBarKt.ResumeBar(unifiedPlaybackViewModel, composableFunction2, null, composer3, UnifiedPlaybackViewModel.$stable);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            default:
                Composer composer4 = (Composer) obj;
                int intValue4 = ((Number) obj2).intValue();
                if ((intValue4 & 3) == 2 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1483435296, intValue4, -1, "com.dalsatro.app.player.ui.PlayerHubFragment.setupResumeBar.<anonymous> (PlayerHubFragment.kt:103)");
                    }
                    // Wraps case 2 in AppTheme. Key 395194936 must equal case 2's trace key.
                    AppThemeKt.AppTheme(false, ComposableLambdaKt.rememberComposableLambda(395194936, true, new PlayerHubComposable(this.fragment, 2), composer4, 54), composer4, 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
