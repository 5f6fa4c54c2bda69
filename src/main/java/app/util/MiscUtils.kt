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

    /** Copies the eight words of a GF(2^512) element ([crypto.gf128.GaloisMultiplier]) from [x] into [z]. */
    @JvmStatic
    fun copyBlock(x: LongArray, z: LongArray) = System.arraycopy(x, 0, z, 0, 8)

    /** Adds two GF(2^512) elements: z = x xor y, word by word; z may be x or y. */
    @JvmStatic
    fun xorBlocksInto(x: LongArray, y: LongArray, z: LongArray) {
        for (i in 0 until 8) z[i] = x[i] xor y[i]
    }
}

fun formatByteSize(bytes: Long): String = MiscUtils.formatByteSize(bytes)
