/*
 * Holds the saved state of one suspended worker.downloadRawFile call: its fields keep the captured
 * values, refs, streams, buffer and byte counters across suspension points. When resumed,
 * invokeSuspend stores the result and calls downloadRawFile again with this same object as its
 * continuation.
 */
package app.bundle.install

import app.coroutines.ContextualContinuation
import com.dalsatro.app.workers.JourneyDownloadWorker
import java.io.Closeable
import java.io.FileOutputStream
import java.io.InputStream
import kotlin.coroutines.Continuation

internal class DownloadRawFileContinuation(
    val worker: JourneyDownloadWorker,
    completion: Continuation<Any?>?
) : ContextualContinuation(completion) {
    var savedFirstValue: Any? = null
    var savedSecondValue: Any? = null
    var savedThirdValue: Any? = null
    var capturedRef: kotlin.jvm.internal.Ref.LongRef? = null
    var secondCapturedRef: kotlin.jvm.internal.Ref.IntRef? = null
    var inputResource: Closeable? = null
    var inputStream: InputStream? = null
    var outputResource: Closeable? = null
    var fos: FileOutputStream? = null
    var received: ByteArray? = null
    var totalRead = 0L
    var bytesRead = 0
    var state: Int = 0
    var lastResult: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        lastResult = result
        // ORing in Int.MIN_VALUE sets the sign bit and keeps the lower bits, so state 2 becomes
        // Int.MIN_VALUE + 2.
        state = state or Int.MIN_VALUE
        return worker.downloadRawFile(null, null, null, this)
    }
}
