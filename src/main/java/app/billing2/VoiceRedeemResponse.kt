package app.billing2

/** The answer to redeeming or confirming the voice journey; the error fields are null unless set. */
data class VoiceRedeemResponse(
    val success: Boolean,
    val message: String,
    val errorCode: String?,
    val errorDetail: String?,
)
