package app.billing2

/**
 * Times are Long milliseconds; the status fields and recovery_id default to null, and
 * pending_messages defaults to empty.
 */
data class EntitlementResponse(
    val tier: String,
    val expires_at_ms: Long?,
    val is_trialing: Boolean,
    val trial_ends_at_ms: Long?,
    val provider_source: String,
    val signature: String,
    val server_timestamp_ms: Long,
    val pending_messages: List<String> = emptyList(),
    val checkout_session_status: String? = null,
    val payment_intent_status: String? = null,
    val setup_intent_status: String? = null,
    val subscription_status: String? = null,
    val recovery_id: String? = null,
)
