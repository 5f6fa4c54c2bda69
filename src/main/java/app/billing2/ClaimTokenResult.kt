package app.billing2

/** A claim token the server issued and the time it expires. */
data class ClaimTokenResult(
    val claimToken: String,
    val expiresAtMs: Long,
)
