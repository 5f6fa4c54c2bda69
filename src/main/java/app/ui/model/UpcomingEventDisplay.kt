/*
 * Display strings for an upcoming event, with the ETA kept already formatted for display.
 */
package app.ui.model

data class UpcomingEventDisplay(val name: String, val etaFormatted: String, val icon: String)
