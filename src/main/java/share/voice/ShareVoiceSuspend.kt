/*
 * Forwards its four arguments by name, unchanged, to loadSegment on the given composer and returns
 * that call's result typed as Any.
 */
package share.voice

import app.audio4.AudioDecoder

suspend fun ShareVoiceSuspend(
    fetchUrl: ShareClipComposer,
    context: AudioDecoder,
    keyName: String,
    valueText: String,
    params: LinkedHashMap<String, Any>
): Any = fetchUrl.loadSegment(
    context = context,
    keyName = keyName,
    valueText = valueText,
    params = params
)
