/*
 * Calls schedulePreRenderWork twice and checks that the unique work "nugget_pre_render" holds one
 * enqueued periodic request with its tag, a 12-hour interval and network and charging constraints.
 */
package app.util2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.testWorkManager

/** Nugget pre-render: the start schedules one periodic worker, kept unique across starts. */
@RunWith(RobolectricTestRunner::class)
class PreRenderScheduleTest {
    @Test
    fun schedulesOnePeriodicPreRenderWorkerOnIdleCharging() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val workManager = testWorkManager(context)

        schedulePreRenderWork(context)
        // The second call must not add a second request under the same unique name.
        schedulePreRenderWork(context)

        // get blocks for up to 10 seconds on the WorkManager query.
        val infos = workManager.getWorkInfosForUniqueWork("nugget_pre_render").get(10, TimeUnit.SECONDS)
        assertEquals(1, infos.size)
        val info = infos[0]
        assertEquals(WorkInfo.State.ENQUEUED, info.state)
        assertTrue("nugget_pre_render" in info.tags)
        // 12 hours is 43,200,000 ms.
        assertEquals(TimeUnit.HOURS.toMillis(12), info.periodicityInfo!!.repeatIntervalMillis)
        assertEquals(NetworkType.CONNECTED, info.constraints.requiredNetworkType)
        assertTrue(info.constraints.requiresCharging())
    }
}
