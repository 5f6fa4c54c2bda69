/*
 * Runs CategoryPeekViewModel against two in-memory Room databases, created before and closed after
 * each test. The catalog database holds categories and affirmations; the user database holds
 * overrides and weights. The helpers userRepository and viewModel wire real repositories over
 * those DAOs. awaitMain polls a condition while draining the main looper, because writes started
 * by the view model can finish after the call returns. One test loads a category, switches a line
 * on and favours it; the other checks that switching a line off reaches its sibling group.
 */
package com.dalsatro.app.features.education

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.affirmation.sync.RecordingPathResolver
import app.affirmation.sync.RoomAffirmationRepository
import app.affirmation.sync.UserRepositoryImpl
import app.education.CoachFlag
import app.education.EducationProgressRepository
import com.velroren.sdk.android.data.db.AffirmationEntity
import com.velroren.sdk.android.data.db.CatalogDatabase
import com.velroren.sdk.android.data.db.UserDatabase
import com.velroren.sdk.android.data.db.UxCategoryEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The category peek sheet over the app's Room repositories: a category loads, and favouriting is stored. */
@RunWith(RobolectricTestRunner::class)
class CategoryPeekViewModelTest {
    private lateinit var userDb: UserDatabase
    private lateinit var catalogDb: CatalogDatabase

    @Before
    fun open() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        userDb = Room.inMemoryDatabaseBuilder(context, UserDatabase::class.java).allowMainThreadQueries().build()
        catalogDb = Room.inMemoryDatabaseBuilder(context, CatalogDatabase::class.java).allowMainThreadQueries().build()
    }

    @After
    fun close() {
        userDb.close()
        catalogDb.close()
    }

    @Test
    fun loadsTheCategoryAndStoresAFavourite() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // Two categories are seeded, so loading calm has to leave out a-2, which belongs to focus.
        catalogDb.affirmationDao().insertCategories(listOf(UxCategoryEntity("calm", "Calm", "C"), UxCategoryEntity("focus", "Focus", "F")))
        catalogDb.affirmationDao().insertAffirmations(
            listOf(AffirmationEntity("a-1", "I am calm", "calm"), AffirmationEntity("a-2", "I focus", "focus")),
        )
        val users = userRepository()
        val viewModel = viewModel(users)

        viewModel.load("calm")
        // State is read straight after load with no looper idling or waiting.
        val loaded = viewModel.state.value
        assertNull(loaded.error)
        assertEquals("Calm", loaded.displayName)
        assertEquals(listOf("a-1"), loaded.affirmations.map { it.affirmation.id })

        // Switching an affirmation on writes its override row; favouriting then raises its weight.
        viewModel.toggleAffirmation("a-1", true)
        // The override row has to exist before togglePrioritise runs; awaitMain returns once it
        // does or after about 1000 polls.
        awaitMain { userDb.userDao().getOverride("local", "a-1") != null }
        viewModel.togglePrioritise("a-1")
        // Stops on either a stored weight or an error, so a failure shows up in the assertNull
        // below instead of as a 10 s stall.
        awaitMain { viewModel.state.value.weights["a-1"] != null || viewModel.state.value.error != null }
        assertNull(viewModel.state.value.error)
        // The favourited line's weight is read back from the user repository as 1.5f, and
        // countStrongWeights counts that one entry.
        assertEquals(1.5f, users.getNonDefaultWeights("local")["a-1"])
        assertEquals(1, viewModel.state.value.countStrongWeights())
        // The education signal is written after the weight, its transform on the main thread: the store lives once per
        // process, and a write left half-done when the test ends would hold every later write to it.
        awaitMain { EducationProgressRepository(context).readFlag(CoachFlag.AnyAffirmationStarred) }
        assertTrue(EducationProgressRepository(context).readFlag(CoachFlag.AnyAffirmationStarred))
    }

    @Test
    fun switchingOffALineSwitchesOffItsSiblings() = runBlocking {
        catalogDb.affirmationDao().insertCategories(listOf(UxCategoryEntity("calm", "Calm", "C")))
        catalogDb.affirmationDao().insertAffirmations(
            listOf(AffirmationEntity("a-1", "I am calm", "calm", siblingGroupId = "g"), AffirmationEntity("a-2", "I stay calm", "calm", siblingGroupId = "g")),
        )
        val viewModel = viewModel(userRepository())

        // The lines that share a sibling group are switched together.
        viewModel.toggleAffirmation("a-1", false)
        awaitMain { userDb.userDao().getOverride("local", "a-1") != null }
        // a-2 was never toggled, so its disabled override can only come from sharing group g with
        // a-1.
        assertEquals(false, userDb.userDao().getOverride("local", "a-2")?.enabled)
    }

    /**
     * The recording path resolver returns each path unchanged.
     */
    private fun userRepository() = UserRepositoryImpl(
        userDb.userDao(), catalogDb.affirmationDao(), null,
        object : RecordingPathResolver { override fun resolve(path: String): String = path },
    )

    private fun viewModel(users: UserRepositoryImpl) = CategoryPeekViewModel(
        RoomAffirmationRepository(catalogDb.affirmationDao(), catalogDb.segmentDao(), userDb.userDao(), catalogDb.fragmentPmLinkDao()),
        users, EducationProgressRepository(ApplicationProvider.getApplicationContext()), SavedStateHandle(),
    )

    /**
     * Calls done up to 1001 times, idling the main looper and sleeping 10 ms between checks; on
     * timeout it returns without failing, leaving the caller's assertions to catch it.
     */
    private fun awaitMain(done: suspend () -> Boolean) = runBlocking {
        var waited = 0
        while (!done() && waited++ < 1000) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
