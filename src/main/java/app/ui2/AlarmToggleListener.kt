/*
 * Forwards a checked change on one alarm's button to its adapter through one of two callbacks,
 * chosen when the listener is built.
 */
package app.ui2

import android.util.Log
import android.widget.CompoundButton

class AlarmToggleListener private constructor(
    private val mode: Int,
    private val adapter: AlarmAdapter,
    private val alarm: AlarmItem,
) : CompoundButton.OnCheckedChangeListener {

    /**
     * The order of the arguments sets the mode. With the adapter first the mode is 1, which calls
     * onItemToggle. With the alarm first the mode is 0, which calls adapter.listener.
     */
    constructor(adapter: AlarmAdapter, alarm: AlarmItem) : this(1, adapter, alarm)

    constructor(alarm: AlarmItem, adapter: AlarmAdapter) : this(0, adapter, alarm)

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (mode) {
            0 -> {
                // Logs the alarm's stored enabled value next to the new state before forwarding.
                Log.e("AlarmAdapter", "⚡⚡⚡ Toggle CHANGED! Alarm ID: ${alarm.id}, ${alarm.enabled} → $isChecked")
                adapter.listener(alarm, isChecked)
            }
            else -> adapter.onItemToggle(alarm, isChecked)
        }
    }
}
