// Stand-in for Stripe's Android SDK CustomerSheet (no registry serves com.stripe:stripe-android):
// only the provider contract that app.billing.StripeCustomerSessionProvider implements. No sheet
// is shown and no payment method is ever saved; billing answers unpaid.
package com.stripe.android.customersheet

class CustomerSheet private constructor() {
    /** Shows nothing: no payment method can be added or chosen here. */
    fun present() {}

    /** Hands the sheet a customer session (and, for adding a method, a setup intent) from the app's server. */
    abstract class CustomerSessionProvider {
        abstract suspend fun providesCustomerSessionClientSecret(): Result<CustomerSessionClientSecret>

        abstract suspend fun provideSetupIntentClientSecret(customerId: String): Result<String>
    }

    class CustomerSessionClientSecret private constructor(
        val customerId: String,
        val clientSecret: String,
    ) {
        companion object {
            @JvmStatic
            fun create(customerId: String, clientSecret: String): CustomerSessionClientSecret =
                CustomerSessionClientSecret(customerId, clientSecret)
        }
    }
}
