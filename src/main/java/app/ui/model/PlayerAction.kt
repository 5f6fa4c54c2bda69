package app.ui.model

/** The dynamic player's control actions (stop, retry, ...), one kind of the [HomeAction]s its view model handles. */
sealed interface PlayerAction : HomeAction {
    /** Stop the session (the stop dialog, back without a session). */
    data object Stop : PlayerAction
    /** Try building the session again after an error. */
    data object Retry : PlayerAction
    /** Leave the error screen. */
    data object Exit : PlayerAction
    /** Close the preview-cutoff screen. */
    data object Close : PlayerAction
    /** Go on playing after a notice. */
    data object Continue : PlayerAction
    /** Open the content settings from the empty-pool error. */
    data object OpenContentSettings : PlayerAction

    companion object {
        /** The assembling screen's cancel, which it sends as a plain string. */
        const val CANCEL_ASSEMBLY = "cancel_assembly"
    }
}
