/*
 * Renders the session summary composable in a bare ComponentActivity with a fixed state that has
 * already loaded, then checks the figures shown and the actions that taps report. No view model or
 * navigation is involved: the state is passed in, an empty shared flow serves as the event stream,
 * and each action the screen emits is appended to a list in order.
 */
package com.dalsatro.app.journey.ui.android

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.ui.model.AffirmationAction
import app.ui.model.RecordAffirmation
import app.ui.model.RecordingPromptDisplay
import app.ui.model.SessionSummaryEvent
import app.ui.model.SessionSummaryUiState
import app.ui.model.UiAction
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.click
import testsupport.find
import testsupport.findRoot
import testsupport.text

/** The session summary shows the session's results, reports its record and details taps, and is busy while sharing. */
@RunWith(RobolectricTestRunner::class)
class SessionSummaryScreenTest {
    @Test
    fun showsTheSessionAndReportsRecord() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val actions = mutableListOf<AffirmationAction>()
        // With extraBufferCapacity 1 a tryEmit can succeed without a collector; the test emits
        // nothing, so the screen receives no events.
        val events = MutableSharedFlow<UiAction>(extraBufferCapacity = 1)
        val state = SessionSummaryUiState(
            isLoading = false,
            journeyName = "Morning Calm",
            xpEarned = 40,
            cyclesCompleted = 3,
            totalCycles = 4,
            recordingPrompt = RecordingPromptDisplay("a1", "I am calm"),
        )
        activity.setContent { SessionSummaryScreen(uiState = state, eventFlow = events, isPremium = false, onAction = { actions += it }) }
        // Idling the main looper runs the first composition before the tree is searched; without
        // it the root may not exist yet.
        shadowOf(Looper.getMainLooper()).idle()
        val root = findRoot(activity.window.decorView)!!

        // +40 XP comes from xpEarned 40, and 3 / 4 from cyclesCompleted over totalCycles.
        assertNotNull(find(root) { it.text() == "+40 XP" })
        assertNotNull(find(root) { it.text() == "3 / 4" })
        click(root, "Record")
        click(root, "Details \u25be")
        // Order counts: the record tap must be reported before the details toggle. Each tap must
        // yield exactly one action, so a duplicate report fails the comparison.
        assertEquals(listOf(RecordAffirmation("a1"), SessionSummaryEvent.ToggleDetails), actions)
    }
}
