/*
 * Alarm source backed by an Android Uri, printed as Uri(uri=...).
 */
package app.audio.playback

import android.net.Uri

import app.core2.AlarmSource

data class UriSource(val uri: Uri) : AlarmSource() {
    override fun toString(): String = "Uri(uri=$uri)"
}
