/*
 * Drives VoiceComparisonDemoViewModel through a recording that is stopped right after it starts,
 * and then through Continue. The view model gets an AnalyticsTracker over a DAO proxy whose calls
 * all return Unit. A collector on Dispatchers.Main.immediate gathers its events, so they land in
 * the list when the main looper is idled.
 */
package com.dalsatro.app.features.onboarding

import android.os.Looper
import app.onboarding.DemoStartEvent
import app.onboarding.TransitionPhase
import app.onboarding.VoiceDemoAction
import app.onboarding.VoiceDemoEvent
import app.telemetry.AnalyticsTracker
import app.telemetry.PrivacyManager
import com.dalsatro.app.analytics.data.AnalyticsEventDao
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Voice demo: a take that left no audio goes back to the prompt; Continue leaves for the wizard. */
@RunWith(RobolectricTestRunner::class)
class VoiceComparisonDemoViewModelTest {
    @Test
    fun emptyTakeReturnsToThePromptAndContinueLeavesForTheWizard() {
        val context = RuntimeEnvironment.getApplication()
        val dao = Proxy.newProxyInstance(AnalyticsEventDao::class.java.classLoader, arrayOf(AnalyticsEventDao::class.java)) { _, _, _ -> Unit } as AnalyticsEventDao
        val vm = VoiceComparisonDemoViewModel(context, AnalyticsTracker(dao, PrivacyManager(context, dao)))
        val events = mutableListOf<VoiceDemoEvent>()
        CoroutineScope(Dispatchers.Main.immediate).launch { vm.events.collect { events += it } }

        vm.onAction(VoiceDemoAction.StartRecording)
        idle()
        // Stopped after one looper idle with no time advanced, so the take holds no audio and the
        // state goes back to IDLE with the too-short message.
        vm.onAction(VoiceDemoAction.StopRecording)
        assertEquals(TransitionPhase.IDLE, vm.uiState.value.phase)
        assertEquals("Recording too short. Try again.", vm.uiState.value.errorMessage)

        vm.onAction(VoiceDemoAction.Continue)
        idle()
        // Continue emits exactly one event, DemoStartEvent, once the looper has run.
        assertEquals(listOf<VoiceDemoEvent>(DemoStartEvent), events)
        assertTrue(vm.stages.isNotEmpty())
    }

    /**
     * Runs the main looper's queued tasks without advancing the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
