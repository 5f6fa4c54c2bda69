package affirmationui

import app.journey.ui.CreateAffirmationAction

/** Save the affirmation being written. */
object SaveAction : CreateAffirmationAction
