/*
 * Supplies the recording activity's Compose content in two nested layers chosen by variant. The
 * default variant wraps everything in AppTheme and nests a variant-0 instance as its content.
 * Variant 0 collects the ViewModel's UI state and renders SinewaveRecordingScreen with the
 * ViewModel's onAction as the action callback. Both layers skip all work when Compose reports no
 * change, and their tracing calls run only while a trace is in progress.
 */
package app.recording.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.dalsatro.app.recording.ui.SinewaveRecordingActivity;
import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel;

import app.pipeline.ViewModelActionReference;
import app.theme.ThemeKt;

import kotlin.jvm.functions.Function1;

public final class ComposeContentLambda implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final SinewaveRecordingActivity activity;

    public ComposeContentLambda(SinewaveRecordingActivity sinewaveRecordingActivity, int variant) {
        this.variant = variant;
        this.activity = sinewaveRecordingActivity;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (variant) {
            case 0: {
                Composer $composer = (Composer) p0;
                int i = ((Number) p1).intValue();
                // (i & 3) == 2 means no input changed and the call is not forced; if the composer
                // also allows skipping, the previous output is reused as is.
                if ((i & 3) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-518841980, i, -1, "com.dalsatro.app.recording.ui.SinewaveRecordingActivity.onCreate.<anonymous>.<anonymous> (SinewaveRecordingActivity.kt:42)");
                    }
                    SinewaveRecordingActivity activity = this.activity;
                    // Collection is lifecycle-aware: the flow is collected only while the activity
                    // is at least started, and each new state value recomposes this layer.
                    SinewaveRecordingUiState uiState = (SinewaveRecordingUiState) androidx.lifecycle.compose.FlowExtKt.collectAsStateWithLifecycle(activity.getViewModel().getUiState(), null, null, null, $composer, 0, 7).getValue();
                    SinewaveRecordingViewModel sinewaveRecordingViewModel = activity.getViewModel();
                    $composer.startReplaceGroup(5004770);
                    boolean changedInstance = $composer.changedInstance(sinewaveRecordingViewModel);
                    Object rememberedValue = $composer.rememberedValue();
                    // The method reference is remembered and rebuilt only when the ViewModel
                    // instance changes or nothing is stored yet. SinewaveRecordingScreen therefore
                    // gets the same callback object across recompositions, and a fresh reference
                    // does not force it to recompose.
                    if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                        ViewModelActionReference viewModelActionReference = new ViewModelActionReference(1, sinewaveRecordingViewModel, SinewaveRecordingViewModel.class, "onAction",
                                "onAction(Lcom/dalsatro/app/recording/ui/SinewaveRecordingAction;)V", 0, 16);
                        $composer.updateRememberedValue(viewModelActionReference);
                        rememberedValue = viewModelActionReference;
                    }
                    kotlin.reflect.KFunction onAction = (kotlin.reflect.KFunction) rememberedValue;
                    // Closes the replace group opened above, so the remembered slot stays paired
                    // with this call position.
                    $composer.endReplaceGroup();
                    SinewaveRecordingScreenKt.SinewaveRecordingScreen(uiState, (Function1) onAction, $composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Composer $composer = (Composer) p0;
                int i = ((Number) p1).intValue();
                if ((i & 3) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1060787164, i, -1, "com.dalsatro.app.recording.ui.SinewaveRecordingActivity.onCreate.<anonymous> (SinewaveRecordingActivity.kt:41)");
                    }
                    // rememberComposableLambda keeps one inner content lambda across
                    // recompositions of the theme layer, with the same key that the variant-0
                    // branch uses for its trace.
                    ThemeKt.AppTheme(false, ComposableLambdaKt.rememberComposableLambda(-518841980, true, new ComposeContentLambda(this.activity, 0), $composer, 54), $composer, 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
