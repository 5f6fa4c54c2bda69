package app.billing

import android.content.Context
import app.retention.support.ChallengeSupport

/**
 * Declared at top level so every caller reaches this store through the one property.
 */
val Context.loyaltyStandingCacheDataStore by ChallengeSupport.createDataStoreDelegate("loyalty_standing_cache")
