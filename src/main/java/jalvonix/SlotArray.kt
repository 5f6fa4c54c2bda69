/*
 * Keeps ten int slots with a bitmask recording which slots have been written; bit i marks slot i.
 */
package jalvonix

/**
 * Mutable slot array: IntArray(10) + presentMask.
 */
class SlotArray {
    val slots = IntArray(10)
    var presentMask: Int = 0

    /**
     * Bit 7 is 0x80, so slot 7 counts only once it is set, and 0xFFFF is returned otherwise.
     */
    fun getSlot7(): Int = if ((presentMask and 0x80) != 0) slots[7] else 0xFFFF

    /**
     * Merges only the slots marked present in other, leaving this array's other slots as they are.
     */
    fun copyFrom(other: SlotArray) {
        for (i in 0 until 10) {
            if ((other.presentMask and (1 shl i)) != 0) {
                setSlot(i, other.slots[i])
            }
        }
    }

    fun setSlot(idx: Int, value: Int) {
        // Out-of-range indices are ignored silently.
        if (idx in slots.indices) {
            slots[idx] = value
            presentMask = presentMask or (1 shl idx)
        }
    }
}
