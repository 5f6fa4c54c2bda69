package app.education

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The education hub's coach marks: each shows until its flag is set, and a reset shows them all again. */
@RunWith(RobolectricTestRunner::class)
class EducationProgressRepositoryTest {
    @Test
    fun flagsPersistPerCoachMarkUntilReset() = runBlocking {
        val repository = EducationProgressRepository(RuntimeEnvironment.getApplication())
        // The store outlives a test's application (one per process), so an earlier test's flags are cleared first.
        repository.resetFlags()
        assertFalse(repository.readFlag(CoachFlag.MyContentCoachShown))

        repository.setFlag(CoachFlag.MyContentCoachShown)
        repository.writeLastShownAt(1_700_000_000_000L)
        assertTrue(repository.readFlag(CoachFlag.MyContentCoachShown))
        assertFalse(repository.readFlag(CoachFlag.WizardChipCoachShown))
        assertEquals(1_700_000_000_000L, repository.readLastShownAt())

        repository.resetFlags()
        assertFalse(repository.readFlag(CoachFlag.MyContentCoachShown))
        assertEquals(0L, repository.readLastShownAt())
    }
}
