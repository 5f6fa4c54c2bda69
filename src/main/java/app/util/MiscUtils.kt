package app.util

import android.os.Build
import java.util.Locale

/** Byte counts as the storage screens and toasts show them. */
object MiscUtils {
    /**
     * 1024-based units with one decimal above bytes: 512 gives "512 B", 1536 gives "1.5 KB",
     * 5_242_880 gives "5.0 MB". Negative counts show as "0 B".
     */
    @JvmStatic
    fun formatByteSize(bytes: Long): String {
        if (bytes < 1024) return "${bytes.coerceAtLeast(0)} B"
        val units = arrayOf("KB", "MB", "GB", "TB")
        var value = bytes / 1024.0
        var unit = 0
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit])
    }

    /** Format of the XP earned in a session summary: 50 gives "+50 XP". */
    const val pointsFormat = "+%d XP"

    @JvmStatic
    fun formatBytes(bytes: Long): String = formatByteSize(bytes)

    /** True when the running build names itself GrapheneOS (in its host, display id or fingerprint). */
    @JvmStatic
    fun isGrapheneOs(): Boolean =
        listOf(Build.HOST, Build.DISPLAY, Build.FINGERPRINT).any { it?.contains("graphene", ignoreCase = true) == true }
}

fun formatByteSize(bytes: Long): String = MiscUtils.formatByteSize(bytes)
