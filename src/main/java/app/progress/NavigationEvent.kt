package app.progress

/** Where the progress screen asks its fragment to go: a static replay, the wizard, or a dynamic replay. */
sealed interface NavigationEvent
