/*
 * Feeds PowerBudgetMonitor Android battery and power-save broadcasts under Robolectric and reads
 * the resulting BudgetLevel from levelCollector. Battery state goes out as a sticky
 * ACTION_BATTERY_CHANGED, so a monitor started later still receives the last one. The main looper
 * is idled after each broadcast so its receiver runs before the assertion. A tighter level (lower
 * battery, power save) takes effect at once. A looser level, here from plugging in, takes effect
 * only after 30 s of looper time.
 */
package app.power

import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import android.os.PowerManager
import androidx.test.core.app.ApplicationProvider
import app.hybrid.render.BudgetLevel
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PowerStateReceiverTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * EXTRA_SCALE is fixed at 100, so `percent` is the level as a percentage; plugged = 0 means
     * running on battery.
     */
    private fun battery(percent: Int, plugged: Int = 0) {
        context.sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, percent)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged),
        )
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun batteryAndPowerSaveBroadcastsSetTheBudget() {
        // Sent before start(), so the sticky 50 % broadcast is what the monitor sees first and the
        // level stays HIGH.
        battery(50)
        val monitor = PowerBudgetMonitor(context, BudgetLevel.HIGH)
        monitor.start()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(BudgetLevel.HIGH, monitor.levelCollector.value)

        // At 15 % the budget drops to MID without any extra wait.
        battery(15)
        assertEquals(BudgetLevel.MID, monitor.levelCollector.value)

        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // The shadow must report power save before the broadcast goes out, because the broadcast
        // carries no mode of its own.
        shadowOf(powerManager).setIsPowerSaveMode(true)
        context.sendBroadcast(Intent(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED))
        shadowOf(Looper.getMainLooper()).idle()
        // Power save gives MINIMAL even though the battery state is unchanged at 15 %.
        assertEquals(BudgetLevel.MINIMAL, monitor.levelCollector.value)
        monitor.stop()
    }

    @Test
    fun looserLevelWaitsForTheHysteresisWindow() {
        battery(50)
        val monitor = PowerBudgetMonitor(context, BudgetLevel.HIGH)
        monitor.start()
        // The drop from 50 % to 5 % is a tighter level, so MINIMAL applies at once.
        battery(5)
        assertEquals(BudgetLevel.MINIMAL, monitor.levelCollector.value)

        battery(5, plugged = BatteryManager.BATTERY_PLUGGED_AC)
        // Plugging in on AC would allow a looser level, but it is held back for now.
        assertEquals(BudgetLevel.MINIMAL, monitor.levelCollector.value)
        // idleFor advances the looper's clock by 30 s, which runs the delayed step that releases
        // HIGH.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals(BudgetLevel.HIGH, monitor.levelCollector.value)
        monitor.stop()
    }
}
