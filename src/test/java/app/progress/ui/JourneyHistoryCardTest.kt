/*
 * Renders JourneyHistoryCard in a Robolectric ComponentActivity and inspects its Compose semantics
 * tree. The test takes the first node that carries an OnClick action, checks the text merged under
 * it, and invokes the action directly. A counter in onReplay shows that one invocation calls the
 * replay callback exactly once.
 */
package app.progress.ui

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import app.progress.JourneyHistoryItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.find
import testsupport.findRoot
import testsupport.text

/** A history card shows the journey and a tap anywhere on it replays that journey. */
@RunWith(RobolectricTestRunner::class)
class JourneyHistoryCardTest {
    @Test
    fun showsTheJourneyAndReplaysItOnTap() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var replays = 0
        val item = JourneyHistoryItem(
            sessionId = 7, journeyId = "j7", journeyName = "Evening Tide", durationLabel = "12 min", dateLabel = "Mon 3",
            wasCompleted = true, xpEarned = 40, categoryEmoji = "🌊", ledgerSessionId = null, noveltyLabel = null,
            noveltyTier = "", themeName = null, affirmationCount = 20, engineFeatures = "",
        )
        activity.setContent { JourneyHistoryCard(item, onReplay = { replays++ }) }
        // Idling the main looper lets the composition settle before the semantics tree is read.
        shadowOf(Looper.getMainLooper()).idle()
        val root = findRoot(activity.window.decorView)!!

        // The clickable node is the card itself, so its text covers every label inside the card.
        val card = find(root) { SemanticsActions.OnClick in it.config }!!
        // The texts are joined with no separator: emoji, name, then "date · duration", then "+40"
        // from xpEarned = 40 with "XP".
        assertEquals("🌊Evening TideMon 3 · 12 min+40 XP", card.text())
        // The click action is invoked through semantics rather than a touch event.
        card.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(1, replays)
    }
}
