package testsupport

import android.content.Intent
import android.os.Looper
import com.dalsatro.app.FocusActivity
import java.io.File
import java.time.Duration
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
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

    fun start(intent: Intent? = null): FocusActivity {
        prepareActivityStart()
        controller = Robolectric.buildActivity(FocusActivity::class.java, intent).setup()
        looper.idleFor(Duration.ofSeconds(2))
        return controller!!.get()
    }

    /** Starts past onboarding, with the staged content present, on the tabs (or where [intent] leads). */
    fun startOnTabs(intent: Intent? = null): FocusActivity {
        val context = RuntimeEnvironment.getApplication()
        context.getSharedPreferences("dalsatro_onboarding", 0).edit().putString("content_language", "en")
            .putBoolean("language_notice_acknowledged", true).putBoolean("onboarding_complete", true).commit()
        val blobs = File(context.getExternalFilesDir(null), "blobs/sha256").apply { mkdirs() }
        for (i in 0 until 100) File(blobs, "seg$i.ogg").createNewFile()
        return start(intent)
    }

    /** Shows the tab whose bottom-navigation label is [label], letting the pager's scroll end. */
    fun showTab(activity: FocusActivity, label: String) {
        tap(activity, label, "Affirmations")
        looper.idleFor(Duration.ofSeconds(5))
        val pager = activity.findViewById<androidx.viewpager2.widget.ViewPager2>(com.dalsatro.app.R.id.tab_view_pager)!!
        waitUntil { pager.scrollState == androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_IDLE }
    }

    /** Taps [label] on the Compose screen whose texts include [screenText] and lets two seconds pass. */
    fun tap(activity: FocusActivity, label: String, screenText: String = label) {
        val screen = screenShowing(activity, screenText)
        org.junit.Assert.assertNotNull("no screen shows $screenText", screen)
        click(screen!!, label)
        looper.idleFor(Duration.ofSeconds(2))
    }

    /** Lets the main looper run until [done] holds, for thirty seconds at most (the app's background work lands late). */
    fun waitUntil(done: () -> Boolean) = idleMainLooperUntil(done)

    public override fun after() {
        controller?.pause()?.stop()?.destroy()
        looper.idleFor(Duration.ofSeconds(1))
    }
}

/**
 * Frames run only as the clock moves, the device has an Android id (the app hashes it for its server calls; Robolectric's
 * has none), and the manifest's androidx.startup provider has run, as a device runs it when the process starts
 * (Robolectric makes a provider only when it is first asked for).
 */
fun prepareActivityStart() {
    ShadowChoreographer.setPaused(true)
    resumeStalledFrames()
    android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver,
        android.provider.Settings.Secure.ANDROID_ID, "0123456789abcdef")
    // Its initializers run once a process, and this one outlives each test's Application: they run anew for this one,
    // and ProcessLifecycleOwner counts only this one's activities (a start command run as a test leaves its activity).
    androidx.startup.AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    val owner = androidx.lifecycle.ProcessLifecycleOwner.get()
    mapOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true).forEach { (field, value) ->
        owner.javaClass.getDeclaredField(field).apply { isAccessible = true }.set(owner, value)
    }
    RuntimeEnvironment.getApplication().contentResolver.acquireContentProviderClient("com.dalsatro.app.androidx-startup")?.close()
}

/** Lets the main looper run until [done] holds, for thirty seconds at most (the app's background work lands late). */
fun idleMainLooperUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 30_000
    while (!done() && System.currentTimeMillis() < deadline) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
}

/**
 * The main thread's Choreographer outlives a test but the clock and the looper's messages don't: it skips every frame
 * older than the last one an earlier test drew, and a frame it had asked for when that test ended never comes, so later
 * screens would stop drawing for a while. A start forgets both.
 */
fun resumeStalledFrames() {
    val choreographer = android.view.Choreographer.getInstance()
    fun field(name: String) = android.view.Choreographer::class.java.getDeclaredField(name).apply { isAccessible = true }
    field("mLastFrameTimeNanos").setLong(choreographer, 0L)
    val scheduled = field("mFrameScheduled")
    if (scheduled.getBoolean(choreographer)) {
        scheduled.setBoolean(choreographer, false)
        choreographer.postFrameCallback { }
    }
}
