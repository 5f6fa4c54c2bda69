/*
 * Event that carries a blitz queue as JSON text for navigation.
 */
package app.journey.ui

data class NavigateToBlitzQueue(val blitzQueueJson: String) : ViewEvent
