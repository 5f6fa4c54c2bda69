/*
 * Drives the blitz recording fragment inside FocusActivity. The first test seeds two user
 * affirmations in the process's UserDatabase and feeds a tone into the microphone through
 * ShadowAudioRecord. It records one take per affirmation with the view model's startRecording and
 * stopRecording, waiting for each take to be saved before the next. The second test builds a queue
 * from a category and checks that the category slug is kept. The first test's affirmations and
 * recordings are removed in finally, since the database outlives the test.
 */
package com.dalsatro.app.recording.blitz

import android.Manifest
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.dalsatro.app.FocusApplication
import com.velroren.sdk.android.data.db.UserAffirmationEntity
import com.velroren.sdk.android.data.db.UserDatabase
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioRecord
import testsupport.FocusActivityRule
import testsupport.screenShowing
import testsupport.toneMicrophone

/** The blitz recording screen that FocusActivity opens with the user's favourited affirmations. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class BlitzRecordingTest {
    @get:Rule
    val app = FocusActivityRule()

    @Test
    fun twoFavouritesHandedInAreRecordedOneAfterTheOther() {
        val context = RuntimeEnvironment.getApplication() as FocusApplication
        // RECORD_AUDIO is granted before the screen opens, so recording can start without a
        // permission request.
        shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO)
        ShadowAudioRecord.setSource(toneMicrophone())
        val database = UserDatabase.getInstance(context)
        val ids = listOf("ua_blitz_1", "ua_blitz_2")
        runBlocking {
            database.userAffirmationDao().insert(UserAffirmationEntity(ids[0], "local", "I rest easy tonight", "I", "custom", createdAt = 1L, updatedAt = 1L))
            database.userAffirmationDao().insert(UserAffirmationEntity(ids[1], "local", "I wake up rested", "I", "custom", createdAt = 1L, updatedAt = 1L))
        }
        // Only recordings of the two seeded ids are counted, so takes saved elsewhere in the
        // shared database are ignored.
        fun saved() = runBlocking { database.userDao().getUserRecordings("local") }.filter { it.affirmationId in ids }
        try {
            val activity = app.startOnTabs()
            activity.navigateToFragment("blitz_recording", Bundle().apply { putStringArrayList("favourited_ids", ArrayList(ids)) })
            app.waitUntil { screenShowing(activity, "\"I rest easy tonight\"") != null }
            val blitz = activity.supportFragmentManager.findFragmentByTag("blitz_recording") as BlitzRecordingFragment
            // A ViewModelProvider scoped to the fragment yields the same instance the fragment
            // uses.
            val model = ViewModelProvider(blitz)[BlitzRecordingViewModel::class.java]
            for ((take, text) in listOf("I rest easy tonight", "I wake up rested").withIndex()) {
                // Each take waits for its own quoted text and for the previous recording to have
                // stopped.
                app.waitUntil { screenShowing(activity, "\"$text\"") != null && !model.isRecording }
                model.startRecording()
                // About a second of the voice after the room's noise is sampled.
                app.waitUntil { model.tempRecordingPath?.let { File(it).length() >= 48000 * 2 } == true }
                model.stopRecording()
                // take + 1 means one saved row after the first stop and two after the second, so
                // each stop must add exactly one row.
                app.waitUntil { saved().size == take + 1 }
            }
            assertEquals(ids.toSet(), saved().map { it.affirmationId }.toSet())
        } finally {
            runBlocking {
                saved().forEach { database.userDao().deleteRecording(it.id) }
                ids.forEach { database.userAffirmationDao().delete(it) }
            }
        }
    }

    @Test
    fun aQueueBuiltFromACategoryKeepsThatCategory() {
        val activity = app.startOnTabs()
        // An empty favourites list opens the screen with no affirmations handed in.
        activity.navigateToFragment("blitz_recording", Bundle().apply { putStringArrayList("favourited_ids", ArrayList<String>()) })
        app.waitUntil { activity.supportFragmentManager.findFragmentByTag("blitz_recording") != null }
        val model = ViewModelProvider(activity.supportFragmentManager.findFragmentByTag("blitz_recording")!!)[BlitzRecordingViewModel::class.java]
        app.waitUntil { !model.uiState.value.isLoading }
        // The queue is built with no items, the sleep slug, a title and 0.
        model.buildQueue(emptyList(), "sleep", "Evening takes", 0)
        // The queue is built asynchronously, so the test waits for any slug before checking that
        // it is sleep.
        app.waitUntil { model.uiState.value.categorySlug != null }
        assertEquals("sleep", model.uiState.value.categorySlug)
    }
}
