package com.dalsatro.app.subscription

import com.dalsatro.app.FocusActivity
import com.dalsatro.app.FocusApplication
import com.dalsatro.app.fragments.RestorePurchaseFragment
import android.os.Bundle
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.dalsatro.app.subscription.ui.PaymentConfirmingDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.FocusActivityRule
import testsupport.click
import testsupport.find
import testsupport.screenShowing
import testsupport.text
import testsupport.withStubServer

/** The subscription hub as the user opens it from Settings, and a checkout started from it, which stays unpaid. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class SubscriptionHubTest {
    @get:Rule
    val app = FocusActivityRule()

    private fun openHub(): FocusActivity {
        val activity = app.startOnTabs()
        app.showTab(activity, "Settings")
        app.tap(activity, "Subscription", "PRIVACY & DATA")
        return activity
    }

    @Test
    fun freePlanHubOpensTheRestoreScreenForARecoveryKey() = withStubServer {
        val activity = openHub()
        // The server answers tier FREE: the hub shows the free plan's variant once the details load.
        app.waitUntil { screenShowing(activity, "Free plan") != null }
        app.tap(activity, "I have a recovery key")
        app.waitUntil { activity.supportFragmentManager.findFragmentByTag("restore_purchase") is RestorePurchaseFragment }
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("restore_purchase") as? RestorePurchaseFragment)
    }

    @Test
    fun checkoutShowsThePaymentConfirmingDialogUntilItEndsUnpaid() = withStubServer {
        val activity = openHub()
        app.waitUntil { screenShowing(activity, "Upgrade to Premium") != null }
        app.tap(activity, "Upgrade to Premium")
        app.waitUntil { screenShowing(activity, "Maybe later") != null }
        // The paywall's monthly plan ("Or $19.99/mo · monthly, ...") starts its checkout.
        val paywall = screenShowing(activity, "Maybe later")!!
        val monthly = find(paywall) { it.text()?.let { t -> t.startsWith("Or ") && "monthly" in t } == true }!!.text()!!
        // The dialog comes when the checkout starts, however soon the server answers.
        val shown = mutableListOf<Fragment>()
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                if (f is PaymentConfirmingDialog) shown += f
            }
        }, false)
        click(paywall, monthly)
        val confirming = { activity.supportFragmentManager.findFragmentByTag("payment_confirming_dialog") }
        app.waitUntil { shown.isNotEmpty() && confirming() == null }
        assertEquals(1, shown.size)
        // The server answers the payment sheet's session as unpaid: the dialog goes and premium stays closed.
        assertNull(confirming())
        assertFalse(activity.premiumManager.get().isPremium())
    }

    /** Types [value] into the text field labelled [label], once it shows, and taps [button]. */
    private fun enter(activity: FocusActivity, label: String, value: String, button: String) {
        app.waitUntil { screenShowing(activity, label) != null }
        val field = find(screenShowing(activity, label)!!) {
            SemanticsActions.SetText in it.config && it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == label }
        }!!
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        shadowOf(Looper.getMainLooper()).idle()
        app.tap(activity, button)
    }

    /** The answer comes from the server on a background thread. */
    private fun assertShows(activity: FocusActivity, text: String) {
        app.waitUntil { screenShowing(activity, text) != null }
        assertNotNull(text, screenShowing(activity, text))
    }

    @Test
    fun recoveryIdWithNoPurchaseBehindItRestoresNothing() = withStubServer {
        val activity = openHub()
        app.waitUntil { screenShowing(activity, "Free plan") != null }
        app.tap(activity, "I have a recovery key")
        enter(activity, "Recovery ID", "cus_R3C0V3RY", "Restore with Recovery ID")
        // The Stripe provider asks the server, whose stand-in holds no purchase behind any Recovery ID.
        assertShows(activity, "No active subscription found for this account.")
        assertFalse(activity.premiumManager.get().isPremium())
    }

    @Test
    fun inviteCodeThatNoOneSharedIsRefusedAndGrantsNothing() = withStubServer { server ->
        val activity = openHub()
        app.tap(activity, "Redeem invite code")
        // The server knows no such promo code, so the code goes on as a referral code, which no device registered.
        enter(activity, "Invite code", "FRIEND42", "Redeem")
        assertShows(activity, "That invite code isn't valid. Double-check it and try again.")
        assertTrue(server.stored("referral_redeems").isEmpty())
        assertFalse(activity.premiumManager.get().isPremium())
    }
}
