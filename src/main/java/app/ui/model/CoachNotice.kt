package app.ui.model

/** A one-off notice that the dynamic player's view model sends to its screen (paywall, hints, nudges). */
interface CoachNotice
