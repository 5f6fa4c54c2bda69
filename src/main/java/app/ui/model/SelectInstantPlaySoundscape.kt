/*
 * Tap event carrying the chosen instant-play soundscape track id.
 */
package app.ui.model

/**
 * The track id is nullable, so handlers must accept null.
 */
data class SelectInstantPlaySoundscape(val trackId: String?) : TapEvent
