@file:JvmName("AppHelpers")
@file:JvmMultifileClass

package app.util2

import app.billing.CachedEntitlement
import app.billing.EntitlementType
import app.billing.PlanBadge
import app.billing.SubscriptionTier
import app.common.AppUtils

/**
 * The plan badge of a cached entitlement: FREE when the tier is FREE or the entitlement has
 * expired, TRIAL while trialing, else LIFETIME or PAID by tier. The label is the plan's display
 * label; the banner shows for every plan but FREE.
 */
fun describeEntitlement(entitlement: CachedEntitlement): PlanBadge {
    val visual = when {
        entitlement.tier == SubscriptionTier.FREE || entitlement.isExpired() -> EntitlementType.FREE
        entitlement.isTrialing -> EntitlementType.TRIAL
        entitlement.tier == SubscriptionTier.LIFETIME -> EntitlementType.LIFETIME
        else -> EntitlementType.PAID
    }
    return PlanBadge(visual, AppUtils.getPlanLabel(visual), visual != EntitlementType.FREE)
}
