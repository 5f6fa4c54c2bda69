package testsupport

import android.app.Activity
import android.content.Intent
import android.os.Looper
import java.time.Duration
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Starts the app's other activities with the intents their start sites build; each one started ends with the test. */
class ActivityRule : ExternalResource() {
    val looper = shadowOf(Looper.getMainLooper())
    private val controllers = mutableListOf<ActivityController<*>>()

    fun <T : Activity> start(type: Class<T>, intent: Intent = Intent(RuntimeEnvironment.getApplication(), type)): T {
        prepareActivityStart()
        val controller = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup()
        controllers += controller
        looper.idleFor(Duration.ofSeconds(2))
        return controller.get()
    }

    /**
     * The activities [activity] started, in order; the system screen that the app's start opens to ask for exact alarms
     * (the device has not granted them) is left aside.
     */
    fun started(activity: Activity): List<Intent> = generateSequence { shadowOf(activity).nextStartedActivity }.toList().asReversed()
        .filter { it.action != android.provider.Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM }

    /** Lets the main looper run until [done] holds, for thirty seconds at most. */
    fun waitUntil(done: () -> Boolean) = idleMainLooperUntil(done)

    public override fun after() {
        controllers.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        looper.idleFor(Duration.ofSeconds(1))
    }
}
