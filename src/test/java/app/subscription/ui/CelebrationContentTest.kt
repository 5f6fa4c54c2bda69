package app.subscription.ui

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.billing.SubscriptionTier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.click
import testsupport.find
import testsupport.findRoot
import testsupport.text

/** The purchase celebration: trial copy names the trial's length, and its Done button closes it. */
@RunWith(RobolectricTestRunner::class)
class CelebrationContentTest {
    @Test
    fun trialCelebrationShowsItsLengthAndDoneCloses() {
        var done = 0
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { CelebrationContent(SubscriptionTier.PREMIUM, true, 7, { done++ }) }
        shadowOf(Looper.getMainLooper()).idle()
        val root = findRoot(activity.window.decorView)!!

        assertNotNull(find(root) { it.text()?.startsWith("Your 7-day trial has started") == true })
        click(root, "Done")

        assertEquals(1, done)
    }
}
