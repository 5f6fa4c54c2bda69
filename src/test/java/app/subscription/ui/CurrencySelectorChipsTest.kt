/*
 * Composes CurrencySelectorChips with EUR selected and a callback that records each code it
 * receives. It clicks two chips by their full label text and checks the codes arrived in click
 * order.
 */
package app.subscription.ui

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.click
import testsupport.findRoot

/** The paywall's price currency: each offered currency is a chip, and tapping one hands its code on. */
@RunWith(RobolectricTestRunner::class)
class CurrencySelectorChipsTest {
    @Test
    fun tappingAChipSelectsItsCurrency() {
        val picked = mutableListOf<String>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { CurrencySelectorChips("EUR", { picked += it }) }
        shadowOf(Looper.getMainLooper()).idle()
        val root = findRoot(activity.window.decorView)!!

        // Chips are found by exact label text, so the escaped characters before the code must
        // match the chip's label as rendered.
        click(root, "\uD83C\uDDFA\uD83C\uDDF8 USD")
        click(root, "\uD83C\uDDEC\uD83C\uDDE7 GBP")

        // EUR starts selected and is never tapped, so only the two tapped codes appear.
        assertEquals(listOf("USD", "GBP"), picked)
    }
}
