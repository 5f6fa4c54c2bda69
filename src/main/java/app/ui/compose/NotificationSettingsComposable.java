/*
 * Renders the notification settings screen in two levels, chosen by $kind. Any kind other than 0
 * wraps AppTheme around a remembered kind-0 instance for the same fragment. Kind 0 reads the view
 * model's UI state, remembers two callbacks and calls NotificationSettingsScreen. User actions go
 * to the view model's onAction, and time picker requests go to the fragment's
 * handleTimePickerRequest.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.notifications.settings.NotificationSettingsScreenKt;
import app.notify.settings.NotificationSettingsUiState;
import app.pipeline.ViewModelActionReference;
import app.theme.AppTheme;

import com.dalsatro.app.fragments.NotificationSettingsFragment;
import com.dalsatro.app.notifications.ui.android.NotificationSettingsComposeViewModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NotificationSettingsComposable implements kotlin.jvm.functions.Function2
{
    /**
     * 0 selects the screen body; every other value selects the themed wrapper.
     */
    public final int $kind;
    public final NotificationSettingsFragment $fragment;

    public NotificationSettingsComposable(NotificationSettingsFragment notificationSettingsFragment, int i) {
        this.$kind = i;
        this.$fragment = notificationSettingsFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$kind) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // When the low two bits of the int argument equal 2 and the composer reports
                // skipping, the whole group is skipped and no state is read.
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(2081883174, intValue, -1, "com.dalsatro.app.fragments.NotificationSettingsFragment.onCreateView.<anonymous>.<anonymous>.<anonymous> (NotificationSettingsFragment.kt:69)");
                    }
                    // collectAsState yields the view model's current UI state and recomposes this
                    // body when that state changes.
                    final NotificationSettingsUiState notificationSettingsUiState = (NotificationSettingsUiState) SnapshotStateKt.collectAsState(this.$fragment.getViewModel().getUiState(), null, composer, 0, 1).getValue();
                    NotificationSettingsComposeViewModel viewModel = this.$fragment.getViewModel();
                    composer.startReplaceGroup(5004770);
                    boolean changedInstance = composer.changedInstance(viewModel);
                    Object rememberedValue = composer.rememberedValue();
                    // The onAction reference is rebuilt only when the view model instance changes
                    // or the slot is still empty. Otherwise the remembered one is reused, so the
                    // screen gets the same callback object across recompositions.
                    if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new ViewModelActionReference(1, viewModel, NotificationSettingsComposeViewModel.class, "onAction", "onAction(Lcom/dalsatro/app/notifications/ui/model/NotificationSettingsAction;)V", 0, 12);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function1 function1 = (Function1) ((kotlin.reflect.KFunction) rememberedValue);
                    composer.endReplaceGroup();
                    final NotificationSettingsFragment notificationSettingsFragment = this.$fragment;
                    composer.startReplaceGroup(5004770);
                    boolean changedInstance2 = composer.changedInstance(notificationSettingsFragment);
                    Object rememberedValue2 = composer.rememberedValue();
                    // Same rule for the time picker callback, but keyed on the fragment instance
                    // instead of the view model.
                    if (changedInstance2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                        rememberedValue2 = new ViewModelActionReference(1, notificationSettingsFragment, NotificationSettingsFragment.class, "handleTimePickerRequest", "handleTimePickerRequest(Lcom/dalsatro/app/notifications/ui/model/TimePickerTarget;)V", 0, 13);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    composer.endReplaceGroup();
                    // Both references pass through KFunction to Function1, so
                    // ViewModelActionReference must be both for these casts to hold.
                    NotificationSettingsScreenKt.NotificationSettingsScreen(notificationSettingsUiState, function1, (Function1) ((kotlin.reflect.KFunction) rememberedValue2), null, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if ((intValue2 & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1505360590, intValue2, -1, "com.dalsatro.app.fragments.NotificationSettingsFragment.onCreateView.<anonymous>.<anonymous> (NotificationSettingsFragment.kt:68)");
                    }
                    // A new kind-0 instance is built on each call, but rememberComposableLambda
                    // keys it with 2081883174, the key kind 0 passes to traceEventStart, so the
                    // theme wraps one lambda across recompositions.
                    AppTheme.AppTheme(false, (Function2) ComposableLambdaKt.rememberComposableLambda(2081883174, true, new NotificationSettingsComposable(this.$fragment, 0), composer2, 54), composer2, 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
