package app.security

/** A parsed (but not decrypted) envelope: the wrapped DEK, the body IV and the encrypted body. */
data class ParsedEnvelope(
    /** Wrap kind of the envelope header: [RecordingEnvelope.WRAP_DEVICE] or [RecordingEnvelope.WRAP_TRANSIT]. */
    val wrapKind: Byte,
    /** DEK-wrap ciphertext (CryptoManager format for DEVICE wrap, IV || AES-GCM ciphertext for TRANSIT wrap). */
    val wrappedDek: ByteArray,
    val fileIv: ByteArray,
    val body: ByteArray,
) {
    override fun toString(): String =
        "Parsed(wrapKind=$wrapKind, wrappedDek=${wrappedDek.contentToString()}, " +
            "fileIv=${fileIv.contentToString()}, body=${body.contentToString()})"
}
