/*
 * Binds a list of AlarmItem records into rows inflated from the item_alarm layout. updateItems
 * swaps the whole list and redraws every row, while updateAppearance finds one alarm by id and
 * rebinds only its row. Selection lives in selectedIds and is read on each bind to pick the check
 * icon and footer visibility. The enable switch writes the new state into the item, reports it
 * through listener, then refreshes that row. Clicks, long presses and the vibrate checkbox are
 * handed to listener objects built with this adapter and the bound item.
 */
package app.ui2

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsatro.app.R

class AlarmAdapter(
    @JvmField val listener: (AlarmItem, Boolean) -> Unit,
    @JvmField val callbacks: (AlarmItem) -> Unit,
    @JvmField val onItemToggle: (AlarmItem, Boolean) -> Unit
) : RecyclerView.Adapter<SoundViewHolder>() {

    var items: List<AlarmItem> = emptyList()
    /**
     * Holds AlarmItem ids. It is only read during binding, so a change shows on screen only after
     * that row is rebound.
     */
    @JvmField val selectedIds = mutableSetOf<Int>()
    @JvmField val onItemClick: (AlarmItem) -> Unit = {}
    @JvmField val onDayToggle: (AlarmItem) -> Unit = {}
    @JvmField val onLongPress: (AlarmItem) -> Unit = {}
    @JvmField val onSwipe: () -> Boolean = { false }
    val isExpanded: (AlarmItem) -> Boolean = { false }

    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(newItems: List<AlarmItem>) {
        this.items = newItems
        notifyDataSetChanged()
    }

    /**
     * isSelected is computed once here and captured by the listeners below, so they see the
     * selection as it stood at bind time.
     */
    override fun onBindViewHolder(holder: SoundViewHolder, position: Int) { val item = items[position]
        val isSelected = selectedIds.contains(item.id)
        if (item.label.isNotBlank()) { holder.titleView.text = item.label; holder.titleView.visibility = View.VISIBLE } else { holder.titleView.visibility = View.GONE }
        // Zero-pads both fields, so hour 7 and minute 5 show as "07:05".
        holder.subtitleView.text = String.format("%02d:%02d", item.hour, item.minute)
        // Falls back to the fixed text whenever describeDays returns a blank string.
        holder.detailView.text = AlarmHelper.describeDays(item.daysMask).takeIf { it.isNotBlank() } ?: "One-time alarm"; holder.detailView.visibility = View.VISIBLE
        // The old listener is removed before isChecked is set, because setting it would otherwise
        // fire a recycled row's listener and write a stale item.
        holder.enabledSwitch.setOnCheckedChangeListener(null); holder.enabledSwitch.isChecked = item.enabled; holder.enabledSwitch.setOnCheckedChangeListener { _, isChecked -> run { item.enabled = isChecked; listener(item, isChecked); updateAppearance(item, isSelected) } }
        holder.iconView.setImageResource(if (isSelected) R.drawable.ic_check_selected else R.drawable.ic_check_unselected)
        holder.dividerView.setOnClickListener(SelectableItemClickListener(this, item, isSelected, position)); holder.itemView.setOnLongClickListener(SelectableItemLongClickListener(this, item))
        holder.footerView.visibility = if (isSelected) View.VISIBLE else View.GONE; holder.badgeView.text = AlarmHelper.soundLabel(item.sound)
        // Maps each day view's position to a bit in daysMask: the first view tests bit 6, the rest
        // test bits 0 to 5.
        val dayIndices = intArrayOf(6, 0, 1, 2, 3, 4, 5)
        // For example, daysMask 65 (bits 0 and 6) highlights only the first two day views.
        holder.dayViews.forEachIndexed { index, view -> val isDaySelected = (item.daysMask and (1 shl dayIndices[index])) != 0; view.isSelected = isDaySelected; if (isDaySelected) { view.setBackgroundResource(R.drawable.bg_day_selected); view.setTextColor(0xFFFFFFFF.toInt()); view.alpha = 1f } else { view.setBackgroundResource(R.drawable.bg_day_unselected); view.setTextColor(0x80FFFFFF.toInt()); view.alpha = 1f } }
        // Cleared for the same reason as the switch, so binding vibrate does not trigger
        // AlarmToggleListener.
        holder.checkBox.setOnCheckedChangeListener(null); holder.checkBox.isChecked = item.vibrate
        holder.checkBox.setOnCheckedChangeListener(AlarmToggleListener(this, item))
        holder.containerView.setOnClickListener(SelectableItemActionListener(this, item, 0)); holder.actionView.setOnClickListener(SelectableItemActionListener(this, item, 1))
        // A recycled row keeps its old background unless it is reset here, so the non-expanded
        // case sets colour 0.
        if (isExpanded(item)) { holder.itemView.setBackgroundColor(0x33FF0000) } else { holder.itemView.setBackgroundColor(0) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SoundViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_alarm, parent, false)
        return SoundViewHolder(view)
    }

    /**
     * Looks the row up by id, not by a stored position, so it follows the current list; an id that
     * is no longer present notifies nothing.
     */
    fun updateAppearance(item: AlarmItem, isSelected: Boolean) { val position = items.indexOfFirst { it.id == item.id }; if (position != -1) notifyItemChanged(position) }
    override fun getItemCount(): Int = items.size
}
