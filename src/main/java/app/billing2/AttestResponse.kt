package app.billing2

/** The server's verdict on a social post attestation; attestId is null when none was issued. */
data class AttestResponse(
    val valid: Boolean,
    val attestId: String?,
    val message: String,
)
