package app.journey.ui

/** A one-off event from the create-affirmation view model to its fragment. */
interface ViewEvent

/** Leave the create-affirmation screen. */
object BackEvent : ViewEvent
