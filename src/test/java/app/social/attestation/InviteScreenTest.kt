/*
 * Wires a SocialAttestationViewModel by hand from the app's own classes, with dynamic proxies for
 * the DAOs and the billing provider, and runs it inside withStubServer. It renders the invite
 * content and, when the state asks for it, the honour dialog in one Column. It then waits for the
 * background eligibility check, clicks Claim Free Days and invokes the honour checkbox's click
 * action directly. Every check reads the view model's uiState, which the UI also observes through
 * collectAsState.
 */
package app.social.attestation

import android.content.Context
import android.os.Looper
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.semantics.SemanticsActions
import androidx.test.core.app.ApplicationProvider
import affirmations.ArtworkPathProvider
import app.billing.BillingNotificationManager
import app.billing.BillingProvider
import app.billing.BillingResult
import app.billing.ClockIntegrityGuard
import app.billing.EntitlementStore
import app.billing2.ApiClient
import app.premium.PremiumManager
import app.referral.ReferralRegistrar
import app.referral.ReferralRewardManager
import app.share.AttestationBuilder
import app.share.BrandAssetRenderer
import app.share.DeviceIdHasher
import app.share.InstallIdProvider
import app.share.ShareArtworkBackground
import app.share.SocialTrialManager
import app.telemetry.AnalyticsTracker
import app.telemetry.PrivacyManager
import app.telemetry.Telemetry
import app.telemetry.TelemetryLedger
import app.telemetry.TelemetryOutbox
import app.xauth.TokenStore
import app.xauth.XApiClient
import app.xauth.XAuthManager
import app.xauth.XPlatformVerifier
import com.dalsatro.app.analytics.data.AnalyticsEventDao
import com.dalsatro.app.crash.AppCoroutineExceptionHandler
import com.dalsatro.app.social.data.SocialShareDao
import com.dalsatro.app.social.ui.SocialAttestationViewModel
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import oauth.XOAuthCallbackBus
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.click
import testsupport.find
import testsupport.findRoot
import testsupport.testWorkManager
import testsupport.withStubServer

/**
 * The invite screen's claim: with no trial granted yet, Claim Free Days opens the honour dialog, and
 * ticking the dialog's box attests, which enables the claim's confirmation.
 */
@RunWith(RobolectricTestRunner::class)
class InviteScreenTest {
    /**
     * Builds a java.lang.reflect.Proxy for interface T whose every method returns answer(method
     * name). The default answer is Unit, which suits methods whose result is Unit or ignored. A
     * method with a primitive return type would throw when the proxy hands back Unit, so such
     * calls need an answer of the right type.
     */
    private inline fun <reified T> proxy(crossinline answer: (String) -> Any = { Unit }): T = Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java),
    ) { _, method, _ -> answer(method.name) } as T

    @Test
    fun claimOpensTheHonourDialogAndTheBoxAttests() {
        withStubServer {
            val context = ApplicationProvider.getApplicationContext<Context>()
            // A fixed ANDROID_ID is written before DeviceIdHasher is created, so the device id it
            // hashes has a value.
            Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
            val hasher = DeviceIdHasher(context)
            val client = ApiClient(context, hasher, InstallIdProvider(context))
            val dao = proxy<AnalyticsEventDao>()
            val privacy = PrivacyManager(context, dao)
            val telemetry = Telemetry(context, privacy, hasher, TelemetryOutbox(context), testWorkManager(context), TelemetryLedger())
            val store = EntitlementStore(context, ClockIntegrityGuard())
            // The billing proxy answers resumePendingPurchase with PurchaseCanceled and every
            // other call with Unit, so PremiumManager gets a BillingResult from that one call.
            val premium = PremiumManager(
                store, proxy<BillingProvider> { if (it == "resumePendingPurchase") BillingResult.PurchaseCanceled else Unit },
                AnalyticsTracker(dao, privacy), client, telemetry,
                dagger.Lazy { BillingNotificationManager(context) }, hasher, CoroutineScope(SupervisorJob() + Dispatchers.IO),
            )
            // No share recorded on this device yet.
            val shares = proxy<SocialShareDao> { if (it == "getAll" || it == "getUnconfirmed") emptyList<Any>() else 0 }
            // The share DAO proxy answers getAll and getUnconfirmed with empty lists and every
            // other call with 0. With no shares recorded, SocialTrialManager is expected to find
            // the device eligible for a trial.
            val viewModel = SocialAttestationViewModel(
                SocialTrialManager(context, premium, store, shares, hasher, AnalyticsTracker(dao, privacy), client, AttestationBuilder(hasher), telemetry),
                premium, XPlatformVerifier(XApiClient(XAuthManager(TokenStore(context)))), XOAuthCallbackBus(), hasher, telemetry,
                ReferralRegistrar(context, client), ReferralRewardManager(context, client, premium, telemetry), client,
                BrandAssetRenderer(context, ShareArtworkBackground(context, ArtworkPathProvider(context, proxy()))),
                AppCoroutineExceptionHandler(),
            )
            val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            // The honour dialog is composed under the invite content only while showHonourDialog
            // is true, so it joins the same semantics tree once the claim is tapped.
            activity.setContent {
                val state = viewModel.uiState.collectAsState()
                Column {
                    SocialAttestationContent(viewModel, state, PaddingValues())
                    if (state.value.showHonourDialog) AttestationScreenContent(viewModel, state)
                }
            }
            // The eligibility check runs on a background dispatcher; wait for the claim button.
            val root = findRoot(activity.window.decorView)!!
            // The test thread polls the state for up to 10 seconds because the eligibility check
            // finishes on another dispatcher. The main looper is idled afterwards so recomposition
            // shows the claim button before it is clicked.
            val deadline = System.currentTimeMillis() + 10_000
            while (System.currentTimeMillis() < deadline && !viewModel.uiState.value.isEligible) Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(viewModel.uiState.value.canClaimTrial && viewModel.uiState.value.isEligible)

            click(root, "Claim Free Days")
            assertTrue(viewModel.uiState.value.showHonourDialog)
            assertFalse(viewModel.uiState.value.honourAttested)

            // The box is found as a clickable node whose parent also holds the node with the
            // honour sentence. The match therefore depends on the checkbox and its label sharing
            // one parent.
            val box = find(root) { SemanticsActions.OnClick in it.config && it.parent?.children?.any { c -> c.config.toString().contains("I swear on my honour") } == true }
            assertNotNull("no honour box", box)
            // The click action is invoked on the semantics node itself, not through a touch. The
            // looper is then idled so pending main-thread work runs before the state is read.
            box!!.config[SemanticsActions.OnClick].action!!.invoke()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(viewModel.uiState.value.honourAttested)
        }
    }
}
