/*
 * Round-trips one FocusTimeBlockEntity through an in-memory AppDatabase that is built fresh before
 * each test and closed after it. The test inserts a block and reads it back by the returned id and
 * through the active-block query. It then deactivates the block and expects the active query to
 * return nothing.
 */
package com.dalsatro.app.data.db

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A focus block written through AppDatabase (AppDatabase_Impl, SchemaOpenDelegate's schema) reads back as written. */
@RunWith(RobolectricTestRunner::class)
class FocusTimeBlockDaoRoundTripTest {
    private lateinit var db: AppDatabase

    @Before
    fun open() {
        // allowMainThreadQueries lets the DAO calls run on the test thread without Room rejecting
        // them as main-thread access.
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java)
            .allowMainThreadQueries()
            .build()
    }

    @After
    fun close() = db.close()

    @Test
    fun insertedBlockReadsBackAndDeactivates() = runBlocking {
        val dao = db.focusTimeBlockDao()
        val block = FocusTimeBlockEntity(
            userId = "user-1", startHour = 9, startMinute = 30, endHour = 11,
            repeatMonday = true, repeatFriday = true, description = "deep work",
        )
        val id = dao.insertBlock(block)
        assertTrue(id > 0)

        val back = dao.getBlockById(id)
        assertNotNull(back)
        // copy(id = id) because the entity was built with its default id; the stored row differs
        // only by the id Room assigned.
        assertEquals(block.copy(id = id), back)
        assertEquals(listOf(block.copy(id = id)), dao.getActiveBlocks("user-1"))

        dao.deactivateBlock(id)
        // Deactivating keeps the block out of getActiveBlocks for the same user.
        assertEquals(emptyList<FocusTimeBlockEntity>(), dao.getActiveBlocks("user-1"))
    }
}
