package app.billing2

/** The server's answer to general feedback; autoResponse is null when the server sends none. */
data class FeedbackResponse(
    val success: Boolean,
    val message: String,
    val referenceId: String,
    val autoResponse: String?,
)
