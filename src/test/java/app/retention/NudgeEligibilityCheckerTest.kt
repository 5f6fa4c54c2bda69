/*
 * Exercises NudgeEligibilityChecker over a RetentionStateStore backed by DataStore for the
 * application context. Before each test the whole DataStore is cleared, so budgets and category
 * states start empty. The first test spends the daily budget of 2 through recordJourneyEvent and
 * checks the per-category total, the weekly count and the 4-hour gap. The second test checks that
 * disabling or snoozing a category makes it ineligible, that other categories stay eligible, and
 * that enabling restores eligibility.
 */
package app.retention

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The nudge eligibility rules over the DataStore-backed retention state. */
@RunWith(RobolectricTestRunner::class)
class NudgeEligibilityCheckerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val store = RetentionStateStore(context)
    private val checker = NudgeEligibilityChecker(store)

    @Before
    fun clear() = runBlocking<Unit> {
        // Clearing every key resets delivery counts, timestamps and category flags, so one test's
        // deliveries cannot use up another test's budget.
        store.dataStore.edit { it.clear() }
    }

    @Test
    fun deliveriesSpendTheDailyBudgetAndKeepTheFourHourGap() = runBlocking {
        assertTrue(checker.canShowNudge(NudgeCategory.DAILY_REMINDER))
        // An empty state allows 2 deliveries per day.
        assertEquals(2, checker.remainingDailyBudget())

        // Recording an event counts as a delivery: the category's totalDelivered goes up and the
        // daily budget goes down.
        checker.recordJourneyEvent(NudgeCategory.DAILY_REMINDER)
        val state = store.fetchCategoryState(NudgeCategory.DAILY_REMINDER)
        assertEquals(1, state.totalDelivered)
        assertEquals(1, checker.remainingDailyBudget())
        // One delivery a moment ago: the 4-hour gap blocks every category.
        assertFalse(checker.canShowNudge(NudgeCategory.INACTIVITY))

        // recordJourneyEvent still records a delivery even though canShowNudge reported false for
        // INACTIVITY, which leaves 2 - 2 = 0 in the daily budget.
        checker.recordJourneyEvent(NudgeCategory.INACTIVITY)
        assertEquals(0, checker.remainingDailyBudget())
        // The weekly count covers all categories: one DAILY_REMINDER plus one INACTIVITY gives 2.
        assertEquals(2, store.getWeeklyDeliveryCount())
    }

    @Test
    fun disabledOrSnoozedCategoriesAreNotEligibleUntilEnabled() = runBlocking {
        checker.disableCategory(NudgeCategory.RECORDING_REMINDER)
        assertFalse(checker.canShowNudge(NudgeCategory.RECORDING_REMINDER))
        // Disabling one category does not affect the others.
        assertTrue(checker.canShowNudge(NudgeCategory.CHALLENGE))

        // 86_400_000 ms snoozes CHALLENGE for 24 hours.
        checker.snoozeCategory(NudgeCategory.CHALLENGE, 86_400_000L)
        assertFalse(checker.canShowNudge(NudgeCategory.CHALLENGE))
        assertTrue(store.fetchCategoryState(NudgeCategory.CHALLENGE).isSnoozed())

        // Enabling clears the snooze as well.
        checker.enableCategory(NudgeCategory.CHALLENGE)
        checker.enableCategory(NudgeCategory.RECORDING_REMINDER)
        assertTrue(checker.canShowNudge(NudgeCategory.CHALLENGE))
        // Enabling a category that was disabled makes it eligible again.
        assertTrue(checker.canShowNudge(NudgeCategory.RECORDING_REMINDER))
    }
}
