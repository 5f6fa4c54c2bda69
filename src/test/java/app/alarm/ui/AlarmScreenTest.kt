/*
 * Renders AlarmScreen in a Robolectric activity from a mutable state and records each AlarmIntent
 * sent to onAction. Nodes are found in the Compose semantics tree by their text, and their OnClick
 * action is invoked directly. After each invocation the main looper is idled so the effects run
 * before the next step. The test checks normal mode first, then selection mode.
 */
package app.alarm.ui

import alarm.ui.AlarmIntent
import alarm.ui.AlarmScreenUiState
import alarm.ui.AlarmUiModel
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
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

/** The Alarm tab lists the alarms and reports taps, switches and the selection bar as the view model's intents. */
@RunWith(RobolectricTestRunner::class)
class AlarmScreenTest {
    /**
     * Only the id, time label and enabled flag vary between alarms. Cards are found by their
     * label, so each alarm needs a distinct one.
     */
    private fun alarm(id: Int, time: String, enabled: Boolean) = AlarmUiModel(
        id, 7, 30, time, enabled, "Wake up $id", "alarm_dalsatro_male", "Male voice", 31, "Mon-Fri", true, 10, arrayListOf(0, 1, 2, 3, 4),
    )

    private fun tapCard(root: RootForTest, time: String) {
        // Requiring OnClick picks the clickable card rather than a text-only node that starts with
        // the same time.
        val card = find(root) { it.text()?.startsWith(time) == true && SemanticsActions.OnClick in it.config }
        assertNotNull("no card $time", card)
        card!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun listsAlarmsAndReportsEditToggleAddAndSelection() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val actions = mutableListOf<AlarmIntent>()
        val alarms = listOf(alarm(1, "07:30", true), alarm(2, "08:15", false))
        val state = mutableStateOf(AlarmScreenUiState(alarms, false, null, false, null, emptyList(), emptySet(), null))
        activity.setContent { AlarmScreen(state.value, onAction = { actions += it }) }
        shadowOf(Looper.getMainLooper()).idle()
        val root = findRoot(activity.window.decorView)!!

        tapCard(root, "07:30")
        // The switch is the clickable node with no text of its own whose parent is the 08:15 card.
        // Alarm 2 is disabled, so tapping it should report ToggleAlarm(2, true).
        val switch = find(root) { SemanticsActions.OnClick in it.config && it.text() == null && it.parent?.text()?.startsWith("08:15") == true }
        assertNotNull("no switch on 08:15", switch)
        switch!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        click(root, "Add Alarm")
        assertEquals(listOf(AlarmIntent.EditAlarm(1), AlarmIntent.ToggleAlarm(2, true), AlarmIntent.OpenNewAlarm), actions)

        // With an alarm selected the bar counts the selection, a tap selects instead of editing, and
        // the bar's buttons delete the selection or unselect it.
        actions.clear()
        // Only the state changes here, and onAction never updates it. So alarm 1 stays selected
        // for the rest of the test.
        state.value = state.value.copy(selectedForDeleteIds = setOf(1))
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(find(root) { it.text() == "1 selected" })
        tapCard(root, "08:15")
        click(root, "Delete selected")
        click(root, "Cancel")
        // Because the selection is still {1}, the tap on 08:15 adds alarm 2, and Cancel is
        // expected as ToggleDeleteSelection(1).
        assertEquals(
            listOf(AlarmIntent.ToggleDeleteSelection(2), AlarmIntent.DeleteSelected, AlarmIntent.ToggleDeleteSelection(1)),
            actions,
        )
    }
}
