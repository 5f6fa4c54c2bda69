/*
 * Holds one day chip's label, selected flag and bit index.
 */
package alarm.ui

data class DayChipState(val label: String, val isSelected: Boolean, val bitIndex: Int)
