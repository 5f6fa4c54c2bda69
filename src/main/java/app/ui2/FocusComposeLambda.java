/*
 * Five composable bodies share one class and are picked by index, so a parent case can create its
 * child by building another instance with a different index. Case 1 nests case 0, which shows the
 * bottom navigation bar bound to the activity's current tab route. The default case nests case 3,
 * which draws the activity's player layer, and case 2 nests a GlobalSnackbarHostContent. Every
 * case follows the same pattern: skip when Compose allows it, otherwise optionally trace, render,
 * and close the trace.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.dalsatro.app.FocusActivity;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.theme.DalsatroTheme;
import kotlin.jvm.functions.Function1;

/**
 * Five composable bodies for FocusActivity, chosen by index. Cases 1, 2 and the default wrap their
 * content in DalsatroTheme.
 */
public final class FocusComposeLambda implements Function2<Object, Object, Object> {
    /**
     * Selects the body in invoke; 0 to 3 pick their own cases, and any other value runs the
     * default case.
     */
    public final int index;
    public final FocusActivity activity;

    public FocusComposeLambda(FocusActivity focusActivity, int index) {
        this.index = index;
        this.activity = focusActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int index = this.index;
        FocusActivity focusActivity = this.activity;
        switch (index) {
            case 0:
                Composer composer = (Composer) obj;
                int changed = ((Number) obj2).intValue();
                // The body runs unless the low two bits of changed equal 2 and the composer allows
                // skipping. For example, changed 2 with skipping true goes to skipToGroupEnd,
                // while changed 3 always recomposes.
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    // Trace start and end are guarded by the same check, so an event is opened and
                    // closed only while tracing is active.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1575306375, changed, -1, "com.dalsatro.app.FocusActivity.setupBottomNavigation.<anonymous>.<anonymous> (FocusActivity.kt:636)");
                    }
                    composer.startReplaceGroup(1849434622);
                    Object rememberedRoute = composer.rememberedValue();
                    Composer.Companion companion = Composer.Companion;
                    Object empty = companion.getEmpty();
                    // On first composition the slot is empty, so the activity's currentTabRoute is
                    // stored. Later compositions reuse that stored object rather than reading the
                    // field again.
                    if (rememberedRoute == empty) {
                        rememberedRoute = focusActivity.currentTabRoute;
                        composer.updateRememberedValue(rememberedRoute);
                    }
                    // The remembered object must be a MutableState, otherwise this cast throws.
                    State routeState = (MutableState) rememberedRoute;
                    composer.endReplaceGroup();
                    // Reading the state's value during composition makes this body recompose when
                    // the route changes.
                    String route = (String) routeState.getValue();
                    composer.startReplaceGroup(5004770);
                    boolean changedInstance = composer.changedInstance(focusActivity);
                    Object rememberedRouter = composer.rememberedValue();
                    // The router is rebuilt whenever the activity instance differs from the last
                    // composition, so the tab callback never holds an earlier activity.
                    if (changedInstance || rememberedRouter == companion.getEmpty()) {
                        rememberedRouter = new EventRouter(focusActivity, 1);
                        composer.updateRememberedValue(rememberedRouter);
                    }
                    Function1 onTabSelected = (Function1) rememberedRouter;
                    composer.endReplaceGroup();
                    // The current route and the tab-selection callback drive the navigation bar.
                    AppNavigationKt.AppBottomNavigation(route, onTabSelected, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping keeps the output of the previous composition for this group.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                int changed2 = ((Number) obj2).intValue();
                if ((changed2 & 3) != 2 || !composer2.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1875124177, changed2, -1, "com.dalsatro.app.FocusActivity.setupBottomNavigation.<anonymous> (FocusActivity.kt:635)");
                    }
                    // Wraps case 0; its key matches the one case 0 passes to traceEventStart.
                    DalsatroTheme.DalsatroTheme(false, ComposableLambdaKt.rememberComposableLambda(-1575306375, true, new FocusComposeLambda(focusActivity, 0), composer2, 54), composer2, 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                int changed3 = ((Number) obj2).intValue();
                if ((changed3 & 3) != 2 || !composer3.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-608142526, changed3, -1, "com.dalsatro.app.FocusActivity.setupGlobalSnackbarHost.<anonymous> (FocusActivity.kt:552)");
                    }
                    // Wraps the snackbar host content in the theme instead of a FocusComposeLambda
                    // case.
                    DalsatroTheme.DalsatroTheme(false, ComposableLambdaKt.rememberComposableLambda(-757150486, true, new GlobalSnackbarHostContent(focusActivity), composer3, 54), composer3, 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                int changed4 = ((Number) obj2).intValue();
                if ((changed4 & 3) != 2 || !composer4.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1603276723, changed4, -1, "com.dalsatro.app.FocusActivity.setupMiniPlayerBar.<anonymous>.<anonymous> (FocusActivity.kt:1687)");
                    }
                    // Passes the activity's logger into its player layer composable.
                    focusActivity.PlayerLayerComposable(focusActivity.getLogger(), composer4, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer5 = (Composer) obj;
                int changed5 = ((Number) obj2).intValue();
                if ((changed5 & 3) != 2 || !composer5.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1192441435, changed5, -1, "com.dalsatro.app.FocusActivity.setupMiniPlayerBar.<anonymous> (FocusActivity.kt:1686)");
                    }
                    // Wraps case 3, under the same key that case 3 traces with.
                    DalsatroTheme.DalsatroTheme(false, ComposableLambdaKt.rememberComposableLambda(1603276723, true, new FocusComposeLambda(focusActivity, 3), composer5, 54), composer5, 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer5.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
