/*
 * Builds the four submit callbacks of purchase recovery from one keyboard controller, view model
 * and UI state: customer ID (0), token (1), email code request (2) and email code entry (any other
 * value). Each helper hides the keyboard when a controller exists. It then reads the current
 * RestorePurchaseUiState and hands the matching input field to the view model.
 */
package app.subscription.ui;

import androidx.compose.runtime.State;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import com.dalsatro.app.subscription.ui.RestorePurchaseViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RestoreRecoveryAction implements Function0<Unit> {
    public final int action;
    public final SoftwareKeyboardController keyboardController;
    public final RestorePurchaseViewModel viewModel;
    /**
     * Read through getValue when invoke runs, not at construction, so the view model gets the
     * input as it stands when the user submits. The value must be a RestorePurchaseUiState, or the
     * cast fails.
     */
    public final State uiState;

    public RestoreRecoveryAction(SoftwareKeyboardController softwareKeyboardController, RestorePurchaseViewModel restorePurchaseViewModel, State state, int action) {
        this.action = action;
        this.keyboardController = softwareKeyboardController;
        this.viewModel = restorePurchaseViewModel;
        this.uiState = state;
    }

    @Override
    public final Unit invoke() {
        switch (action) {
            case 0:
                recoverWithCustomerId(this.keyboardController, this.viewModel, this.uiState);
                return Unit.INSTANCE;
            case 1:
                recoverWithToken(this.keyboardController, this.viewModel, this.uiState);
                return Unit.INSTANCE;
            case 2:
                requestEmailCode(this.keyboardController, this.viewModel, this.uiState);
                return Unit.INSTANCE;
            // Every action other than 0, 1 and 2, including negative ones, submits the email code.
            default:
                submitEmailCode(this.keyboardController, this.viewModel, this.uiState);
                return Unit.INSTANCE;
        }
    }

    private static void requestEmailCode(SoftwareKeyboardController softwareKeyboardController, RestorePurchaseViewModel restorePurchaseViewModel, State state) {
        // The controller may be null. In that case the keyboard step is skipped and the request
        // still goes ahead.
        if (softwareKeyboardController != null) {
            softwareKeyboardController.hide();
        }
        // Sends the recovery email input, while submitEmailCode below sends the code input, so the
        // two email steps read separate fields.
        restorePurchaseViewModel.requestEmailCode(((RestorePurchaseUiState) state.getValue()).getRecoveryEmailInput());
    }

    private static void submitEmailCode(SoftwareKeyboardController softwareKeyboardController, RestorePurchaseViewModel restorePurchaseViewModel, State state) {
        if (softwareKeyboardController != null) {
            softwareKeyboardController.hide();
        }
        restorePurchaseViewModel.submitEmailCode(((RestorePurchaseUiState) state.getValue()).getRecoveryCodeInput());
    }

    private static void recoverWithToken(SoftwareKeyboardController softwareKeyboardController, RestorePurchaseViewModel restorePurchaseViewModel, State state) {
        if (softwareKeyboardController != null) {
            softwareKeyboardController.hide();
        }
        restorePurchaseViewModel.recoverWithToken(((RestorePurchaseUiState) state.getValue()).getTokenInput());
    }

    private static void recoverWithCustomerId(SoftwareKeyboardController softwareKeyboardController, RestorePurchaseViewModel restorePurchaseViewModel, State state) {
        if (softwareKeyboardController != null) {
            softwareKeyboardController.hide();
        }
        restorePurchaseViewModel.recoverWithCustomerId(((RestorePurchaseUiState) state.getValue()).getCustomerIdInput());
    }
}
