package app.journey.ui

import app.ui.model.AffirmationAction

/**
 * Content of a prompt dialog.
 */
internal data class PromptContent(
    val emoji: String,
    val title: String,
    val subtitle: String,
    val primaryLabel: String,
    val primaryAction: AffirmationAction,
    val secondaryLabel: String,
    val secondaryAction: AffirmationAction,
)
