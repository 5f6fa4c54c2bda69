/*
 * Carries three system broadcasts into PowerBudgetMonitor. Each instance copies one signal into
 * the monitor's shared volatile fields, then calls applyLevel so the monitor recomputes and
 * publishes its budget level. The monitor creates one instance per kind and registers each for its
 * own action.
 */
package app.power

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import app.hybrid.render.BudgetLevel

/**
 * Receives the power-save, device-idle and battery broadcasts for the owning
 * [PowerBudgetMonitor]; [kind] selects which signal this instance handles.
 */
internal class PowerStateReceiver(
    private val owner: PowerBudgetMonitor,
    private val kind: Int,
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (kind) {
            // The power-save and idle branches read nothing from the intent; they re-read the
            // current state from PowerManager.
            KIND_POWER_SAVE -> {
                owner.powerSaveMode = owner.powerManager.isPowerSaveMode
                owner.applyLevel()
            }
            KIND_DEVICE_IDLE -> {
                owner.deviceIdle = owner.powerManager.isDeviceIdleMode
                owner.applyLevel()
            }
            KIND_BATTERY -> {
                val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
                // This is the same mapping that start uses for the sticky broadcast. For example,
                // level 15 at scale 100 gives 15 and maps to MID, while 9 maps to MINIMAL. Missing
                // extras count as 100 and map to MAX, and any plug type forces MAX.
                val percent = if (level >= 0 && scale > 0) level * 100 / scale else 100
                val charging = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0
                owner.batteryLevel = when {
                    charging -> BudgetLevel.MAX
                    percent < 10 -> BudgetLevel.MINIMAL
                    percent < 20 -> BudgetLevel.MID
                    else -> BudgetLevel.MAX
                }
                owner.applyLevel()
            }
        }
    }

    companion object {
        const val KIND_BATTERY = 0
        const val KIND_DEVICE_IDLE = 1
        const val KIND_POWER_SAVE = 2
    }
}
