package app.referral

/** A referral parsed from the Play install referrer: the code, its platform token and code type. */
data class AttributionInfo(
    val code: String,
    val platform: String,
    val codeType: String,
)
