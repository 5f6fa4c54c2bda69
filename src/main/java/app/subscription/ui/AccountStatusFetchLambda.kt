/*
 * Suspending callback that asks the loader's billing provider for an offer using the pending seed
 * discount's code, and applies the result only when a Discount comes back.
 */
package app.subscription.ui

import app.billing.Discount
import kotlinx.coroutines.CoroutineScope

class AccountStatusFetchLambda(
    val loader: AccountStatusLoader,
    val pendingSeedDiscount: PendingDiscount,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val result = loader.billingProvider
            .fetchOffer((pendingSeedDiscount as SeedDiscount).discount.code)
        if (result is Discount) {
            AccountStatusLoader.applyOffer(loader, result)
        }
    }
}
