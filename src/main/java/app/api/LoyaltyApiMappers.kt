package app.api

import app.billing2.LoyaltyGiftResult
import org.json.JSONObject

/** Maps the loyalty endpoints' JSON bodies to their results, for [app.billing2.ApiClient.postJson]. */
object LoyaltyApiMappers {
    /** The body of /api/v1/loyalty/gift/mint: the gift code, the days it grants and the text to share with it. */
    val loyaltyGiftMapper: (JSONObject) -> LoyaltyGiftResult = { json ->
        LoyaltyGiftResult(
            code = json.optString("code", ""),
            grantDays = json.optInt("grant_days", 0),
            shareMessage = json.optString("share_message", ""),
        )
    }
}
