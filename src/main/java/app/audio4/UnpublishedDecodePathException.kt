/*
 * Decode failure carrying its reason, with path and reason in the message.
 */
package app.audio4

class UnpublishedDecodePathException(
    path: String,
    val reason: AudioDecodeError,
    cause: Throwable?,
) : Exception("unpublished decode path=$path reason=$reason", cause)
