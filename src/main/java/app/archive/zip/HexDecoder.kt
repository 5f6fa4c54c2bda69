package app.archive.zip

/**
 * Shrunk helper (app.archive.zip.HexDecoder): an R8 merge of okio's private statics; `digitValue` is
 * okio's `decodeHexDigit` (okio.internal -ByteString.kt), which app/shape/SharedHelpers.kt's
 * `decodeHex` calls for each character. okio keeps it private, so no caller outside okio can reach it.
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
}
