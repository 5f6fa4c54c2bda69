package app.ui.model

/**
 * The journey landing screen's agreement state: [UpdateAvailable] when the content changed since
 * the user agreed to it (Affirmation is the other implementation).
 */
interface ContentState
