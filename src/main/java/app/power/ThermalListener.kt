/*
 * Maps each thermal status change to a budget tier, stores it on the owner and asks the owner to
 * recompute its level.
 */
package app.power

import android.os.Build
import android.os.PowerManager
import androidx.annotation.RequiresApi
import app.hybrid.render.BudgetLevel

/** Thermal status changes (API 29+) mapped to the thermal tier, as PowerBudgetMonitor.start primes it. */
@RequiresApi(Build.VERSION_CODES.Q)
internal class ThermalListener(private val owner: PowerBudgetMonitor) : PowerManager.OnThermalStatusChangedListener {
    override fun onThermalStatusChanged(status: Int) {
        // Light or no throttling keeps MAX, moderate drops to MID, and severe or worse drops to
        // MINIMAL. Unknown values fall back to MAX.
        owner.thermalLevel = when (status) {
            PowerManager.THERMAL_STATUS_NONE,
            PowerManager.THERMAL_STATUS_LIGHT -> BudgetLevel.MAX
            PowerManager.THERMAL_STATUS_MODERATE -> BudgetLevel.MID
            PowerManager.THERMAL_STATUS_SEVERE,
            PowerManager.THERMAL_STATUS_CRITICAL,
            PowerManager.THERMAL_STATUS_EMERGENCY,
            PowerManager.THERMAL_STATUS_SHUTDOWN -> BudgetLevel.MINIMAL
            else -> BudgetLevel.MAX
        }
        owner.applyLevel()
    }
}
