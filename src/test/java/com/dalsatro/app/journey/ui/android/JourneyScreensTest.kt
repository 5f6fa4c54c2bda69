package com.dalsatro.app.journey.ui.android

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import androidx.viewpager2.widget.ViewPager2
import app.affirmation.ThemeCatalog
import app.backgroundmusic.BackgroundMusicRepository
import app.journey3.JourneyConfig
import app.journey3.StopReason
import app.security.UaTextCipher
import app.ui2.ApplicationComponentImpl
import com.dalsatro.app.FocusApplication
import com.dalsatro.app.R
import com.dalsatro.app.data.db.journey.FavoriteJourneyEntity
import com.dalsatro.app.subscription.ui.PaywallDialogFragment
import com.velroren.sdk.android.data.db.UserDatabase
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager
import java.io.File
import java.security.Security
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import testsupport.AndroidKeyStoreForTests
import testsupport.FocusActivityRule
import testsupport.find
import testsupport.screenShowing
import testsupport.text

/** Journey screens opened over the tabs: the wizard's start, its free-tier gates (length, mode, Solo), theme chips and soundscape picker (a saved blend, a catalogue track), writing an affirmation of one's own, and sharing a finished session. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class JourneyScreensTest {
    @get:Rule
    val app = FocusActivityRule()

    /** Opens the journey wizard from the Home tab's Customise, as the user does. */
    private fun openWizard(): com.dalsatro.app.FocusActivity {
        val activity = app.startOnTabs()
        app.tap(activity, "Customise")
        app.waitUntil { screenShowing(activity, "Start Adventure") != null }
        // The wizard's first load picks the initial themes when it ends: a tap before that would be overwritten.
        val wizard = wizard(activity).viewModel
        app.waitUntil { !wizard.uiState.value.isLoading && wizard.uiState.value.themeChips.isNotEmpty() }
        return activity
    }

    private fun wizard(activity: com.dalsatro.app.FocusActivity) =
        activity.supportFragmentManager.findFragmentByTag("journey_creation_wizard") as com.dalsatro.app.dalsatro.ui.wizard.JourneyCreationWizardFragment

    /** The paywall that the wizard opens over itself for a free user. */
    private fun assertWizardPaywall(activity: com.dalsatro.app.FocusActivity) {
        assertTrue(wizard(activity).childFragmentManager.findFragmentByTag("paywall_dialog") is PaywallDialogFragment)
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
        assertWizardPaywall(activity)
    }

    @Test
    fun wizardModeOtherThanTideAsksAFreeUserToUpgrade() {
        val activity = openWizard()
        // A free user journeys in Tide; the denser modes are on a plan.
        app.tap(activity, "Toroidal", "Start Adventure")
        assertWizardPaywall(activity)
    }

    @Test
    fun wizardSoloStaysLockedForAFreeUserWhoAsksForRecordingsFirst() {
        val activity = openWizard()
        // Solo is on a plan and plays one's own recordings: its locked row says what is missing.
        app.tap(activity, "Solo mode", "Start Adventure")
        assertTrue(ShadowToast.showedToast("Record your own words first"))
        assertNotNull(screenShowing(activity, "0 of 50 recordings"))
    }

    @Test
    fun wizardThemeChipAndSoundscapeReachTheJourneyPlayer() {
        // A journey saved with its ready blend, which the soundscape picker offers as a bed.
        val context = RuntimeEnvironment.getApplication()
        val blend = File(context.filesDir, "blends/evening.wav").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(4096)) }
        val favourites = (BroadcastReceiverComponentManager.generatedComponent(context) as ApplicationComponentImpl).favoriteJourneyDao()
        val bedId = runBlocking { favourites.insert(FavoriteJourneyEntity(journeyId = "j2", customName = "Evening", blendFilePath = blend.path, blendDurationMs = 300_000, blendReady = true)) }
        val activity = openWizard()
        app.tap(activity, "Focus", "Start Adventure")
        // A theme the wizard preselected (the most played one, from plays an earlier test left) is tapped off.
        (wizard(activity).viewModel.uiState.value.selectedThemes - "focus").forEach { app.tap(activity, ThemeCatalog.titleForSlug(it), "Start Adventure") }
        app.tap(activity, "None", "Start Adventure")
        app.waitUntil { screenShowing(activity, "\uD83C\uDFB5 Evening") != null }
        app.tap(activity, "\uD83C\uDFB5 Evening")
        app.waitUntil { screenShowing(activity, "Evening") != null }
        app.tap(activity, "Start Adventure")
        val config = (activity.supportFragmentManager.findFragmentByTag("dynamic_player") as DynamicPlayerComposeFragment).viewModel.currentConfig!!
        assertEquals("focus", config.theme)
        assertEquals("instant:$bedId", config.backgroundMusicTrackId)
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
        // The share card is drawn in the background before the chooser opens (the start may have opened a screen before).
        val started = mutableListOf<Intent>()
        app.waitUntil { started += generateSequence { shadowOf(activity).nextStartedActivity }; started.any { it.action == Intent.ACTION_CHOOSER } }
        val chooser = started.first { it.action == Intent.ACTION_CHOOSER }
        assertTrue(chooser.hasExtra(Intent.EXTRA_INTENT))
    }
}
