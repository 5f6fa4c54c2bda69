/*
 * UiAction naming the single feature whose paywall should be shown.
 */
package app.ui.model

data class ShowPaywall(val feature: String) : UiAction
