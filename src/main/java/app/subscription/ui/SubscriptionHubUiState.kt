/*
 * Holds the state of the subscription hub screen: loading flags, fetched details, device seats
 * with their limit, currency options and recovery data.
 */
package app.subscription.ui

import app.billing.SubscriptionSnapshot
import app.billing2.LoyaltyStanding
import app.billing2.SubscriptionDetails

/**
 * As a data class, copy makes a changed state, and equality compares every property.
 */
data class SubscriptionHubUiState(
    val isLoading: Boolean,
    val details: SubscriptionDetails?,
    val snapshot: SubscriptionSnapshot?,
    val error: String?,
    val isPlaySubscriber: Boolean,
    val isPlayBuild: Boolean,
    val devices: List<DeviceSeat>,
    val maxDevices: Int,
    val devicesLoading: Boolean,
    val canChooseCheckoutCurrency: Boolean,
    val billingCurrency: String,
    val loyaltyStanding: LoyaltyStanding?,
    val localRecoveryId: String,
    /** Whether a web subscription key is saved on this device. */
    val dalsatroKeySaved: Boolean,
)
