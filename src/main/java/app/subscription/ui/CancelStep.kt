package app.subscription.ui

/**
 * The steps of the cancel flow, in the order the flow's content switches on (ordinals 0 to 6):
 * pick a reason, a retention offer, a pause offer, confirm, and the three closing screens.
 */
enum class CancelStep {
    REASON_SELECTION,
    RETENTION_OFFER,
    PAUSE_OFFER,
    CONFIRM_CANCEL,
    RETENTION_SUCCESS,
    PAUSE_PENDING,
    DONE
}
