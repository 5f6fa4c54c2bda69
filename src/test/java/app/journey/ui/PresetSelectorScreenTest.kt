/*
 * Composes PresetSelectorScreen in a bare activity with a single preset and collects every
 * VoiceAction it emits. The test plays the view model's part by editing the state itself. The
 * screen never changes its own state, so Continue stays disabled until the test sets
 * selectedPreset and recomposes.
 */
package app.journey.ui

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import app.journey3.VoicePreset
import app.ui.model.ContinueTapped
import app.ui.model.EnterCustomMode
import app.ui.model.PresetDisplayItem
import app.ui.model.PresetSelectorUiState
import app.ui.model.SelectDuration
import app.ui.model.SelectPreset
import app.ui.model.VoiceAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.click
import testsupport.find
import testsupport.findRoot
import testsupport.text

/** The preset selector sends each choice to the view model as its VoiceAction; Continue waits for a preset. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")  // tall enough for the whole list to compose
class PresetSelectorScreenTest {
    @Test
    fun choicesReachTheViewModelAndContinueWaitsForAPreset() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val actions = mutableListOf<VoiceAction>()
        val preset = PresetDisplayItem(VoicePreset.Everyday, "Everyday", "Steady daily voice", "mornings", listOf("Calm"), isSelected = false)
        // The state is held in mutableStateOf so that assigning a copy later recomposes the
        // screen; the starting length is 480 000 ms, or eight minutes.
        val state = mutableStateOf(
            PresetSelectorUiState(
                presets = listOf(preset), selectedPreset = null, selectedDurationMs = 480_000, isCustomMode = false,
                customConfig = null, activeLayerCount = 0, validationMessages = emptyList(), validationWarnings = emptyList(),
                journeyId = "j1", journeyName = "Morning Calm",
            )
        )
        activity.setContent { PresetSelectorScreen(state.value) { actions += it } }
        // Composition runs on the main looper, which Robolectric holds back, so the looper is
        // drained before the semantics tree is searched; the same is done after the state change.
        shadowOf(Looper.getMainLooper()).idle()
        val root = findRoot(activity.window.decorView)!!

        assertNotNull(find(root) { it.text() == "Morning Calm" })
        // A free user is offered the lengths up to ten minutes only.
        assertNull(find(root) { it.text() == "15 min" })
        // The button's text only starts with Begin, so it is matched by prefix plus a click
        // action, and it is looked up again after each recomposition instead of being kept.
        fun continueButton() = find(root) { it.text()?.startsWith("Begin") == true && SemanticsActions.OnClick in it.config }!!
        assertTrue(SemanticsProperties.Disabled in continueButton().config)

        // The preset row's text begins with its name and continues with more text, so its click
        // action is found by prefix and invoked directly.
        find(root) { it.text()?.startsWith("Everyday") == true && SemanticsActions.OnClick in it.config }!!
            .config[SemanticsActions.OnClick].action!!.invoke()
        click(root, "5 min")
        click(root, "Customise")
        state.value = state.value.copy(selectedPreset = VoicePreset.Everyday)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(SemanticsProperties.Disabled in continueButton().config)
        continueButton().config[SemanticsActions.OnClick].action!!.invoke()

        // Five minutes arrives as 5 × 60 000 = 300 000 ms; the preset is reported only once,
        // because the later change to selectedPreset came from the test rather than from a click.
        assertEquals(listOf(SelectPreset(VoicePreset.Everyday), SelectDuration(300_000), EnterCustomMode, ContinueTapped), actions)
    }
}
