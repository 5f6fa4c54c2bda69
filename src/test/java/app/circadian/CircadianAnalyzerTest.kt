package app.circadian

import app.ui2.AlarmItem
import app.ui2.ApplicationComponentImpl
import com.dalsatro.app.FocusApplication
import com.google.gson.Gson
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager
import java.time.LocalTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Circadian timing: the waking day counts from the earliest enabled alarm the user keeps, weekday alarms first; weekend-only alarms wake an hour later. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class CircadianAnalyzerTest {
    private val context = RuntimeEnvironment.getApplication()

    /** Stores the alarms as the alarm screen does, then runs an analysis, which reads them again. */
    private fun analyzeWith(vararg alarms: AlarmItem): CircadianDisplayInfo {
        context.getSharedPreferences("alarms", 0).edit().putString("alarmList", Gson().toJson(alarms.toList())).commit()
        val circadian = (BroadcastReceiverComponentManager.generatedComponent(context) as ApplicationComponentImpl).circadianAnalyzerProvider.get()
        val phase = circadian.analyze().category
        assertEquals(PhaseChangeEvent(phase), circadian.phaseFlow.value)
        return circadian.buildDisplayInfo()
    }

    private fun alarm(id: Int, hour: Int, minute: Int, daysMask: Int, enabled: Boolean = true) =
        AlarmItem(hour, minute, "wakeup", enabled, id, daysMask, emptyList(), 0, false, "Wake", 10)

    @Test
    fun wakeTimeComesFromTheEarliestEnabledWeekdayAlarm() {
        val weekdays = 0b0011111
        val weekend = 0b1100000
        val info = analyzeWith(alarm(1, 5, 0, weekdays, enabled = false), alarm(2, 7, 30, weekdays), alarm(3, 6, 45, weekend))
        assertEquals(LocalTime.of(7, 30), info.wakeTime)
        assertEquals(LocalTime.of(23, 30), info.sleepTime)

        assertEquals(LocalTime.of(7, 45), analyzeWith(alarm(3, 6, 45, weekend)).wakeTime)
    }
}
