/*
 * Compose content for the reminder screen, held in one function object whose lambdaId picks the
 * body. Any id other than 0 wraps content in AppTheme and passes a remembered new instance with id
 * 0 as that content. Id 0 collects the view model's UI state and renders ReminderScreen with a
 * callback to the view model's onAction. Both bodies skip work when Compose allows it and emit
 * trace events only while tracing is active.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.dalsatro.app.fragments.ReminderFragment;
import com.dalsatro.app.reminder.ui.android.ReminderComposeViewModel;

import app.pipeline.ViewModelActionReference;
import reminder.ReminderUiState;
import reminder.ui.ReminderScreenKt;
import app.theme.AppTheme;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ReminderContentLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Chooses the body in invoke: 0 renders the screen, and any other value renders the themed
     * wrapper.
     */
    public final int lambdaId;
    public final ReminderFragment reminderFragment;

    public ReminderContentLambda(ReminderFragment reminderFragment, int i) {
        this.lambdaId = i;
        this.reminderFragment = reminderFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.lambdaId) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // The body runs unless the low two bits of the mask equal 2 and the composer is
                // skipping. For example, a mask of 6 gives 6 & 3 = 2, so a skipping composer just
                // calls skipToGroupEnd, while a mask of 1 always runs the body.
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-319179874, intValue, -1, "com.dalsatro.app.fragments.ReminderFragment.onCreateView.<anonymous>.<anonymous>.<anonymous> (ReminderFragment.kt:65)");
                    }
                    ReminderFragment reminderFragment = this.reminderFragment;
                    // collectAsState subscribes to the uiState flow, so each new state recomposes
                    // this body with the current value.
                    ReminderUiState reminderUiState = SnapshotStateKt.collectAsState(reminderFragment.getViewModel().getUiState(), null, composer, 0, 1).getValue();
                    ReminderComposeViewModel viewModel = reminderFragment.getViewModel();
                    composer.startReplaceGroup(5004770);
                    // The action reference is rebuilt only when the view model instance changed or
                    // nothing is cached yet. Otherwise the cached one is reused, keeping the
                    // callback stable across recompositions.
                    boolean changedInstance = composer.changedInstance(viewModel);
                    Object obj3 = composer.rememberedValue();
                    if (changedInstance || obj3 == Composer.Companion.getEmpty()) {
                        // Wraps the view model's onAction method as the Function1 handed to
                        // ReminderScreen.
                        obj3 = new ViewModelActionReference(1, viewModel, ReminderComposeViewModel.class, "onAction", "onAction(Lcom/dalsatro/app/reminder/ui/model/ReminderScreenAction;)V", 0, 15);
                        composer.updateRememberedValue(obj3);
                    }
                    composer.endReplaceGroup();
                    ReminderScreenKt.ReminderScreen(reminderUiState, (Function1) obj3, composer, 8);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            // Reached for every lambdaId except 0, so the outer themed layer does not depend on
            // the exact id.
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if ((intValue2 & 3) != 2 || !composer2.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1210834362, intValue2, -1, "com.dalsatro.app.fragments.ReminderFragment.onCreateView.<anonymous>.<anonymous> (ReminderFragment.kt:64)");
                    }
                    // The id-0 instance is remembered under the same key its body uses for trace
                    // start, and is passed to AppTheme as content.
                    AppTheme.AppTheme(false, (Function2) ComposableLambdaKt.rememberComposableLambda(-319179874, true, new ReminderContentLambda(this.reminderFragment, 0), composer2, 54), composer2, 48);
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
