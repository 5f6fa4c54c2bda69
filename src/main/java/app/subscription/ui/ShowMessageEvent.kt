package app.subscription.ui

/** One-shot event: show a message. */
internal data class ShowMessageEvent(
    val message: String,
) : SubscriptionUiEvent() {
    /**
     * Prints ShowMessage instead of the class name, keeping the message.
     */
    override fun toString(): String = "ShowMessage(message=$message)"
}
