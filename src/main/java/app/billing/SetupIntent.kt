package app.billing

import app.db.util.AppUtils

/**
 * Pairs a setup intent id with its subscription id.
 */
data class SetupIntent(
    val setupIntentId: String,
    val subscriptionId: String
) : AppUtils()
