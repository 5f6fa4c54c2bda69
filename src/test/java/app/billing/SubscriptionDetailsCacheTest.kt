/*
 * Writes raw JSON into the subscription cache DataStore under details_json, then reads it through
 * a freshly built SubscriptionDetailsCache. The fixture mixes known values with an unknown action
 * and an unmapped tier_source, so the test pins how each wire value is kept, mapped, dropped or
 * recorded.
 */
package app.billing

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.test.core.app.ApplicationProvider
import app.billing.SubscriptionCacheHolder.Companion.subscriptionCacheDataStore
import app.billing2.ApiClient
import app.share.DeviceIdHasher
import app.share.InstallIdProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The subscription hub's cached details: a stored snapshot reads back through AppUtils.parseEntitlement. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionDetailsCacheTest {
    @Test
    fun storedSnapshotReadsBackWithItsBannerActionsAndUnknownWireValues() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The snapshot uses snake_case keys; noSuchAction and tier_source SHOP are the values the
        // parser does not know directly.
        val stored = """{"tier":"PREMIUM","status":"past_due","priceCents":999,"snapshot":{
            "plan_headline":"Premium","plan_visual":"PAID","billing_subtitle":"9.99/mo",
            "trust_banner":{"kind":"payment_due","amount_cents":999,"currency":"eur","action_url":"https://pay.example/i","epoch_seconds":1800000000},
            "allowed_actions":["payOpenInvoice","noSuchAction","restorePurchase"],"tier_source":"SHOP",
            "recovery":{"type":"email","value":"a@b.example"},"has_card_on_file":true,"refund_blocked_90d":true}}"""
        // The JSON is written before the cache exists, so the read can come only from stored data.
        context.subscriptionCacheDataStore.edit { it[stringPreferencesKey("details_json")] = stored }
        val cache = SubscriptionDetailsCache(context, ApiClient(context, DeviceIdHasher(context), InstallIdProvider(context)))

        val snapshot = cache.readSnapshot()!!.snapshot!!

        // The banner's fields map in order to PaymentDue, and epoch_seconds stays in seconds.
        assertEquals(PaymentDue(999, "eur", "https://pay.example/i", 1_800_000_000), snapshot.trustBanner)
        // The unknown action is dropped, and the known ones keep their order.
        assertEquals(listOf(ActionEvent.payOpenInvoice, ActionEvent.restorePurchase), snapshot.allowedActions)
        assertEquals(PlanTier.GIFT, snapshot.tierSource)
        // SHOP reads back as GIFT, and the raw pair is also recorded as "tier_source=SHOP".
        assertEquals(listOf("tier_source=SHOP"), snapshot.unrecognizedWireKinds)
        assertEquals(RecoveryCredential("email", "a@b.example"), snapshot.recoveryCredential)
        assertEquals(true, snapshot.hasCardOnFile && snapshot.refundBlocked90d)
    }
}
