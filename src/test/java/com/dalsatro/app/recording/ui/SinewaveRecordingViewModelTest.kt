/*
 * Builds the sinewave recording view model by hand and drives it through its actions the way the
 * screen would. The real recorder reads Robolectric's tone microphone, and the main looper is
 * stepped by hand so that the countdown, the recording and the preview playback move on.
 * Reflection proxies stand in for the repositories: the user repository's proxy keeps each saved
 * recording in a list, and the test checks that list against the view model's state. The test
 * helpers at the end must run in order: toneRecorder grants the microphone permission and sets its
 * source, recordTake expects a countdown already started, and idleUntil does the waiting for both.
 */
package com.dalsatro.app.recording.ui

import affirmation.ContentRepository
import affirmation.UserAffirmationRepository
import affirmation.UserRepository
import android.Manifest
import android.app.Application
import android.content.Context
import android.provider.Settings
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import app.affirmation.sync.AffirmationRepository
import app.affirmation2.SuggestionCollector
import app.backup.RecordingStorage
import app.billing.BillingNotificationManager
import app.billing.BillingProvider
import app.billing.BillingResult
import app.billing.ClockIntegrityGuard
import app.billing.EntitlementStore
import app.billing.SubscriptionDetailsCache
import app.billing2.ApiClient
import app.content.BundleManifestRepository
import app.content.BundlePreferences
import app.content.BundleRepository
import app.exposure2.StatsDataSource
import app.flow.AtomicCounter
import app.journey.data.AffirmationAccessGate
import app.journey.data.RecordingPicker
import app.journey3.UserRecording
import app.premium.PremiumManager
import app.audio4.RecordingProcessor
import app.audio4.VadTrimProcessor
import app.journey3.DeviceTier
import app.recording.RecordingController
import audio.DeepFilterNetProcessor
import audio.SilenceTrimProcessor
import app.recording.ui.RecordingDialogAction
import app.recording.ui.RecordingPhase
import app.recording.ui.SaveRecordingAction
import app.recording.ui.StartRecordingAction
import app.recording.ui.StopRecordingAction
import app.recording.ui.TogglePreviewAction
import app.recording2.NoiseProfileStore
import app.recording2.VolumeCalibrationStore
import app.retention.NudgeEligibilityChecker
import app.retention.RetentionOrchestrator
import app.retention.RetentionStateStore
import app.security.EncryptedFileManager
import app.security.UaTextCipher
import app.share.DeviceIdHasher
import app.share.InstallIdProvider
import app.telemetry.AnalyticsTracker
import app.telemetry.PrivacyManager
import app.telemetry.Telemetry
import app.telemetry.TelemetryLedger
import app.telemetry.TelemetryOutbox
import com.dalsatro.app.analytics.data.AnalyticsEventDao
import com.dalsatro.app.data.db.UserProgressDao
import com.velroren.sdk.android.data.db.UserAffirmationDao
import gamification.MilestoneUnlockRepository
import milestones.CohortResolver
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import testsupport.testWorkManager
import testsupport.toneMicrophone

/**
 * Recording: a take recorded on the sinewave screen (through the app's recorder and Robolectric's microphone) is
 * kept as the user's recording of the affirmation.
 */
