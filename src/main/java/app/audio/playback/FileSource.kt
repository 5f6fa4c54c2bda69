/*
 * Alarm source backed by a file path, printed as File(path=...).
 */
package app.audio.playback

import app.core2.AlarmSource

data class FileSource(
    val path: String
) : AlarmSource() {
    override fun toString(): String = "File(path=$path)"
}
