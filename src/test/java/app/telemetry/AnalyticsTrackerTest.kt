/*
 * Records every insertEvent call through a proxy DAO into a synchronized list. It then logs events
 * under DIAGNOSTICS and then FULL consent from PrivacyManager. The tracker stores events off the
 * test thread, so the test waits before reading the list. The en-rUS qualifier fixes the locale
 * for the PrivacyManager created here.
 */
package app.telemetry

import com.dalsatro.app.analytics.data.AnalyticsEventDao
import com.dalsatro.app.analytics.data.AnalyticsEventEntity
import java.lang.reflect.Proxy
import java.util.Collections
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Events: an event reaches the store, with its parameters, only under FULL consent. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rUS")
class AnalyticsTrackerTest {
    /**
     * Synchronized because events are inserted from another thread while the test thread reads the
     * list.
     */
    private val inserted: MutableList<AnalyticsEventEntity> = Collections.synchronizedList(mutableListOf())
    /**
     * insertEvent adds its entity to the list and returns 1L; every other DAO method returns Unit.
     */
    private val dao = Proxy.newProxyInstance(
        AnalyticsEventDao::class.java.classLoader,
        arrayOf(AnalyticsEventDao::class.java),
    ) { _, method, args ->
        if (method.name == "insertEvent") { inserted += args[0] as AnalyticsEventEntity; 1L } else Unit
    } as AnalyticsEventDao

    @Test
    fun storesEventsWithTheirParametersOnlyUnderFullConsent() {
        val privacy = PrivacyManager(RuntimeEnvironment.getApplication(), dao)
        val tracker = AnalyticsTracker(dao, privacy)

        privacy.updateConsent(PrivacyLevel.DIAGNOSTICS, "user_choice")
        tracker.logEvent("io", "E1", "backup")
        // A fixed 200 ms wait is used here, because an event that is never stored leaves nothing
        // to poll for.
        Thread.sleep(200)
        assertEquals(0, inserted.size)

        privacy.updateConsent(PrivacyLevel.FULL, "user_choice")
        tracker.logEvent("io", "E1", "backup")
        tracker.track(WizardIVoiceChoice("own", "wizard", null))
        val deadline = System.currentTimeMillis() + 5_000
        // Polls for up to 5 seconds until the two events logged under FULL consent have both been
        // inserted.
        while (inserted.size < 2 && System.currentTimeMillis() < deadline) Thread.sleep(20)

        // Events are keyed by eventName because the two inserts can arrive in either order.
        // logEvent is expected to be stored as error_occurred, with its three arguments as
        // errorType, errorCode and errorContext.
        val byName = inserted.associateBy { it.eventName }
        assertEquals("""{"errorType":"io","errorCode":"E1","errorContext":"backup"}""", byName.getValue("error_occurred").eventData)
        assertEquals("FULL", byName.getValue("error_occurred").consentLevel)
        // A null ffContentAvailable leaves its key out.
        assertEquals("""{"choice":"own","source":"wizard"}""", byName.getValue("wizard_ivoice_choice").eventData)
    }
}
