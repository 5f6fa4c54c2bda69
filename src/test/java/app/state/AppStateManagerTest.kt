/*
 * Takes AppStateManager from the Hilt-generated application component of FocusApplication and
 * dispatches 1,000 playback-position updates to it. The action history is expected to keep only
 * the latest 100, ending with the last update dispatched.
 */
package app.state

import app.ui2.ApplicationComponentImpl
import com.dalsatro.app.FocusApplication
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The app state's action history: a long session's progress ticks keep only the latest actions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class AppStateManagerTest {
    @Test
    fun progressTicksKeepTheHistoryBounded() {
        val context = RuntimeEnvironment.getApplication()
        // The generated component is read from the application and cast to
        // ApplicationComponentImpl, so the manager comes from the provider the application's
        // component holds.
        val manager = (BroadcastReceiverComponentManager.generatedComponent(context) as ApplicationComponentImpl).appStateManagerProvider.get()
        // Positions run 0, 100, and so on up to 99,900 ms against a 100,000 ms duration. The last
        // one dispatched is it = 999, at 99,900.
        repeat(1000) { manager.dispatch(UpdatePlaybackPosition(it * 100L, 100_000L)) }
        assertEquals(100, manager.actionHistory.size)
        assertEquals(UpdatePlaybackPosition(99_900L, 100_000L), manager.actionHistory.last().action)
    }
}
