package app.ui.model

/** An action from the journey home screen (saved journeys, instant play slots). */
interface TapEvent
