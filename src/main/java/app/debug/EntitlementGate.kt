/*
 * Declares a gate built from a premium manager and entitlement store.
 */
package app.debug

import app.billing.EntitlementStore
import app.premium.PremiumManager

class EntitlementGate(
    premiumManager: PremiumManager,
    entitlementStore: EntitlementStore
)
