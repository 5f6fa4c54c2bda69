/*
 * Successful audio result wrapping an untyped, possibly null value.
 */
package app.audio.playback

data class Success(val value: Any?) : AudioResult()
