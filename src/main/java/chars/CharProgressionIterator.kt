package chars

/**
 * Walks char codes from first in steps of step and stops after yielding the code equal to last.
 */
class CharProgressionIterator(first: Char, last: Char, step: Int) : Iterator<Char> {
    private val step: Int = step
    private val finalElement: Int = last.code
    /**
     * For example, 'a' to 'c' with step 1 yields a, b, c, while a positive step with first > last
     * yields nothing.
     */
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    private var next: Int = if (hasNext) first.code else finalElement

    
    override fun hasNext(): Boolean = hasNext

    
    override fun next(): Char {
        val value = next
        // Reaching the final code clears hasNext, so any further call throws.
        if (value == finalElement) {
            if (!hasNext) throw kotlin.NoSuchElementException()
            hasNext = false
        }
        else {
            next += step
        }
        return value.toChar()
    }
}
