/*
 * Holds a plan headline and a billing subtitle together as one immutable value.
 */
package app.subscription.ui

data class SnapshotFields(val planHeadline: String, val billingSubtitle: String)
