/*
 * One subtitle line: text, voice, optional role, whether it is a user recording, and its azimuth
 * in degrees.
 */
package app.ui.model

import app.journey3.ReferenceVoice

data class SubtitleLine(
    val text:         String,
    val voice:        ReferenceVoice,
    val crrfRole:     String?,
    val isUserRecording: Boolean,
    val azimuthDeg:   Float
)
