/*
 * Declares the one-shot UI events: a message to show, or text to copy.
 */
package app.subscription.ui

sealed class SubscriptionUiEvent {
    data class ShowMessage(val message: String) : SubscriptionUiEvent()
    data class CopyToClipboard(val text: String) : SubscriptionUiEvent()
}
