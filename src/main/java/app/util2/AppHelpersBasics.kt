/*
 * These helpers join the other app.util2 files in one AppHelpers class for Java callers. They
 * share no state apart from the mutable top-level texts, which any caller may reassign. The rest
 * are pure functions: a capacity-sized map factory, promo JSON parsing, NaN-checked rounding, an
 * SQL error thrower, nanosecond duration formatting and a fixed default brand config.
 */
@file:JvmName("AppHelpers")
@file:JvmMultifileClass

package app.util2

import android.database.SQLException
import app.client.config.ClientConfig
import app.client.config.ColorWeights
import app.client.config.FeatureFlags
import app.client.config.ResourceIds
import app.billing.DiscountOffer
import app.billing.ProductDiscount
import org.json.JSONObject

// The parts of the AppHelpers class that stand on their own (result checks, rounding, labels,
// promo parsing); AppHelpers.kt holds the rest of the class.

var sessionCompleteTitle = "{brand} Session Complete"
/**
 * Like the title above, these texts are var, so whatever a caller assigns replaces them for every
 * later reader.
 */
var quitterMessage = "Everyone loves a quitter..."
var loadingSummaryText = "Loading {brand} summary..."
var personalizeLabel = "make it personal"
var restartWarningText = "This will stop your current {brand} journey and start a new one with your current settings."
var currentSettingsLabel = "Current Settings"
var recordLabel = "Record"
var notNowLabel = "Not now"

/**
 * Sizes the map so expectedSize entries fit under the default 0.75 load factor without a rehash:
 * 12 gives 12 / 0.75 + 1 = 17, and 2 gives 3. Sizes at or above 2^30 take Int.MAX_VALUE.
 */
fun <K, V> newHashMapWithCapacity(expectedSize: Int): LinkedHashMap<K, V> =
        LinkedHashMap<K, V>(
                if (expectedSize < 3) {
                    expectedSize + 1
                } else if (expectedSize < 1073741824) {
                    (expectedSize / 0.75f + 1.0f).toInt()
                } else {
                    Int.MAX_VALUE
                },
        )

/**
 * Entries of "products" that are not objects, or that have an empty or missing scope, are skipped.
 * A missing percent_off becomes 0.
 */
fun parsePromoResponse(resp: JSONObject, code: String): DiscountOffer {
    val products = ArrayList<ProductDiscount>()
    val arr = resp.optJSONArray("products")
    if (arr != null) {
        for (i in 0 until arr.length()) {
            val obj = arr.optJSONObject(i) ?: continue
            val scope = obj.optString("scope")
            if (scope.isEmpty()) continue
            val pct = obj.optInt("percent_off", 0)
            // optString gives "" for a missing key, so an empty id is turned into null.
            val strip = obj.optString("stripe_promotion_code_id").takeUnless { it.isEmpty() }
            val play = obj.optString("play_offer_id").takeUnless { it.isEmpty() }
            products.add(ProductDiscount(scope, pct, strip, play))
        }
    }
    return DiscountOffer(
            code,
            resp.optInt("percent_off", 0),
            resp.optString("stripe_promotion_code_id").takeUnless { it.isEmpty() },
            resp.optString("play_offer_id").takeUnless { it.isEmpty() },
            products,
    )
}

/**
 * Values past the Int range clamp to its bounds, so 3e9 gives Int.MAX_VALUE. Math.round rounds
 * halves upward: 2.5 gives 3 and -2.5 gives -2.
 */
fun roundToInt(_data: Double): Int =
        if (_data.isNaN()) {
            throw IllegalArgumentException("Cannot round NaN value.")
        } else if (_data > Int.MAX_VALUE.toDouble()) {
            Integer.MAX_VALUE
        } else if (_data < Int.MIN_VALUE.toDouble()) {
            Integer.MIN_VALUE
        } else {
            Math.round(_data).toInt()
        }

/**
 * Math.round(Float) already saturates at the Int bounds, so only NaN needs a check.
 */
fun roundFloatToInt(_data: Float): Int =
        if (_data.isNaN()) {
            throw IllegalArgumentException("Cannot round NaN value.")
        } else {
            Math.round(_data)
        }

/**
 * Math.round(Double) saturates at the Long bounds, so no clamping is needed here.
 */
fun roundToLong(_data: Double): Long =
        if (_data.isNaN()) {
            throw IllegalArgumentException("Cannot round NaN value.")
        } else {
            Math.round(_data)
        }

/** Throws the held exception if [thisRef] is a failed result. */
fun throwIfFailure(thisRef: Any?) {
    // thisRef is the raw value a Result holds. Wrapping it again lets exceptionOrNull see an
    // internal failure value; any other value gives null, and nothing is thrown.
    Result.success(thisRef).exceptionOrNull()?.let {
        throw it
    }
}

/**
 * Always throws. Code 5 with the message "busy" gives "Error code: 5, message: busy"; a null
 * message drops that suffix.
 */
fun throwSqlError(errorCode: Int, message: String?) {
    val detail = StringBuilder().apply {
        append( "Error code: $errorCode" )
        if (message != null) {
            append( ", message: $message" )
        }
    }.toString()

    throw SQLException( detail )
}

/**
 * Rounds to the nearest unit, and the 999500 thresholds keep a value that would round to 1000 in
 * the next unit up: 1_500_000 ns gives (1_500_000 + 500_000) / 1_000_000 = 2 ms. Negative values
 * subtract half a unit, because division truncates toward zero. Seconds carry a trailing space so
 * they line up with the two-letter units.
 */
fun formatDuration(ns: Long): String {
    val s = if (ns <= -999500000L) {
        "${(ns - 500000000) / 1000000000} s "
    } else if (ns <= -999500L) {
        "${(ns - 500000) / 1000000} ms"
    } else if (ns <= 0L) {
        "${(ns - 500) / 1000} \u00b5s"
    } else if (ns < 999500L) {
        "${(ns + 500) / 1000} \u00b5s"
    } else if (ns < 999500000L) {
        "${(ns + 500000) / 1000000} ms"
    } else {
        "${(ns + 500000000) / 1000000000} s "
    }
    // %6s pads on the left to six characters, so 2 ms becomes "  2 ms"; longer strings are not
    // cut.
    return String.format("%6s", s)
}

/**
 * Builds a new ClientConfig on each call, so separate calls never return the same instance.
 */
fun defaultBrandConfig(): ClientConfig =
        ClientConfig(
                "lumatone",
                "Lumatone",
                2131100370,
                2131231098,
                "Lumatone",
                ColorWeights(0.5f, 0.3f, 0.2f, 0.0f),
                FeatureFlags(true, false, true, true, true, 0, 30, false),
                ResourceIds(2131100370, 2131100371, 2131100368, 2131100374, 2131951718, 2131953160, 2131165762),
        )
