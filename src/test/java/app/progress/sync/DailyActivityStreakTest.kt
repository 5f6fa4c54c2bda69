/*
 * Builds a fresh in-memory Room AppDatabase for each test and drives DailyActivityRepository
 * through DatabasePlaytimeUpdater. Two separate 60_000 ms plays on the same day add up to 120_000
 * ms, which reaches the 2-minute threshold. The test then checks the streak count and a two-day
 * range of activity flags.
 */
package app.progress.sync

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.dalsatro.app.data.db.AppDatabase
import com.dalsatro.app.data.db.AppDatabase_Impl
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Play time recorded through DailyActivityRepository makes today an active calendar day and a 1-day streak. */
@RunWith(RobolectricTestRunner::class)
class DailyActivityStreakTest {
    private lateinit var db: AppDatabase

    @Before
    fun open() {
        // Main-thread queries are allowed because runBlocking runs the repository's calls on the
        // test thread.
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java)
            .allowMainThreadQueries()
            .build()
    }

    @After
    fun close() = db.close()

    @Test
    fun twoMinutesOfPlayMakeTodayActive() = runBlocking {
        // DatabasePlaytimeUpdater takes the generated AppDatabase_Impl, so the built database is
        // cast to it.
        val repo = DailyActivityRepository(DatabasePlaytimeUpdater(db as AppDatabase_Impl))
        val zone = ZoneId.systemDefault()
        assertTrue(repo.isActivityEmpty())

        repo.recordPlayToday(60_000L)
        assertEquals(0, repo.countStreakDaysInZone(zone)) // one minute is below the 2-minute hit
        // Plays on the same day add up: 60_000 + 60_000 = 120_000 ms, the 2-minute hit.
        repo.recordPlayToday(60_000L)

        assertFalse(repo.isActivityEmpty())
        assertEquals(1, repo.countStreakDaysInZone(zone))
        val today = LocalDate.now(zone).toEpochDay()
        // The range is inclusive and runs from yesterday to today, so it yields two days, oldest
        // first.
        val days = repo.getDailyActivityRange(today - 1, today, zone)
        assertEquals(listOf(false, true), days.map { it.isActive })
        assertEquals(listOf(false, true), days.map { it.isToday })
    }
}
