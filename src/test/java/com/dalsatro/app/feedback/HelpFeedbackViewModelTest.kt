/*
 * Builds a HelpFeedbackViewModel by hand from the app's real collaborators, with the stub server
 * running, and checks two results of submitFeedback. One result is the record the server stores,
 * together with the thank-you state. The other is the review CTA, which is not offered again once
 * it has been shown. withViewModel assembles the whole graph inside withStubServer and hands the
 * view model and the server to each test. Interfaces that only need to exist are filled in by
 * nothingProxy. Results arrive asynchronously, so each test idles the main looper until the flag
 * it needs turns true.
 */
package com.dalsatro.app.feedback

import android.app.Application
import android.content.Context
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import app.billing.BillingNotificationManager
import app.billing.BillingProvider
import app.billing.BillingResult
import app.billing.ClockIntegrityGuard
import app.billing.EntitlementStore
import app.billing2.ApiClient
import app.premium.PremiumManager
import app.retention.RetentionStateStore
import app.share.DeviceIdHasher
import app.share.InstallIdProvider
import app.telemetry.AnalyticsTracker
import app.telemetry.PrivacyManager
import app.telemetry.Telemetry
import app.telemetry.TelemetryLedger
import app.telemetry.TelemetryOutbox
import com.dalsatro.app.analytics.data.AnalyticsEventDao
import com.dalsatro.app.crash.CrashReportStore
import com.dalsatro.app.crash.CrashReportUploader
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer
import testsupport.clearRetentionState
import testsupport.idleMainLooperUntil
import testsupport.testWorkManager
import testsupport.withStubServer

/** Help & feedback: general feedback goes to the server and the form turns into its thank-you state; a review CTA once shown waits 21 days. */
@RunWith(RobolectricTestRunner::class)
class HelpFeedbackViewModelTest {
    /**
     * Implements T with a dynamic proxy that answers every call with answer(method name), which is
     * Unit by default. A caller can choose a return value per method, as the billing provider
     * below does.
     */
    private inline fun <reified T> nothingProxy(crossinline answer: (String) -> Any = { Unit }): T = Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java),
    ) { _, method, _ -> answer(method.name) } as T

    private fun withViewModel(block: (HelpFeedbackViewModel, StubServer) -> Unit) {
        withStubServer { server ->
            val context = ApplicationProvider.getApplicationContext<Context>()
            // ANDROID_ID is stored before any of the objects built below can read it from this
            // context.
            Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
            val workManager = testWorkManager(context)
            val dao = nothingProxy<AnalyticsEventDao>()
            val privacy = PrivacyManager(context, dao)
            val hasher = DeviceIdHasher(context)
            val apiClient = ApiClient(context, hasher, InstallIdProvider(context))
            val telemetry = Telemetry(context, privacy, hasher, TelemetryOutbox(context), workManager, TelemetryLedger())
            // The billing provider answers resumePendingPurchase with PurchaseCanceled and every
            // other call with Unit. The manager gets its own SupervisorJob scope on the IO
            // dispatcher, so one failing child job does not cancel the others.
            val premiumManager = PremiumManager(
                EntitlementStore(context, ClockIntegrityGuard()),
                nothingProxy<BillingProvider> { if (it == "resumePendingPurchase") BillingResult.PurchaseCanceled else Unit },
                AnalyticsTracker(dao, privacy),
                apiClient,
                telemetry,
                dagger.Lazy { BillingNotificationManager(context) },
                hasher,
                CoroutineScope(SupervisorJob() + Dispatchers.IO),
            )
            // One crash store is shared by the view model and by the uploader built from it.
            val crashStore = CrashReportStore(context)
            // Under Robolectric, ApplicationProvider returns the Application itself, so casting
            // the context to Application holds.
            val vm = HelpFeedbackViewModel(
                context as Application, apiClient, privacy, crashStore,
                CrashReportUploader(context, crashStore, privacy, hasher), premiumManager,
                RetentionStateStore(context), telemetry,
            )
            block(vm, server)
        }
    }

    @Test
    fun submittedFeedbackReachesTheServerAndShowsTheThankYouState() {
        withViewModel { vm, server ->
            assertEquals("FREE", vm.uiState.value.tier)

            // The view model starts on the FREE tier. The sentiment and message set here are the
            // values submitFeedback sends.
            vm.setFeedbackSentiment("positive")
            vm.setFeedbackMessage("The sleep timer works well")
            vm.submitFeedback()
            // submitFeedback completes off the call, so the main looper is idled until
            // feedbackSubmitted turns true.
            idleMainLooperUntil { vm.uiState.value.feedbackSubmitted }

            val state = vm.uiState.value
            assertTrue(state.feedbackSubmitted)
            assertFalse(state.isFeedbackSubmitting)
            assertEquals("positive", state.feedbackSubmittedSentiment)
            // On success the message field is cleared to an empty string, while the sentiment is
            // kept in feedbackSubmittedSentiment for the thank-you state.
            assertEquals("", state.feedbackMessage)
            val stored = server.stored("feedback")
            // Exactly one stored record shows that the submission went out only once.
            assertEquals(1, stored.size)
            assertEquals("The sleep timer works well", stored[0]["message"])
            assertEquals("positive", stored[0]["sentiment"])
        }
    }

    @Test
    fun trustpilotCtaShownOnceIsNotOfferedAgainWithin21Days() {
        // Retention state is cleared first, so a CTA time stored by an earlier test cannot
        // suppress the offer here.
        clearRetentionState()
        withViewModel { vm, _ ->
            vm.setFeedbackSentiment("positive")
            vm.submitFeedback()
            // The test waits on the CTA flag itself, because the flag is set on its own after the
            // positive submission.
            idleMainLooperUntil { vm.uiState.value.showTrustpilotCta }

            // The check that follows is a suspend call, so it runs blocking here, right after the
            // CTA has been shown.
            assertTrue(vm.uiState.value.showTrustpilotCta)
            // The next positive feedback within 21 days offers no review again.
            assertFalse(runBlocking { vm.shouldShowTrustpilotCta() })
        }
    }
}
