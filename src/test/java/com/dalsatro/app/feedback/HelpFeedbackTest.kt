/*
 * Drives the help screen through the running activity under Robolectric, and each test then acts
 * on it as a user would. The helper open walks from the Settings tab to a row and waits for the
 * screen to show. Feedback is checked at the stub server, which must hold the stored record. The
 * bug report is checked at the chooser intent the activity starts, whose wrapped email intent must
 * carry the typed description. Work that the taps start is awaited through the rule's looper and
 * waitUntil before anything is asserted.
 */
package com.dalsatro.app.feedback

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.dalsatro.app.FocusActivity
import com.dalsatro.app.FocusApplication
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.FocusActivityRule
import testsupport.find
import testsupport.screenShowing
import testsupport.withStubServer

/** Help & feedback as Settings opens it: feedback reaches the server, a bug report goes out by email. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class HelpFeedbackTest {
    @get:Rule
    val app = FocusActivityRule()

    /** Opens Settings' [row] and waits for the help screen's [screenText]. */
    private fun open(row: String, screenText: String): FocusActivity {
        val activity = app.startOnTabs()
        app.showTab(activity, "Settings")
        app.tap(activity, row, "PRIVACY & DATA")
        // Advances the rule's looper by five seconds, so the help screen's opening and loads can
        // finish before its text is looked for.
        app.looper.idleFor(Duration.ofSeconds(5))
        assertNotNull(screenShowing(activity, screenText))
        return activity
    }

    @Test
    fun feedbackSentReachesTheServer() = withStubServer { server ->
        val activity = open("Send Feedback", "Tell us more (optional)")
        app.tap(activity, "\ud83d\udc4d I like it", "Tell us more (optional)")
        app.tap(activity, "Send Feedback", "Tell us more (optional)")
        // The send does not finish within the tap, so the test polls the server's stored feedback
        // instead of reading it at once.
        app.waitUntil { server.stored("feedback").isNotEmpty() }
        // single() also fails if more than one record was stored, and the chosen reaction must
        // arrive as the sentiment thumbs_up.
        assertEquals("thumbs_up", server.stored("feedback").single()["sentiment"])
    }

    @Test
    fun bugReportOpensTheEmailChooserWithTheDescription() {
        val activity = open("Report a Bug", "What happened?")
        // The input is the node that accepts SetText and whose Text values include the prompt,
        // which tells it apart from the prompt's plain text.
        val field = find(screenShowing(activity, "What happened?")!!) {
            SemanticsActions.SetText in it.config && it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == "What happened?" }
        }
        // Setting the text through the semantics action acts as typing, and the idle that follows
        // lets the new value compose before Submit is tapped.
        field!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("The player stops after a minute"))
        shadowOf(Looper.getMainLooper()).idle()
        app.tap(activity, "Submit Bug Report", "What happened?")
        var chooser: Intent? = null
        // Other starts (the home tab's own prompts) may come between: the chooser is the one looked for.
        app.waitUntil {
            // Each poll drains the started intents until a chooser appears, and any intent drained
            // before it is dropped.
            generateSequence { shadowOf(activity.application).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CHOOSER }?.let { chooser = it }
            chooser != null
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        // The chooser carries the email intent in EXTRA_INTENT, and that intent's EXTRA_TEXT must
        // equal the typed description exactly.
        val email = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("The player stops after a minute", email.getStringExtra(Intent.EXTRA_TEXT))
    }
}
