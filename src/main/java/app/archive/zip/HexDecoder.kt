package app.archive.zip

import java.io.IOException
import okio.BufferedSource

/**
 * Shrunk helper (app.archive.zip.HexDecoder): an R8 merge of okio's private statics; `digitValue` is
 * okio's `decodeHexDigit` (okio.internal -ByteString.kt), which app/shape/SharedHelpers.kt's
 * `decodeHex` calls for each character; `readExtra` is okio's zip extra-field walk, which
 * `Zip64ExtraReader` calls for an NTFS block's attributes. okio keeps both private, so no caller outside okio
 * can reach them.
 */
object HexDecoder {
    /** The value of one hex digit, either case; any other character throws IllegalArgumentException. */
    @JvmStatic
    fun digitValue(c: Char): Int = when (c) {
        in '0'..'9' -> c - '0'
        in 'a'..'f' -> c - 'a' + 10
        in 'A'..'F' -> c - 'A' + 10
        else -> throw IllegalArgumentException("Unexpected hex digit: $c")
    }

    /**
     * Walks [size] bytes of zip extra fields: each is a little-endian 16-bit header id and 16-bit data size, then
     * the data, which [block] reads (id, data size); what it leaves unread is skipped, and reading past it throws.
     */
    @JvmStatic
    fun readExtra(source: BufferedSource, size: Int, block: (Int, Long) -> Unit) {
        var remaining = size.toLong()
        while (remaining != 0L) {
            if (remaining < 4L) throw IOException("bad zip: truncated header in extra field")
            val id = source.readShortLe().toInt() and 0xffff
            val dataSize = source.readShortLe().toLong() and 0xffff
            remaining -= 4L
            if (remaining < dataSize) throw IOException("bad zip: truncated value in extra field")
            source.require(dataSize)
            val before = source.buffer.size
            block(id, dataSize)
            val unread = dataSize + source.buffer.size - before
            if (unread < 0L) throw IOException("unsupported zip: too many bytes processed for $id")
            if (unread > 0L) source.buffer.skip(unread)
            remaining -= dataSize
        }
    }
}
