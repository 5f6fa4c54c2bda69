package app.ui.model

/** An action from the session summary screen (record, share, next steps). */
interface AffirmationAction
