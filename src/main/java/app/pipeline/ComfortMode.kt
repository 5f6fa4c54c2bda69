package app.pipeline

import app.audio.spatial.CallResponsePattern
import app.audio.spatial.ContentDeliveryMode
import app.journey3.ReferenceVoice
import app.journey3.SpatialPosition
import java.security.MessageDigest

/**
 * The content hashes a rendered nugget is cached under: the conscious hash covers what the spoken layer is made of,
 * the nugget hash adds the subliminal layer's inputs. Equal inputs give equal hashes, so a cached nugget is reused.
 */
object ComfortMode {

    /** The murmuration seed of a cycle: fixed by its affirmation and circuit. */
    fun calculateMurSeed(circuit: Int?, affirmationId: String): Long {
        val bytes = sha256("$affirmationId|${circuit ?: 0}")
        var seed = 0L
        for (i in 0 until 8) seed = (seed shl 8) or (bytes[i].toLong() and 0xff)
        return seed
    }

    fun computeConsentHash(
        affirmationId: String,
        voices: Map<String, ReferenceVoice>,
        circuit: Int?,
        pans: Map<String, SpatialPosition>,
        pattern: CallResponsePattern?,
        deliveryMode: ContentDeliveryMode?,
        sequenceTag: String,
        fingerprint: String?,
    ): String = hex(sha256(buildString {
        append(affirmationId).append('|').append(circuit).append('|').append(pattern).append('|').append(deliveryMode)
        for ((slot, voice) in voices) append('|').append(slot).append('=').append(voice.name)
        for ((slot, p) in pans) append('|').append(slot).append('@').append(p.azimuth).append(',').append(p.elevation).append(',').append(p.distance)
        append('|').append(sequenceTag).append('|').append(fingerprint)
    }))

    fun subscriptionHash(consciousHash: String, subliminalIds: List<String>, murSeed: Long, signature: String, pitchModulated: Boolean): String =
        hex(sha256("$consciousHash|${subliminalIds.joinToString(",")}|$murSeed|$signature|$pitchModulated"))

    private fun sha256(text: String): ByteArray = MessageDigest.getInstance("SHA-256").digest(text.toByteArray())

    private fun hex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }
}
