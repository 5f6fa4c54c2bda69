package app.journey.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.billing2.ByteAndFormatUtils;
import app.pipeline.ViewModelActionReference;
import app.theme.AppThemeKt;
import app.ui.model.StaticPlayerUiState;

import com.dalsatro.app.journey.ui.android.StaticJourneyPlayerFragment;
import com.dalsatro.app.journey.ui.android.StaticJourneyPlayerViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

/**
 * kind 0 draws the static player screen. Any other kind wraps that screen in AppTheme.
 */
public final class StaticJourneyPlayerContent implements Function2 {
    public final int kind;
    public final StaticJourneyPlayerFragment fragment;

    public StaticJourneyPlayerContent(StaticJourneyPlayerFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) p1;
                int intValue = ((Number) p2).intValue();
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1531298808, intValue, -1, "com.dalsatro.app.journey.ui.android.StaticJourneyPlayerFragment.onCreateView.<anonymous>.<anonymous>.<anonymous> (StaticJourneyPlayerFragment.kt:51)");
                    }
                    StaticJourneyPlayerFragment fragment = this.fragment;
                    // Reads the view model's UI state in a lifecycle-aware way, so this block
                    // recomposes when the state changes.
                    StaticPlayerUiState value = ByteAndFormatUtils.collectAsStateWithLifecycle(fragment.getViewModel().getUiState(), composer, 0).getValue();
                    StaticJourneyPlayerViewModel model = fragment.getViewModel();
                    // The onAction reference is remembered and rebuilt only when the view model
                    // instance changes or nothing is stored yet. This gives the screen a stable
                    // callback, so it is not recomposed just because a new reference was built.
                    // startReplaceGroup and endReplaceGroup must stay paired.
                    composer.startReplaceGroup(5004770);
                    boolean changedInstance = composer.changedInstance(model);
                    Object rememberedValue = composer.rememberedValue();
                    if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                        ViewModelActionReference reference = new ViewModelActionReference(1, model, StaticJourneyPlayerViewModel.class, "onAction", "onAction(Lcom/dalsatro/app/journey/ui/model/StaticPlayerAction;)V", 0, 25);
                        composer.updateRememberedValue(reference);
                        rememberedValue = reference;
                    }
                    KFunction callback = (KFunction) rememberedValue;
                    composer.endReplaceGroup();
                    JourneyPlayerComposablesKt.StaticJourneyPlayerScreen(value, (Function1) callback, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p1;
                int intValue = ((Number) p2).intValue();
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-800620464, intValue, -1, "com.dalsatro.app.journey.ui.android.StaticJourneyPlayerFragment.onCreateView.<anonymous>.<anonymous> (StaticJourneyPlayerFragment.kt:50)");
                    }
                    // The kind 0 instance is the themed content. The key passed to
                    // rememberComposableLambda matches the one traced in kind 0, and the same
                    // lambda is reused across recompositions.
                    AppThemeKt.AppTheme(false, (kotlin.jvm.functions.Function2) ComposableLambdaKt.rememberComposableLambda(1531298808, true, new StaticJourneyPlayerContent(this.fragment, 0), composer, 54), composer, 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
