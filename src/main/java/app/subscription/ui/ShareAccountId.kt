/*
 * SubscriptionUiEvent subtype carrying one customerId string, with data-class equality and copy.
 */
package app.subscription.ui

data class ShareAccountId(val customerId: String) : SubscriptionUiEvent()
