/*
 * Immutable value pairing a device id hash, a hint and a current-device flag.
 */
package app.subscription.ui

data class DeviceSeat(
    val deviceIdHash: String,
    val hint: String,
    val isCurrent: Boolean,
)
