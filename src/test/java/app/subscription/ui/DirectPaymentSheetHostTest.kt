/*
 * Drives DirectPaymentSheetHost through Compose state: a launch key and a client secret held in
 * mutableStateOf and changed between idles of the main looper. Three counters record which
 * callback fired. The test reads each onCanceled call as one presentation of the sheet, while
 * completed and failed must stay zero.
 */
package app.subscription.ui

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The upgrade's payment step: the host presents the sheet once per client secret, and no payment completes. */
@RunWith(RobolectricTestRunner::class)
class DirectPaymentSheetHostTest {
    /**
     * Lets the main looper run 200 ms of queued work, so recomposition and the host's effects
     * finish before the counters are read.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    @Test
    fun presentsOncePerSecretAndThePurchaseStaysUnpaid() {
        var completed = 0
        var canceled = 0
        var failed = 0
        val launchKey = mutableStateOf(0)
        val secret = mutableStateOf<String?>(null)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            DirectPaymentSheetHost(launchKey.value, "Dalsatro", secret.value, { completed++ }, { canceled++ }, { failed++ })
        }
        settle()
        assertEquals("no secret, no sheet", 0, canceled)

        secret.value = "pi_1_secret_a"
        launchKey.value = 1
        settle()
        assertEquals(1, canceled)

        launchKey.value = 2
        settle()
        assertEquals("same secret is not presented again", 1, canceled)

        // A new secret together with a new launch key presents the sheet again, taking canceled
        // from 1 to 2.
        secret.value = "pi_2_secret_b"
        launchKey.value = 3
        settle()
        assertEquals(2, canceled)
        assertEquals("billing answers unpaid", 0, completed)
        assertEquals(0, failed)
    }
}
