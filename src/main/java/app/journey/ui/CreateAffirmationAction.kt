package app.journey.ui

/** An action that the create-affirmation screen hands to its view model. */
interface CreateAffirmationAction

/** The create-affirmation view model takes its actions under this name. */
typealias PlayerAction = CreateAffirmationAction

/** The action classes of the create-affirmation screen implement it under this name. */
typealias ClickHandler2 = CreateAffirmationAction
