/*
 * One subliminal subtitle line, pairing an affirmation's text and voice with a tier label, display
 * opacity, font size and volume in decibels.
 */
package app.ui.model

import app.journey3.ReferenceVoice

data class SubliminalSubtitleLine(
    val affirmationId: String,
    val text:          String,
    val voice:         ReferenceVoice,
    val tierLabel:     String,
    val opacity:       Float,
    val fontSizeSp:    Float,
    val volumeDb:      Float
)
