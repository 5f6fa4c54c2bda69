package app.preferences.ui

import java.util.Locale

/**
 * Formats a length in seconds as minutes and seconds with one decimal, as the trim editor's label
 * shows it: 90.5 becomes "1:30.5". A negative length counts as zero.
 */
fun formatMusicTime(seconds: Float): String {
    val clamped = if (seconds < 0f) 0f else seconds
    val minutes = (clamped / 60f).toInt()
    return String.format(Locale.US, "%d:%04.1f", minutes, clamped - minutes * 60f)
}
