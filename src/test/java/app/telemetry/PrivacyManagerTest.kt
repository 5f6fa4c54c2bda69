/*
 * Checks PrivacyManager's consent level across new instances on one application context, and the
 * deletion calls it makes on its DAO. The proxy DAO records each method name it receives in a
 * synchronized list, so the test can check which deletes ran and in what order.
 */
package app.telemetry

import com.dalsatro.app.analytics.data.AnalyticsEventDao
import java.lang.reflect.Proxy
import java.util.Collections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Analytics consent: the country default, a stored choice, and the purge on leaving FULL. */
@RunWith(RobolectricTestRunner::class)
class PrivacyManagerTest {
    private val daoCalls: MutableList<String> = Collections.synchronizedList(mutableListOf())
    private val dao = Proxy.newProxyInstance(
        AnalyticsEventDao::class.java.classLoader,
        arrayOf(AnalyticsEventDao::class.java),
    ) { _, method, _ -> daoCalls += method.name; Unit } as AnalyticsEventDao

    @Test
    fun defaultFollowsTheCountryUntilAChoiceIsStored() {
        val context = RuntimeEnvironment.getApplication()
        // With the default test locale and no stored choice, a new manager starts at DIAGNOSTICS.
        // After the qualifiers switch to Germany, a new one starts at ESSENTIAL_ONLY.
        assertEquals(PrivacyLevel.DIAGNOSTICS, PrivacyManager(context, dao).getConsentLevel())

        RuntimeEnvironment.setQualifiers("de-rDE")
        assertEquals(PrivacyLevel.ESSENTIAL_ONLY, PrivacyManager(context, dao).getConsentLevel())

        // One instance stores the choice and another reads it, so the choice outlives the manager
        // object and overrides the country default set just above.
        PrivacyManager(context, dao).updateConsent(PrivacyLevel.FULL, "user_choice")
        assertEquals(PrivacyLevel.FULL, PrivacyManager(context, dao).getConsentLevel())
    }

    @Test
    @Config(qualifiers = "en-rUS")
    fun leavingFullPurgesStoredEventsAndSummaries() {
        val manager = PrivacyManager(RuntimeEnvironment.getApplication(), dao)
        manager.updateConsent(PrivacyLevel.FULL, "user_choice")
        // Raising consent to FULL must make no DAO calls.
        assertTrue(daoCalls.isEmpty())

        manager.updateConsent(PrivacyLevel.DIAGNOSTICS, "user_choice")

        val deadline = System.currentTimeMillis() + 5_000
        // The purge runs off the test thread, so the test polls for up to 5 seconds until both
        // delete calls arrive. Events are expected to be deleted before summaries.
        while (daoCalls.size < 2 && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(listOf("deleteAllEvents", "deleteAllSummaries"), daoCalls.toList())
        assertEquals(PrivacyLevel.DIAGNOSTICS, manager.consentLevelFlow.value)
    }
}
