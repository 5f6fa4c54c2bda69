/*
 * Holds a state flow seeded with the SubscriptionPlans object and lazily creates a
 * MockBillingService as the billing provider on first access.
 */
package app.billing

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow

/** Billing startup wiring. */
class BillingStartup(context: Context, clockGuard: ClockIntegrityGuard) {
    private val flow = MutableStateFlow(SubscriptionPlans)

        val billingProvider: BillingProvider by lazy {
            MockBillingService()
        }

    init {
        flow.value = SubscriptionPlans
    }
}
