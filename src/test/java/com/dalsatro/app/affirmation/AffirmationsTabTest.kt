package com.dalsatro.app.affirmation

import android.view.KeyEvent
import android.view.View
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import androidx.work.CoroutineWorker
import androidx.work.workDataOf
import app.config.ServerEndpoints
import app.data.dao.CatalogDatabaseProvider
import com.dalsatro.app.FocusActivity
import com.dalsatro.app.FocusApplication
import com.dalsatro.app.journey.ui.android.DynamicPlayerComposeFragment
import com.dalsatro.app.preferences.MyContentFragment
import com.dalsatro.app.subscription.ui.PaywallDialogFragment
import com.dalsatro.app.workers.BundleInstallWorker
import com.velroren.sdk.android.data.db.SegmentEntity
import com.velroren.sdk.android.data.db.UserDatabase
import app.security.UaTextCipher
import java.io.File
import java.net.URL
import java.security.Security
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import testsupport.AndroidKeyStoreForTests
import testsupport.FocusActivityRule
import testsupport.descriptions
import testsupport.find
import testsupport.screenShowing
import testsupport.text
import testsupport.withStubServer
import testsupport.workerParameters

/** The Affirmations tab over the catalogue that a bundle from the content server filled. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class AffirmationsTabTest {
    @get:Rule
    val app = FocusActivityRule()

    /** The core bundle, fetched from the stand-in server and installed by the app's bundle install work. */
    private fun installCoreBundle() = withStubServer {
        val context = RuntimeEnvironment.getApplication() as FocusApplication
        val cdnBase = ServerEndpoints.url("https://cdn.example/content/bundles/core_v1")
        val archive = File(context.cacheDir, "core_v1_segments.tar.gz").apply { writeBytes(URL("$cdnBase/core_v1_segments.tar.gz").readBytes()) }
        val input = workDataOf("bundle_id" to "core_v1", "archive_type" to "segments", "content_id" to "core_v1_segments",
            "cdn_base_url" to cdnBase, "local_file_path" to archive.path)
        runBlocking { (context.workerFactory.createWorker(context, BundleInstallWorker::class.java.name, workerParameters(input)) as CoroutineWorker).doWork() }
    }

    /** Waits until a screen shows [text] (screenShowing lays the Compose roots out first, as a device's next frame would). */
    private fun waitForText(activity: FocusActivity, text: String) {
        app.waitUntil { screenShowing(activity, text) != null }
        assertNotNull("no screen shows $text", screenShowing(activity, text))
    }

    /** The Affirmations tab on its catalog source (a bonus choice of an earlier test may linger in the app's stores). */
    private fun openCatalog(): FocusActivity {
        val activity = app.startOnTabs()
        app.showTab(activity, "Affirmations")
        app.tap(activity, "Catalog")
        return activity
    }

    @Test
    fun installedCategoriesAreListedAndASearchHitOpensItsCategory() {
        installCoreBundle()
        val activity = app.startOnTabs()
        app.showTab(activity, "Affirmations")
        waitForText(activity, "Calm")
        waitForText(activity, "Focus")

        app.tap(activity, "Search", "Catalog")
        val search = find(screenShowing(activity, "Catalog")!!) { SemanticsActions.SetText in it.config }!!
        search.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("steady"))
        waitForText(activity, "I am calm and steady.")
        app.tap(activity, "I am calm and steady.")
        // The hit's category opens over the list with its affirmations; the core bundle's are free, so open to this tier.
        waitForText(activity, "1 / 1")
        val album = screenShowing(activity, "Tap the star to prioritise an affirmation.")!!
        assertNotNull(find(album) { it.text() == "I am calm and steady." })
        assertNotNull(find(album) { "Enabled" in it.descriptions() })
    }

    @Test
    fun bonusCollectionsAreBrowsedAndOneOpensWithItsLines() {
        val activity = app.startOnTabs()
        app.showTab(activity, "Affirmations")
        app.tap(activity, "Bonus", "Catalog")
        waitForText(activity, "Peace")
        app.tap(activity, "Peace")
        waitForText(activity, "Peace is the place I return to.")
        assertNotNull(screenShowing(activity, "I let the day settle around me."))
    }

    @Test
    fun aCategoryRowOpensItsAlbumAndAnAffirmationTapPlaysItInThePlayer() {
        installCoreBundle()
        // The bundle list as a content sync leaves it (the app ships none): the core bundle, free to every tier.
        RuntimeEnvironment.getApplication().getSharedPreferences("bundle_manifest_cache", 0).edit()
            .putString("merged_bundles_json", """[{"id": "core", "name": "Core", "tier_gate": "FREE", "affirmation_ids": ["aff_calm_001"]}]""").commit()
        val activity = openCatalog()
        waitForText(activity, "Calm")
        app.tap(activity, "Calm", "Catalog")
        waitForText(activity, "I am calm and steady.")
        app.tap(activity, "I am calm and steady.")
        // The one-affirmation preview: the dynamic player opens on a mini journey over it.
        fun player() = activity.supportFragmentManager.fragments.filterIsInstance<DynamicPlayerComposeFragment>().firstOrNull()
        app.waitUntil { player()?.isResumed == true }
        assertEquals("mini_preview_confidence", player()!!.viewModel.uiState.value.presetName)
    }

    @Test
    fun aCatalogAffirmationSwitchedOffInItsAlbumIsStoredDisabled() {
        installCoreBundle()
        // The core bundle free to every tier, as a content sync leaves its list: the row's switch is not locked.
        RuntimeEnvironment.getApplication().getSharedPreferences("bundle_manifest_cache", 0).edit()
            .putString("merged_bundles_json", """[{"id": "core", "name": "Core", "tier_gate": "FREE", "affirmation_ids": ["aff_calm_001"]}]""").commit()
        val dao = UserDatabase.getInstance(RuntimeEnvironment.getApplication()).userDao()
        try {
            val activity = openCatalog()
            waitForText(activity, "Calm")
            app.tap(activity, "Calm", "Catalog")
            waitForText(activity, "I am calm and steady.")
            // The row's switch: a catalog line is switched off for the user as a group override.
            fun switch(n: SemanticsNode): SemanticsNode? = if (SemanticsProperties.ToggleableState in n.config) n else n.children.firstNotNullOfOrNull { switch(it) }
            val row = find(screenShowing(activity, "I am calm and steady.")!!) { "Enabled" in it.descriptions() }!!
            switch(row)!!.config[SemanticsActions.OnClick].action!!.invoke()
            app.waitUntil { runBlocking { dao.getOverride("local", "aff_calm_001") } != null }
            assertEquals(false, runBlocking { dao.getOverride("local", "aff_calm_001") }?.enabled)
        } finally {
            runBlocking { dao.deleteOverride("local", "aff_calm_001") }
        }
    }

    @Test
    fun aPremiumBundlesAffirmationStaysLockedForTheFreeTierAndItsTapAsksToUpgrade() {
        installCoreBundle()
        // The same list with the core bundle gated to Premium; billing answers unpaid, so this user is on the free tier.
        val context = RuntimeEnvironment.getApplication()
        context.getSharedPreferences("bundle_manifest_cache", 0).edit()
            .putString("merged_bundles_json", """[{"id": "core", "name": "Core", "tier_gate": "PREMIUM", "affirmation_ids": ["aff_calm_001"]}]""").commit()
        // The unlock schedule as a verified sync leaves it (the app lets everything through until one arrives): core is
        // gated and not yet unlocked.
        context.getSharedPreferences("content_unlock_cache", 0).edit().putString("gated_csv", "core").putString("unlocked_csv", "").commit()
        val activity = openCatalog()
        waitForText(activity, "Calm")
        app.tap(activity, "Calm", "Catalog")
        waitForText(activity, "I am calm and steady.")
        app.tap(activity, "I am calm and steady.")
        // The locked row plays nothing: the tab offers the upgrade instead.
        val tab = activity.supportFragmentManager.fragments.filterIsInstance<MyContentFragment>().single()
        app.waitUntil { tab.childFragmentManager.findFragmentByTag("paywall_dialog") != null }
        assertNotNull(tab.childFragmentManager.findFragmentByTag("paywall_dialog") as? PaywallDialogFragment)
        assertNull(activity.supportFragmentManager.fragments.filterIsInstance<DynamicPlayerComposeFragment>().firstOrNull())
    }

    @Test
    fun aVoicePreviewPlaysTheAffirmationsSecondPersonSegment() {
        installCoreBundle()
        // A PF take of the line in the second person, stored as a bundle stores it ("You").
        val context = RuntimeEnvironment.getApplication()
        val take = File(context.filesDir, "aff_calm_001_pf.wav").apply { writeBytes(ByteArray(16)) }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(take.path), ShadowMediaPlayer.MediaInfo(60_000, 0))
        val segments = CatalogDatabaseProvider.getDatabase(context).segmentDao()
        runBlocking { segments.insertSegments(listOf(SegmentEntity("aff_calm_001_pf", "aff_calm_001", "PF", "You", take.path, 1000, sourceBundleId = "pf_take"))) }
        val players = mutableListOf<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        try {
            val activity = app.startOnTabs()
            app.showTab(activity, "Affirmations")
            activity.supportFragmentManager.fragments.filterIsInstance<MyContentFragment>().single().viewModel.playVoicePreview("aff_calm_001", "PF")
            app.waitUntil { players.any { it.state == ShadowMediaPlayer.State.STARTED } }
            assertNotNull("no preview player started", players.firstOrNull { it.state == ShadowMediaPlayer.State.STARTED })
        } finally {
            runBlocking { segments.deleteSegmentsByBundle("pf_take") }
        }
    }

    /** The tab's Custom filter, chosen in its filter sheet, which then closes with Back: the list shows the user's own lines. */
    private fun showOwnLines(activity: FocusActivity) {
        waitForText(activity, "Catalog")
        app.tap(activity, "Librarian", "Catalog")
        app.tap(activity, "Browse by category")
        app.tap(activity, "Custom")
        val sheet = (screenShowing(activity, "Custom") as View).rootView
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) sheet.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
        app.waitUntil { screenShowing(activity, "Custom") == null }
    }

    /** The tab's Create your own, with [text] typed and saved: the Affirmations tab opens again. */
    private fun createOwnLine(activity: FocusActivity, text: String) {
        waitForText(activity, "Create your own")
        app.tap(activity, "Create your own", "Catalog")
        waitForText(activity, "✍️ Create Affirmation")
        val screen = screenShowing(activity, "✍️ Create Affirmation")!!
        find(screen) { SemanticsActions.SetText in it.config }!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        app.tap(activity, "Save", "✍️ Create Affirmation")
        app.waitUntil { screenShowing(activity, "✍️ Create Affirmation") == null }
    }

    @Test
    fun ownAffirmationIsCreatedFromTheTabAndListedUnderCustom() {
        // The text is stored encrypted with a key of the device's key store.
        AndroidKeyStoreForTests.install()
        try {
            val activity = openCatalog()
            createOwnLine(activity, "I trust my own pace")
            // Saved, the Affirmations tab opens again; its Custom filter lists the user's own lines.
            showOwnLines(activity)
            waitForText(activity, "I trust my own pace")
        } finally {
            // The user database outlives the test in this process: the encrypted line goes with the key store.
            val dao = UserDatabase.getInstance(RuntimeEnvironment.getApplication()).userAffirmationDao()
            runBlocking { dao.getAll("local").forEach { dao.delete(it.id) } }
            Security.removeProvider("AndroidKeyStore")
        }
    }

    @Test
    fun oneOfTwoOwnAffirmationsIsDeletedFromItsRowAndTheOtherStaysListed() {
        AndroidKeyStoreForTests.install()
        val dao = UserDatabase.getInstance(RuntimeEnvironment.getApplication()).userAffirmationDao()
        try {
            // Both lines are created from the tab in this run, as a user does.
            val lines = listOf("I keep my word", "I trust my own pace")
            val activity = openCatalog()
            lines.forEach { createOwnLine(activity, it) }
            showOwnLines(activity)
            lines.forEach { waitForText(activity, it) }
            val saved = runBlocking { dao.getAll("local") }.map { it.id }
            app.tap(activity, "Delete", "I keep my word")
            app.waitUntil { runBlocking { dao.getAll("local") }.size < saved.size }
            // The first row's Delete was tapped: the line still stored is the one kept.
            val remaining = runBlocking { dao.getAll("local") }.map { UaTextCipher().decrypt(it.text) }
            val kept = lines.single { it in remaining }
            val deleted = lines.single { it != kept }
            app.waitUntil { screenShowing(activity, deleted) == null }
            assertNull(screenShowing(activity, deleted))
            assertNotNull(screenShowing(activity, kept))
        } finally {
            runBlocking { dao.getAll("local").forEach { dao.delete(it.id) } }
            Security.removeProvider("AndroidKeyStore")
        }
    }
}
