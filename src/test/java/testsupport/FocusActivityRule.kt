package testsupport

import android.os.Looper
import com.dalsatro.app.FocusActivity
import java.time.Duration
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer

/**
 * Starts FocusActivity as the launcher does, with frames running only as the clock moves (its first screens animate
 * without end). Compose's UI dispatcher outlives a test, and a frame it waits for when the test ends would hold every
 * later test's frames: after each test the activity ends and its last frame runs.
 */
class FocusActivityRule : ExternalResource() {
    val looper = shadowOf(Looper.getMainLooper())
    private var controller: ActivityController<FocusActivity>? = null

    fun start(): FocusActivity {
        ShadowChoreographer.setPaused(true)
        controller = Robolectric.buildActivity(FocusActivity::class.java).setup()
        looper.idleFor(Duration.ofSeconds(2))
        return controller!!.get()
    }

    /** Taps [label] on the Compose screen whose texts include [screenText] and lets two seconds pass. */
    fun tap(activity: FocusActivity, label: String, screenText: String = label) {
        val screen = screenShowing(activity, screenText)
        org.junit.Assert.assertNotNull("no screen shows $screenText", screen)
        click(screen!!, label)
        looper.idleFor(Duration.ofSeconds(2))
    }

    override fun after() {
        controller?.pause()?.stop()?.destroy()
        looper.idleFor(Duration.ofSeconds(1))
    }
}
