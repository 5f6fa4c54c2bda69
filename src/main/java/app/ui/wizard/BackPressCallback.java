/*
 * Handles a back press in one of three ways chosen by kind: kind 0 asks the user of a wizard
 * fragment to confirm discarding, kind 2 hands the press to a stored Function1, and any other kind
 * routes it through a focus activity's fragments. The (target, kind) constructor always builds an
 * enabled callback. The (boolean, Function1) constructor fixes kind at 2 and lets the caller
 * choose the starting enabled state.
 */
package app.ui.wizard;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import app.ui2.BackPressHandler;

import com.dalsatro.app.FocusActivity;
import com.dalsatro.app.R;
import com.dalsatro.app.dalsatro.ui.wizard.JourneyCreationWizardFragment;

import kotlin.jvm.functions.Function1;

public final class BackPressCallback extends OnBackPressedCallback {
    public final int kind;
    /**
     * invoke casts target by kind. It must be a JourneyCreationWizardFragment for kind 0, a
     * Function1 for kind 2 and a FocusActivity for every other kind, or the first back press
     * throws ClassCastException.
     */
    public final Object target;

    /** Enabled callback; kind picks the wizard fragment or focus activity handling. */
    public BackPressCallback(Object target, int kind) {
        super(true);
        this.kind = kind;
        this.target = target;
    }

    public BackPressCallback(boolean z, Function1 function1) {
        super(z);
        this.kind = 2;
        this.target = function1;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (this.kind) {
            case 0: {
                JourneyCreationWizardFragment fragment = (JourneyCreationWizardFragment) this.target;
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(fragment.requireContext());
                builder.setTitle("Discard changes?");
                builder.setMessage("Your journey settings will be lost.");
                // Confirming runs DiscardDialogAction with this callback and the fragment. Keep
                // Editing has no listener, so pressing it only closes the dialog.
                builder.setPositiveButton("Discard", new DiscardDialogAction(0, this, fragment));
                builder.setNegativeButton("Keep Editing", null);
                builder.show();
                break;
            }
            case 2: {
                ((Function1) this.target).invoke(this);
                break;
            }
            default: {
                FocusActivity focusActivity = (FocusActivity) this.target;
                Fragment originalNavHost = focusActivity.getSupportFragmentManager().findFragmentById(R.id.original_nav_host);
                // The original nav host gets the first chance. If it implements BackPressHandler
                // and its onBackPressed returns true, the press is consumed and nothing else runs.
                if (originalNavHost instanceof BackPressHandler && ((BackPressHandler) originalNavHost).onBackPressed()) {
                    // consumed by the original nav host
                } else if (focusActivity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    // With no handler consuming it, one fragment back-stack entry is popped, so
                    // the press goes back one step inside the activity.
                    focusActivity.getSupportFragmentManager().popBackStack();
                } else {
                    // Disabling first keeps the dispatcher from calling this same callback again,
                    // so the press falls through to the next enabled callback or the default
                    // behaviour. Re-enabling afterwards keeps the callback active for later
                    // presses.
                    setEnabled(false);
                    focusActivity.getOnBackPressedDispatcher().onBackPressed();
                    setEnabled(true);
                }
                break;
            }
        }
    }
}
