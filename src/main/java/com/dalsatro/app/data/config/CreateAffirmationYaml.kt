/*
 * Holds the text shown on the affirmation-creation form. kotlinx.serialization reads it from
 * snake_case config keys, and any key that is missing falls back to the English default written
 * here.
 */
package com.dalsatro.app.data.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateAffirmationYaml(
    val heading: String = "Write an affirmation that speaks to your inner maush",
    @SerialName("i_perspective_hint")
    val iPerspectiveHint: String = "Start with \"I am...\" or \"I...\" — we'll create the \"You\" version automatically.",
    @SerialName("i_perspective_label") val iPerspectiveLabel: String = "Your affirmation (\"I\" perspective)",
    @SerialName("i_perspective_placeholder") val iPerspectivePlaceholder: String = "I am fearless...",
    @SerialName("you_perspective_label") val youPerspectiveLabel: String = "Auto-generated \"You\" version",
    @SerialName("category_label") val categoryLabel: String = "Category",
    @SerialName("inspiration_label") val inspirationLabel: String = "Need inspiraushion?"
)
