package app.billing

import android.content.Context
import android.content.SharedPreferences

/**
 * Reads and clears the record of a purchase left mid-flight.
 *
 * The record is a single SharedPreferences entry of seven newline-separated
 * fields: version ("v1"), payment intent id, setup intent id, subscription id,
 * intent type, product id and start time.
 */
class PendingPurchaseStore(private val context: Context) {

    val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(BillingPrefsKeys.FILE, Context.MODE_PRIVATE)
    }

    /**
     * Returns the stored [PendingPurchase], or null when none is stored or the
     * stored value is malformed/unknown-version (treated as absent).
     */
    fun loadPendingPurchase(): PendingPurchase? {
        val raw = preferences.getString("pending_purchase_v1", null)
            ?: return null
        if (raw.isBlank()) return null

        // split keeps empty fields, so a blank id still counts as one of the seven; a trailing
        // newline makes eight fields and the record is rejected.
        val lines = raw.split('\n')
        if (lines.size != 7 ||
            lines[0] != "v1"
        ) {
            return null
        }
        // Matched against the enum names; any other text makes the whole record count as absent.
        val intentType = when (lines[4]) {
            IntentType.PAYMENT_INTENT.name -> IntentType.PAYMENT_INTENT
            IntentType.SETUP_INTENT.name -> IntentType.SETUP_INTENT
            else -> return null
        }
        val createdAt = lines[6].toLongOrNull()
            ?: return null

        // The id of the intent named by the intent type must be present.
        val intentId = if (intentType == IntentType.SETUP_INTENT) {
            lines[2]
        } else {
            lines[1]
        }
        // Only the id for the stored intent type must be non-blank; the other id may be empty.
        if (intentId.isBlank()) return null

        return PendingPurchase(
            intentId = lines[1],
            setupIntentId = lines[2],
            subscriptionId = lines[3],
            kind = intentType,
            productId = lines[5],
            startedAtMs = createdAt,
        )
    }

    /** Removes the stored record. */
    fun clearPendingPurchase() {
        // apply() updates the in-memory prefs at once and writes to disk in the background.
        preferences.edit()
            .remove("pending_purchase_v1")
            .apply()
    }
}
