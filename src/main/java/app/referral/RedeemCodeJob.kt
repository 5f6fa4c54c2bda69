package app.referral

import app.billing.DiscountOffer
import app.billing.Invalid
import app.billing.Recovery
import app.billing.Trial
import com.dalsatro.app.social.referral.RedeemCodeViewModel

/**
 * Looks up an entered code and branches on the result: trial codes are redeemed, discount codes and
 * Recovery IDs get an explanatory error, and unknown codes are tried as referrals unless they are
 * website account IDs.
 */
class RedeemCodeJob(
    private val model: RedeemCodeViewModel,
    private val code: String,
) {
    suspend fun run() {
        // Only trial and invalid offers reach a redemption call. Discount and recovery codes end
        // in an error state and are never redeemed.
        when (val offer = model.billingProvider.resolveCode(code)) {
                is Trial -> model.redeemGrowthOrReferral(code, offer.offer)
                is DiscountOffer -> model._state.value = ErrorResult("That's a discount code — enter it on the subscribe screen to apply it at checkout.")
                is Recovery -> model._state.value = ErrorResult("That looks like a Recovery ID. Use \"Restore purchases\" to regain access.")
                is Invalid -> if (code.trim().startsWith("cus_")) {
                    // A cus_ id is a website account ID, not a referral code;
                    // point the user at the restore path instead.
                    model._state.value = ErrorResult("That's a website account ID. On Google Play your purchases restore automatically — tap \"Restore purchases.\"")
                } else model.redeemAsReferral(code)
            }
    }
}
