package com.dalsatro.app.journey.ui.android

import android.media.MediaFormat
import android.provider.Settings
import android.view.View.MeasureSpec
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.workDataOf
import app.audio4.PlaybackPosition
import app.audio4.PlaybackState
import app.journey3.JourneyConfig
import com.dalsatro.app.FocusApplication
import com.dalsatro.app.data.sync.ContentSyncWorker
import com.dalsatro.app.dalsatro.ui.wizard.JourneyCreationWizardFragment
import com.dalsatro.app.subscription.ui.PaywallDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import testsupport.FocusActivityRule
import testsupport.screenShowing
import testsupport.withStubServer
import testsupport.workerParameters

/**
 * The Home tab (journey home), as the app opens on it, and the dynamic player that starts its journeys (its free preview
 * limit too, and the affirmations that the content sync installed).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class HomeTabTest {
    @get:Rule
    val app = FocusActivityRule()

    @Test
    fun homeIsTheJourneyHomeAndCustomiseOpensTheWizard() {
        val activity = app.startOnTabs()
        assertTrue(activity.supportFragmentManager.fragments.any { it is JourneyHomeFragment })
        app.tap(activity, "Customise")
        assertTrue(activity.supportFragmentManager.findFragmentByTag("journey_creation_wizard") is JourneyCreationWizardFragment)
    }

    @Test
    fun assemblingJourneyShowsItsProgressAndCancelLeavesThePlayer() {
        val activity = app.startOnTabs()
        // As the wizard starts a journey: the config and auto-start handed over, then the player opened.
        DynamicPlayerComposeFragment.pendingConfig = JourneyConfig(durationMs = 300_000)
        DynamicPlayerComposeFragment.pendingAutoStart = true
        activity.navigateToFragment("dynamic_player")
        // The player opens and is laid out as by its first frame, before the main looper runs on and the assembly's
        // background steps land (an empty catalogue assembles at once).
        activity.supportFragmentManager.executePendingTransactions()
        val window = activity.window.decorView
        window.measure(MeasureSpec.makeMeasureSpec(window.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(window.height, MeasureSpec.EXACTLY))
        window.layout(window.left, window.top, window.right, window.bottom)
        assertNotNull(screenShowing(activity, "Building Your Unique Journey"))
        app.tap(activity, "Cancel", "Please don't close this screen.")
        app.waitUntil { activity.supportFragmentManager.findFragmentByTag("dynamic_player") == null }
        assertNull(activity.supportFragmentManager.findFragmentByTag("dynamic_player"))
    }

    /** The work enqueued under [tag], run as WorkManager runs it once its delay and network constraint are met (Robolectric meets neither). */
    private fun runEnqueued(context: FocusApplication, tag: String, handedOn: Data = Data.EMPTY): Data {
        val id = WorkManager.getInstance(context).getWorkInfosByTag(tag).get().single { !it.state.isFinished }.id.toString()
        val spec = runBlocking(Dispatchers.IO) { WorkManagerImpl.getInstance(context).workDatabase.workSpecDao().getWorkSpec(id)!! }
        var result: ListenableWorker.Result = ListenableWorker.Result.retry()
        for (attempt in 1..3) if (result is ListenableWorker.Result.Retry) {
            val worker = context.workerFactory.createWorker(context, spec.workerClassName, workerParameters(Data.Builder().putAll(spec.input).putAll(handedOn).build()))
            result = runBlocking { (worker as CoroutineWorker).doWork() }
        }
        assertTrue("$tag: $result", result is ListenableWorker.Result.Success)
        return result.outputData
    }

    @Test
    fun journeyAfterContentSyncPlaysTheInstalledAffirmations() = withStubServer {
        val context = RuntimeEnvironment.getApplication() as FocusApplication
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        // The first start's content sync: it enqueues the core bundle's download, whose install hands the segments on. The
        // process's WorkManager outlives each test's app: bundle works that earlier tests left go first, as a new device has none.
        listOf("bundle_download", "bundle_install").forEach { WorkManager.getInstance(context).cancelAllWorkByTag(it).result.get() }
        val sync = context.workerFactory.createWorker(context, ContentSyncWorker::class.java.name, workerParameters(workDataOf("is_first_install" to true)))
        runBlocking { (sync as CoroutineWorker).doWork() }
        runEnqueued(context, "bundle_install_core_v1_segments", runEnqueued(context, "bundle_core_v1_segments"))
        // A device decodes the installed tones (16-bit PCM WAV): Robolectric's extractor and codec are given their samples.
        ShadowMediaCodec.addDecoder("audio/raw", ShadowMediaCodec.CodecConfig(8192, 8192) { input, output -> output.put(input) })
        for (tone in context.getExternalFilesDir("segments")!!.listFiles { f -> f.extension == "wav" }!!) {
            val format = MediaFormat.createAudioFormat("audio/raw", 48_000, 1)
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(tone.path), format, tone.readBytes().copyOfRange(44, tone.length().toInt()))
        }

        val activity = app.startOnTabs()
        app.tap(activity, "Create a journey")
        app.waitUntil { screenShowing(activity, "Start Adventure") != null }
        app.tap(activity, "Start Adventure")
        fun engine() = activity.supportFragmentManager.fragments.filterIsInstance<DynamicPlayerComposeFragment>().singleOrNull()?.viewModel?.streamingPlayer
        app.waitUntil { engine()?.currentPlan != null && engine()!!.playbackState.value != PlaybackState.ASSEMBLING }
        try {
            assertEquals(listOf("aff_calm_001"), engine()!!.currentPlan!!.affirmationsUsed)
            assertTrue((engine()!!.getEndOfSessionMetrics(480_000).audibilityScore ?: 0f) > 0f)
            // The player's title names the journey by its theme, with the theme's emoji.
            app.waitUntil { screenShowing(activity, "🌊 Calm") != null }
            assertNotNull(screenShowing(activity, "🌊 Calm"))
        } finally {
            engine()!!.resetSessionInternal(0L)
        }
    }

    @Test
    fun freeJourneyStopsAtThePreviewLimitAndItsUpgradeOpensThePaywall() {
        val activity = app.startOnTabs()
        DynamicPlayerComposeFragment.pendingConfig = JourneyConfig(durationMs = 600_000)
        activity.navigateToFragment("dynamic_player")
        app.waitUntil { activity.supportFragmentManager.fragments.any { it is DynamicPlayerComposeFragment && it.isResumed } }
        val player = activity.supportFragmentManager.fragments.filterIsInstance<DynamicPlayerComposeFragment>().single()
        val engine = player.viewModel.streamingPlayer
        try {
            // The journey plays and reaches five of its ten minutes, as the engine's audio thread reports them.
            engine.playerState.value = PlaybackState.PLAYING
            engine.positionState.value = PlaybackPosition(300_000, 600_000, 0.5f)
            app.waitUntil { screenShowing(activity, "Upgrade") != null }
            assertEquals(PlaybackState.PAUSED, engine.playbackState.value)
            app.tap(activity, "Upgrade")
            app.waitUntil { player.childFragmentManager.findFragmentByTag("dynamic_player_paywall") != null }
            assertTrue(player.childFragmentManager.findFragmentByTag("dynamic_player_paywall") is PaywallDialogFragment)
        } finally {
            engine.resetSessionInternal(0L)
        }
    }
}
