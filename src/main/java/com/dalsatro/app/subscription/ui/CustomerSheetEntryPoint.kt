/*
 * Hilt entry point on the singleton component for fetching the Stripe customer session provider
 * outside constructor injection.
 */
package com.dalsatro.app.subscription.ui

import app.billing.StripeCustomerSessionProvider
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface CustomerSheetEntryPoint {
    fun customerSessionProvider(): StripeCustomerSessionProvider
}
