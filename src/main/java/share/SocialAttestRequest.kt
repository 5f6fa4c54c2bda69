package share

import app.share.SharePlatform

/** A client-signed proof of a social post, as ApiClient.attestSocialPost sends it to the server. */
data class SocialAttestRequest(
    val deviceIdHash: String,
    val platform: SharePlatform,
    val postIdHash: String,
    val hashtags: List<String>,
    val timestampMs: Long,
    val nonce: String,
    val clientSignature: String,
)
