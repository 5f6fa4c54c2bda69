package com.dalsatro.app.subscription

import com.dalsatro.app.FocusActivity
import com.dalsatro.app.FocusApplication
import com.dalsatro.app.fragments.RestorePurchaseFragment
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.dalsatro.app.subscription.ui.PaymentConfirmingDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
class SubscriptionHubJobsTest {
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
}
