/*
 * Compose content for the restore-purchase screen, held in one function object whose lambdaId
 * selects the body. Any id other than 0 wraps content in AppTheme and passes a remembered new
 * instance with id 0 as that content. Id 0 remembers a no-argument callback built from the
 * fragment and renders RestorePurchaseScreen with it. Each body skips work when the composer
 * allows it and traces only while tracing is active.
 */
package app.ui.compose;

import app.subscription.ui.RestorePurchaseComposables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.dalsatro.app.fragments.RestorePurchaseFragment;

import app.theme.AppTheme;
import kotlin.jvm.functions.Function2;

public final class RestorePurchaseContentLambda implements kotlin.jvm.functions.Function2 {
    /**
     * 0 selects the screen body; any other value selects the themed wrapper.
     */
    public final int lambdaId;
    public final RestorePurchaseFragment restorePurchaseFragment;

    public RestorePurchaseContentLambda(RestorePurchaseFragment restorePurchaseFragment, int i) {
        this.lambdaId = i;
        this.restorePurchaseFragment = restorePurchaseFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.lambdaId) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // Same skip rule as the outer body. For example, a mask of 2 (2 & 3 = 2) with a
                // skipping composer only calls skipToGroupEnd.
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(253069562, intValue, -1, "com.dalsatro.app.fragments.RestorePurchaseFragment.onCreateView.<anonymous>.<anonymous>.<anonymous> (RestorePurchaseFragment.kt:30)");
                    }
                    composer.startReplaceGroup(5004770);
                    RestorePurchaseFragment restorePurchaseFragment = this.restorePurchaseFragment;
                    // The callback is rebuilt only when the fragment instance differs from the one
                    // cached or nothing is cached yet. Recompositions otherwise reuse the same
                    // Function0.
                    boolean changedInstance = composer.changedInstance(restorePurchaseFragment);
                    Object obj3 = composer.rememberedValue();
                    if (changedInstance || obj3 == Composer.Companion.getEmpty()) {
                        obj3 = new com.stripe.android.uicore.navigation.a_2(restorePurchaseFragment, 12);
                        composer.updateRememberedValue(obj3);
                    }
                    composer.endReplaceGroup();
                    // The cached object is passed to the screen as its Function0 argument.
                    RestorePurchaseComposables.RestorePurchaseScreen((kotlin.jvm.functions.Function0) obj3, null, composer, 0, 2);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            // Every non-zero lambdaId ends up here.
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if ((intValue2 & 3) != 2 || !composer2.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(336933282, intValue2, -1, "com.dalsatro.app.fragments.RestorePurchaseFragment.onCreateView.<anonymous>.<anonymous> (RestorePurchaseFragment.kt:29)");
                    }
                    // Wraps the id-0 instance as remembered composable content and renders it
                    // inside AppTheme, with false as the theme's first argument.
                    AppTheme.AppTheme(false, (Function2) ComposableLambdaKt.rememberComposableLambda(253069562, true, new RestorePurchaseContentLambda(this.restorePurchaseFragment, 0), composer2, 54), composer2, 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
