package app.billing;

/** The trust banner of a subscription snapshot: ActiveStatus, CancelledStatus, PausedState, PaymentDue, FinishSetup or NeverActivatedNoDebt. */
public interface PauseState {
}
