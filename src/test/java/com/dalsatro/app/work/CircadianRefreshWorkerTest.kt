/*
 * Runs CircadianRefreshWorker through the app's worker factory with
 * createWorkerWithDefaultFallback, which falls back to building the worker by reflection. It
 * checks that the worker recomputes planetary hours after the manual location changes. The order
 * is needed. A day is first computed for London. The coordinates then change, and the test shows
 * the cached London sunrise is still returned. Only then does the worker run and the sunrise move.
 */
package com.dalsatro.app.work

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import app.astronomy.PlanetaryHoursPreferences
import app.ui2.ApplicationComponentImpl
import com.dalsatro.app.FocusApplication
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.workerParameters

/** The circadian (planetary hours) refresh, created as WorkManager creates a worker the app's factory doesn't build. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class CircadianRefreshWorkerTest {
    @Test
    fun refreshDropsDaysComputedForAnOldLocation() = runBlocking {
        val context = RuntimeEnvironment.getApplication() as FocusApplication
        // The generated component is cast to ApplicationComponentImpl to reach
        // planetaryHoursRepository() directly.
        val hours = (BroadcastReceiverComponentManager.generatedComponent(context) as ApplicationComponentImpl).planetaryHoursRepository()
        val london = ZoneId.of("Europe/London")
        val date = LocalDate.of(2024, 6, 21)
        // The timezone stays London for both places, so only latitude and longitude differ between
        // the two computations.
        hours.preferences = PlanetaryHoursPreferences(enabled = true, manualLatitude = 51.5, manualLongitude = -0.13, manualTimezone = london)
        val inLondon = hours.getDayNightHoursForDate(date, london).sunrise
        // The user moves north: the day computed before is still the one kept.
        hours.preferences = hours.preferences.copy(manualLatitude = 57.15, manualLongitude = -2.1)
        // Shows that the kept day is stale before the worker runs; without it, the final check
        // could pass with no refresh at all.
        assertEquals(inLondon, hours.getDayNightHoursForDate(date, london).sunrise)

        val worker = context.workerFactory.createWorkerWithDefaultFallback(context, CircadianRefreshWorker::class.java.name, workerParameters())
        // doWork is called directly, so no WorkManager scheduling or constraints are involved.
        val result = (worker as CoroutineWorker).doWork()

        assertEquals(ListenableWorker.Result.success(), result)
        // Aberdeen's midsummer sunrise comes some twenty minutes before London's.
        val inAberdeen = hours.getDayNightHoursForDate(date, london).sunrise
        // A ten-minute margin needs a real recomputation for the new latitude, not just a small
        // rounding change in the sunrise.
        assertEquals(true, inAberdeen.isBefore(inLondon.minusMinutes(10)))
    }
}
