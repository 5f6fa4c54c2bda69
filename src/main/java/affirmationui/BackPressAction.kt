package affirmationui

import app.journey.ui.CreateAffirmationAction

/** Back was pressed on the create-affirmation screen. */
object BackPressAction : CreateAffirmationAction
