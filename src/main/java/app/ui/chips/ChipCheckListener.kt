package app.ui.chips

import android.widget.CompoundButton
import com.google.android.material.chip.Chip
import app.tracklist.ReminderViewHolder

/**
 * Mode 0 forwards the change to the chip's own listener; any other mode reports
 * the holder's adapter position and the new checked state.
 */
class ChipCheckListener(
    private val target: Any,
    private val mode: Int,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        buttonView: CompoundButton?,
        isChecked: Boolean,
    ) {
        when (mode) {
            // target must match the mode: a Chip for 0, a ReminderViewHolder otherwise, or the
            // cast throws. A null u1 drops the change.
            0 -> (target as Chip).u1?.onCheckedChanged(buttonView, isChecked)
            else -> {
                val holder = target as ReminderViewHolder
                val position = holder.adapterPosition
                // -1 marks no valid position, so toggles from that holder are dropped.
                if (position != -1) {
                    holder.onToggle(position, isChecked)
                }
            }
        }
    }
}
