package app.share

import java.security.MessageDigest
import java.util.UUID
import share.SocialAttestRequest

/**
 * Builds the client-signed proof of a social share that ApiClient.attestSocialPost sends: the
 * hashed device id, the post hash, the trust level (first hashtag, as the server reads it), a
 * fresh nonce and a SHA-256 signature over those fields.
 */
class AttestationBuilder(private val deviceIdHasher: DeviceIdHasher) {

    fun buildAttestation(
        platform: SharePlatform,
        attestationHashHex: String,
        trustLevel: TrialPriority,
        timestamp: Long,
    ): SocialAttestRequest {
        val deviceIdHash = deviceIdHasher.getDeviceId()
        val nonce = UUID.randomUUID().toString()
        val signed = "$deviceIdHash:${platform.trackingKey}:$attestationHashHex:${trustLevel.name}:$timestamp:$nonce"
        val signature = MessageDigest.getInstance("SHA-256").digest(signed.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
        return SocialAttestRequest(
            deviceIdHash = deviceIdHash,
            platform = platform,
            postIdHash = attestationHashHex,
            hashtags = listOf(trustLevel.name),
            timestampMs = timestamp,
            nonce = nonce,
            clientSignature = signature,
        )
    }
}
