package app.audio4

/**
 * Shrunk helper (app.audio4.LogFormatter): an outlined string concatenation, prefix + value +
 * suffix, as DynamicPlayerProgressCollector builds its "~N sec" estimate.
 */
object LogFormatter {
    @JvmStatic
    fun joinWithInt(value: Int, prefix: String, suffix: String): String = prefix + value + suffix
}
