package app.ui.model

/** Navigation event: the player asked to stop; the host goes back without opening the summary. */
data object StopRequestedEvent : NavigationEvent
