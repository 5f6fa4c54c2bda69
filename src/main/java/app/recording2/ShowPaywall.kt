/*
 * Carries one feature string as a MyContentEvent for showing a paywall.
 */
package app.recording2

data class ShowPaywall(val feature: String) : MyContentEvent
