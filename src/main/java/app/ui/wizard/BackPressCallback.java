package app.ui.wizard;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import app.ui2.BackPressHandler;

import com.dalsatro.app.AlarmPlayerActivity;
import com.dalsatro.app.FocusActivity;
import com.dalsatro.app.R;
import com.dalsatro.app.dalsatro.ui.wizard.JourneyCreationWizardFragment;

import kotlin.jvm.functions.Function1;

import settings.BackNavigator;

public final class BackPressCallback extends OnBackPressedCallback {
    public final int kind;
    public final Object target;

    /** Enabled callback; kind picks the wizard fragment, alarm activity or focus activity handling. */
    public BackPressCallback(Object target, int kind) {
        super(true);
        this.kind = kind;
        this.target = target;
    }

    /** Callback that starts disabled and hands back presses to the navigator. */
    public BackPressCallback(BackNavigator navigator) {
        super(false);
        this.kind = 1;
        this.target = navigator;
    }

    /**
     * Kind 2. The enabled state comes from z, and function1 receives this callback so it can
     * change or remove it.
     */
    public BackPressCallback(boolean z, Function1 function1) {
        super(z);
        this.kind = 2;
        this.target = function1;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (this.kind) {
            case 0: {
                // Kind 0 asks before leaving the wizard. The Discard listener gets this callback
                // and the fragment, and Keep Editing just closes the dialog.
                JourneyCreationWizardFragment fragment = (JourneyCreationWizardFragment) this.target;
                dialogs.AlertDialogBuilder builder = new dialogs.AlertDialogBuilder(fragment.requireContext());
                k.e_2 params = (k.e_2) builder.params;
                params.d = "Discard changes?";
                params.f = "Your journey settings will be lost.";
                builder.setPositiveButton("Discard", new DialogClickListener(0, this, fragment));
                builder.setNegativeButton("Keep Editing");
                builder.show();
                break;
            }
            // No constructor fixes kind 3. It is reached only through the first constructor, with
            // target an AlarmPlayerActivity.
            case 3: {
                int stableFlag = AlarmPlayerActivity.stableFlag;
                ((AlarmPlayerActivity) this.target).dismissAlarm();
                break;
            }
            case 2: {
                ((Function1) this.target).invoke(this);
                break;
            }
            case 1: {
                ((BackNavigator) this.target).navigateBack();
                break;
            }
            default: {
                FocusActivity focusActivity = (FocusActivity) this.target;
                Fragment originalNavHost = focusActivity.getSupportFragmentManager().D(R.id.original_nav_host);
                // Order matters: the nested host is asked first, then the fragment back stack is
                // popped, and only when both decline does the callback step aside.
                if (originalNavHost instanceof BackPressHandler && ((BackPressHandler) originalNavHost).onBackPressed()) {
                    // consumed by the original nav host
                } else if (focusActivity.getSupportFragmentManager().I() > 0) {
                    focusActivity.getSupportFragmentManager().T();
                } else {
                    // Disabling first keeps the redispatched press from landing here again, so the
                    // next handler or the default back behaviour runs.
                    setEnabled(false);
                    focusActivity.getOnBackPressedDispatcher().c();
                }
                break;
            }
        }
    }
}
