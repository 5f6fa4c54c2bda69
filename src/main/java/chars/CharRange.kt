/*
 * Inclusive char range over CharProgression's first and last; every range with first > last counts
 * as one empty value for equality and hashing.
 */
package chars

public class CharRange(start: Char, endInclusive: Char) : CharProgression(start, endInclusive) {

    fun contains(value: Char): Boolean = first <= value && value <= last

    fun isEmpty(): Boolean = first > last

    /**
     * Empty ranges equal each other whatever their bounds, so 'b'..'a' equals 'z'..'y'.
     */
    override fun equals(other: Any?): Boolean =
        other is CharRange && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last)

    /**
     * Empty ranges share -1 so the hash agrees with equals; 'a'..'b' gives 31*97+98 = 3105.
     */
    override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * first.toInt() + last.toInt())

    override fun toString(): String = "$first..$last"

    private companion object {
        // Builds an empty range (first > last) when the class is initialised.
        init {
            CharRange(1.toChar(), 0.toChar())
        }
    }
}
