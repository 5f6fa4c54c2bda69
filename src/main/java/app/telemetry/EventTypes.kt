/*
 * Keeps a fixed set of event-type names and a parser that reads the event_type field of one JSONL
 * line; the parser never consults the set, so unknown names pass through.
 */
package app.telemetry

import org.json.JSONObject

object EventTypes {

    /**
     * Known event types.
     */
    @JvmField
    val knownEventTypes = setOf(
        "subscription_cancel_started",
        "subscription_cancel_saved",
        "subscription_cancelled",
        "subscription_paused",
        "subscription_plan_switched",
        "refund_requested",
        "bug_report_submitted",
        "feedback_submitted",
        "app_open",
        "trial_start",
        "checkout_started",
        "checkout_complete",
        "paywall_impression",
        "session_complete",
        "session_abandon",
        "promo_redeem",
        "social_share",
        "retention_nudge_delivered",
        "bundle_install_result",
        "content_health_rollup",
        "db_wipe_result",
        "backup_result",
        "instant_play_session",
        "playback_failed",
        "purchase_failed",
        "recovery_id_minted",
        "recovery_id_saved",
        "recovery_id_restored",
        "subscription_snapshot_served",
        "phantom_debt_banner_shown",
        "discounted_bill_shown",
        "allowed_action_offered",
    )

    /** Parse eventType from a JSONL event line. Returns null on malformed input. */
    @JvmStatic
    fun parseEventType(line: String): String? {
        return try {
            val obj = JSONObject(line)
            // optString gives "" for a missing key, and takeIf turns blank results into null:
            // {"event_type":"app_open"} gives "app_open", while {} or {"event_type":" "} gives
            // null.
            obj.optString("event_type").takeIf { it.isNotBlank() }
        } catch (e: Exception) {
            // JSONObject throws on text that is not a JSON object, so such lines also return null.
            null
        }
    }
}
