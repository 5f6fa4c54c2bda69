package app.billing2

/** The server's answer to /api/v1/entitlement/erase: its status ("no_data" when nothing was stored) and message. */
data class EraseResponse(
    val status: String,
    val message: String,
)
