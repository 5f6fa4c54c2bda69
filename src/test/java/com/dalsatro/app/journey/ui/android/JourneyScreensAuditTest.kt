package com.dalsatro.app.journey.ui.android

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import androidx.viewpager2.widget.ViewPager2
import app.backgroundmusic.BackgroundMusicRepository
import app.journey3.JourneyConfig
import app.journey3.StopReason
import app.security.UaTextCipher
import com.dalsatro.app.FocusApplication
import com.dalsatro.app.R
import com.dalsatro.app.subscription.ui.PaywallDialogFragment
import com.velroren.sdk.android.data.db.UserDatabase
import java.io.File
import java.security.Security
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AndroidKeyStoreForTests
import testsupport.FocusActivityRule
import testsupport.find
import testsupport.screenShowing
import testsupport.text

/** Journey screens opened over the tabs: the wizard's start, its soundscape and its free-tier gate, writing an affirmation of one's own, and sharing a finished session. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class JourneyScreensAuditTest {
    @get:Rule
    val app = FocusActivityRule()

    /** Opens the journey wizard from the Home tab's Customise, as the user does. */
    private fun openWizard(): com.dalsatro.app.FocusActivity {
        val activity = app.startOnTabs()
        app.tap(activity, "Customise")
        app.waitUntil { screenShowing(activity, "Start Adventure") != null }
        return activity
    }

    @Test
    fun wizardStartAdventureOpensTheJourneyPlayer() {
        val activity = openWizard()
        app.tap(activity, "Start Adventure")
        assertTrue(activity.supportFragmentManager.findFragmentByTag("dynamic_player") is DynamicPlayerComposeFragment)
    }

    @Test
    fun wizardLongJourneyAsksAFreeUserToUpgrade() {
        val activity = openWizard()
        // Twenty minutes is past the free tier's length.
        app.tap(activity, "20 min", "Start Adventure")
        val wizard = activity.supportFragmentManager.findFragmentByTag("journey_creation_wizard")!!
        assertTrue(wizard.childFragmentManager.findFragmentByTag("paywall_dialog") is PaywallDialogFragment)
    }

    @Test
    fun wizardSoundscapePickedFromTheCatalogueBacksTheJourney() {
        val activity = openWizard()
        // The track as a bundle install leaves it.
        val installed = File(activity.getExternalFilesDir("background_music"), "bg_852hz_v1.flac").apply { writeBytes(ByteArray(64)) }
        // The soundscape row reads "None" until a track is picked; it opens the picker of the background music catalogue.
        app.tap(activity, "None", "Soundscape")
        app.waitUntil { screenShowing(activity, "852 Hz") != null }
        val picker = screenShowing(activity, "852 Hz")!!
        fun texts(n: androidx.compose.ui.semantics.SemanticsNode): List<String> = listOfNotNull(n.text()) + n.children.flatMap { texts(it) }
        // The active tracks in catalogue order (all free); the catalogue's inactive ones are not offered.
        val catalogue = BackgroundMusicRepository.TRACKS.map { it.displayName }
        assertEquals(listOf("Ocean Waves", "852 Hz", "963 Hz", "432 Hz"), texts(picker.semanticsOwner.unmergedRootSemanticsNode).filter { it in catalogue })
        app.tap(activity, "852 Hz")
        app.waitUntil { screenShowing(activity, "Ambient soundscape enhances immersion") != null }

        // The journey's player finds the installed track and plays it under the voices.
        app.tap(activity, "Start Adventure")
        val player = activity.supportFragmentManager.findFragmentByTag("dynamic_player") as DynamicPlayerComposeFragment
        app.waitUntil { player.viewModel.currentConfig?.backgroundMusicFilePath != null }
        assertEquals("bg_852hz_v1", player.viewModel.currentConfig!!.backgroundMusicTrackId)
        assertEquals(installed.absolutePath, player.viewModel.currentConfig!!.backgroundMusicFilePath)
    }

    @Test
    fun ownAffirmationIsSavedEncryptedAndOpensTheAffirmationsTab() {
        // The text is stored encrypted with a key of the device's key store.
        AndroidKeyStoreForTests.install()
        try {
            val activity = app.startOnTabs()
            // As My Content's "create" opens it.
            activity.navigateToFragment("create_affirmation")
            app.waitUntil { screenShowing(activity, "✍️ Create Affirmation") != null }
            val screen = screenShowing(activity, "✍️ Create Affirmation")!!
            find(screen) { SemanticsActions.SetText in it.config }!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("I am calm and steady"))
            app.tap(activity, "Save", "✍️ Create Affirmation")
            // Saved on the view model's scope, encrypted; then the Affirmations tab opens to record it.
            val dao = UserDatabase.getInstance(activity).userAffirmationDao()
            fun saved() = runBlocking { dao.getAll("local") }.filter { UaTextCipher().decrypt(it.text) == "I am calm and steady" }
            app.waitUntil { saved().isNotEmpty() }
            assertTrue(saved().single().text.startsWith("mwat1:"))
            app.waitUntil { activity.findViewById<ViewPager2>(R.id.tab_view_pager)!!.currentItem == 1 }
            assertEquals(1, activity.findViewById<ViewPager2>(R.id.tab_view_pager)!!.currentItem)
        } finally {
            Security.removeProvider("AndroidKeyStore")
        }
    }

    @Test
    fun finishedSessionIsSharedThroughTheChooser() {
        val activity = app.startOnTabs()
        // A journey played to its end, as the player records it, and its summary, which the player opens then.
        runBlocking {
            with((activity.application as FocusApplication).sessionLedger) {
                startSession("share-s1", "local", config = JourneyConfig(durationMs = 600_000, theme = "calm"))
                recordPosition(600_000)
                stopSession(600_000, StopReason.JOURNEY_COMPLETE, System.currentTimeMillis())
            }
        }
        activity.navigateToFragment("session_summary", bundleOf("session_id" to "share-s1"))
        app.waitUntil { screenShowing(activity, "Share") != null }
        app.tap(activity, "Share", "10:00 / 10:00 (100%)")
        // The share card is drawn in the background before the chooser opens.
        app.waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val chooser = generateSequence { shadowOf(activity).nextStartedActivity }.first { it.action == Intent.ACTION_CHOOSER }
        assertTrue(chooser.hasExtra(Intent.EXTRA_INTENT))
    }
}