@RunWith(RobolectricTestRunner::class)
class SinewaveRecordingViewModelTest {
    /**
     * Builds an object for interface T that sends every call to answer, with the method's name and
     * its arguments (null when there are none). The default answer returns Unit, so each call is
     * accepted and has no effect.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any? = { _, _ -> Unit }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args) } as T

    @Test
    fun recordedTakeIsSavedAsTheUsersRecording() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val recorder = toneRecorder(context)
        // Gives Settings.Secure a fixed ANDROID_ID before the device hasher, API client and
        // telemetry below are built from this context.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        val workManager = testWorkManager(context)
        val saved = mutableListOf<UserRecording>()
        // Each saveRecording call appends its recording to saved, and
        // countRecordingsForAffirmation returns the list's current size. The count is 0 before the
        // first save and 1 before the second, which is when the test expects the overwrite dialog.
        val userRepository = proxy<UserRepository> { name, args ->
            if (name == "saveRecording") saved += args!![0] as UserRecording
            if (name == "countRecordingsForAffirmation") saved.size else Unit
        }
        val contentRepository = proxy<ContentRepository>()
        val userAffirmationRepository = proxy<UserAffirmationRepository>()
        val dao = proxy<AnalyticsEventDao>()
        val privacy = PrivacyManager(context, dao)
        val hasher = DeviceIdHasher(context)
        val apiClient = ApiClient(context, hasher, InstallIdProvider(context))
        val telemetry = Telemetry(context, privacy, hasher, TelemetryOutbox(context), workManager, TelemetryLedger())
        val tracker = AnalyticsTracker(dao, privacy)
        // The billing proxy answers resumePendingPurchase with PurchaseCanceled and returns Unit
        // for every other call.
        val premiumManager = PremiumManager(
            EntitlementStore(context, ClockIntegrityGuard()),
            proxy<BillingProvider> { name, _ -> if (name == "resumePendingPurchase") BillingResult.PurchaseCanceled else Unit },
            tracker, apiClient, telemetry, dagger.Lazy { BillingNotificationManager(context) }, hasher,
            CoroutineScope(SupervisorJob() + Dispatchers.IO),
        )
        val retentionStore = RetentionStateStore(context)
        val bundleRepository = BundleRepository(context, BundleManifestRepository(context))
        val bundlePreferences = BundlePreferences(context)
        val gate = AffirmationAccessGate(bundleRepository, bundlePreferences, premiumManager)
        val picker = RecordingPicker(contentRepository, userRepository, gate)
        // Real stores and helpers over the Robolectric context, the proxies above and the tone
        // recorder, passed in the order the constructor takes them.
        val vm = SinewaveRecordingViewModel(
            recorder, CohortResolver(), contentRepository, userRepository,
            AffirmationRepository(proxy<UserAffirmationDao>(), UaTextCipher()),
            SuggestionCollector(userRepository, contentRepository, userAffirmationRepository, proxy<StatsDataSource>(), picker, gate),
            premiumManager, context as Application, SavedStateHandle(),
            RetentionOrchestrator(retentionStore, NudgeEligibilityChecker(retentionStore), telemetry, premiumManager, SubscriptionDetailsCache(context, apiClient), context),
            VolumeCalibrationStore(context), NoiseProfileStore(context), tracker, MilestoneUnlockRepository(proxy<UserProgressDao>()),
            bundleRepository, bundlePreferences, gate, picker, RecordingStorage(context, userAffirmationRepository, contentRepository),
            EncryptedFileManager(context), AtomicCounter(),
        )

        // Starts the screen for one affirmation; both nullable arguments are left null.
        vm.start(null, "aff_confidence_01", "I speak with confidence", null)
        vm.onAction(StartRecordingAction)
        recordTake(vm)
        vm.onAction(StopRecordingAction)
        // Stopping moves the take to review on the looper, so the test waits for PREVIEW before it
        // starts the preview.
        idleUntil { vm.uiState.value.flowState == RecordingPhase.PREVIEW }
        // Listening to the take: the preview ends by itself and the Listen button turns back.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(vm.processedFilePath!!), ShadowMediaPlayer.MediaInfo(2400, 0))
        vm.onAction(TogglePreviewAction)
        assertTrue(vm.uiState.value.isPreviewPlaying)
        // Moving the looper clock 2500 ms passes the clip's 2400 ms end, so playback completes and
        // the playing flag is cleared.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2500))
        assertFalse(vm.uiState.value.isPreviewPlaying)
        vm.onAction(SaveRecordingAction)
        idleUntil { vm.uiState.value.flowState == RecordingPhase.POST_SAVE_PREVIEW }

        // Only one saveRecording call went through the proxy, and it carries the id, duration and
        // path checked below.
        assertEquals(1, saved.size)
        val recording = saved[0]
        assertEquals("aff_confidence_01", recording.affirmationId)
        assertTrue(recording.durationMs!! >= 1000)
        assertTrue(File(recording.filePath).isFile)
        // The saved file sits under the app's private filesDir/recordings directory.
        assertTrue(recording.filePath.startsWith(File(context.filesDir, "recordings").absolutePath))
        assertEquals(listOf(recording.id), vm.uiState.value.savedRecordingIds)

        // A second take of the same affirmation asks before it is saved as version 2.
        vm.onAction(StartRecordingAction)
        recordTake(vm)
        vm.onAction(StopRecordingAction)
        idleUntil { vm.uiState.value.flowState == RecordingPhase.PREVIEW }
        vm.onAction(SaveRecordingAction)
        // With the count at 1, the save stops at the overwrite dialog and the proxy has not
        // received a second recording.
        idleUntil { vm.uiState.value.showOverwriteDialog }
        assertEquals(1, saved.size)
        // Confirming the dialog lets the second save finish, which brings the count to 2.
        vm.onAction(RecordingDialogAction)
        idleUntil { vm.uiState.value.flowState == RecordingPhase.POST_SAVE_PREVIEW }
        assertEquals(2, saved.size)
    }

    /** The room check's level is the RMS of the sampled noise: the tone microphone (amplitude 8000) reads 8000/√2 of 32768, about -15.3 dB. */
    @Test
    fun roomNoiseLevelIsTheRmsOfItsSamples() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val recorder = toneRecorder(context)

        // computeRmsDb is a suspend function, so runBlocking waits for it. Worked example: 8000/√2
        // ≈ 5657, and 5657/32768 ≈ 0.1726; then 20·log10(0.1726) ≈ -15.26, checked to within 0.1
        // dB.
        val db = kotlinx.coroutines.runBlocking { recorder.computeRmsDb(500) }!!

        assertEquals(-15.26f, db, 0.1f)
    }

    /** The app's recorder over Robolectric's microphone, which plays the tone, with the permission granted. */
    private fun toneRecorder(context: Context): RecordingController {
        // Both the permission and the source are set before the controller is built, and each
        // recording test takes a new controller.
        shadowOf(context as Application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        ShadowAudioRecord.setSource(toneMicrophone())
        return RecordingController(
            RecordingProcessor(context, DeviceTier.HIGH, DeepFilterNetProcessor(context), VadTrimProcessor(context)),
            SilenceTrimProcessor(context),
        )
    }

    /** The 3-2-1 countdown runs (the room is sampled meanwhile), the microphone starts and records about a second. */
    private fun recordTake(vm: SinewaveRecordingViewModel) {
        // Right after StartRecordingAction the countdown shows 3.
        assertEquals(3, vm.uiState.value.countdownDigit)
        // Moves the clock through the countdown's first 2000 ms. The idleUntil calls then step the
        // looper on until RECORDING begins and the raw file holds at least 96,000 bytes.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2000))
        idleUntil { vm.uiState.value.flowState == RecordingPhase.RECORDING }
        idleUntil { File(vm.rawFilePath!!).length() >= 48000 * 2 }
    }

    /**
     * The deadline is wall-clock time, not looper time: each pass runs the pending main-looper
     * tasks and then sleeps 20 ms, so the recording threads can write. The final assert turns a
     * timeout into a test failure instead of letting the test go on.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }
}
