/*
 * Bundles several unrelated two-argument callbacks into one function object, and the integer id
 * picks the branch on every call. Ids 1, 2, 28 and the fallback work on coroutine contexts. Id 1
 * folds elements into a comma-separated string, id 2 merges an element while keeping any
 * continuation interceptor last, and the others simply add the element. Id 3 decrypts one file
 * into another, id 4 logs an error, ids 5, 6 and 26 return an id from the second argument, and id
 * 27 returns the first argument. Arguments are cast without checks, so a wrong argument type
 * throws ClassCastException.
 */
package app.alarm.support

import android.util.Log
import app.journey3.AffirmationWithOverride
import app.security.EncryptedFileManager
import app.tracks.Track
import java.io.File
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Shared two-argument callbacks; [id] selects the behaviour. */
class MultiFunction(
    val id: Int
) : (Any?, Any?) -> Any? {

    /**
     * Builds the id-3 variant, which decrypts files.
     */
    constructor(
        manager: EncryptedFileManager
    ) : this(3)

    override fun invoke(
        first: Any?,
        second: Any?
    ): Any? {
        return when (id) {
            0 -> Unit

            // Joins element descriptions: accumulator "A" with element B gives "A, B", while an
            // empty accumulator gives just "B".
            1 -> {
                val accStr =
                    first as String

                val element =
                    second as CoroutineContext.Element

                if (
                    accStr
                        .isEmpty()
                ) {
                    element.toString()
                } else {
                    "$accStr, $element"
                }
            }

            2 -> {
                val acc =
                    first as CoroutineContext

                val element =
                    second as CoroutineContext.Element

                // Dropping the element's key first makes an element whose key is already present
                // replace the old one rather than sit beside it.
                val removed =
                    acc.minusKey(
                        element.key
                    )

                if (removed === EmptyCoroutineContext) {
                    element
                } else {
                    // 인터셉터는 항상 마지막에 오도록 유지합니다.
                    val interceptor =
                        removed[ContinuationInterceptor]

                    if (interceptor == null) {
                        removed + element
                    } else {
                        // Example: accumulator Job + Dispatcher with element Name leaves removed =
                        // Job + Dispatcher and interceptor = Dispatcher, so left = Job and the
                        // result is Job + Name + Dispatcher.
                        val left =
                            removed.minusKey(
                                ContinuationInterceptor
                            )

                        if (left === EmptyCoroutineContext) {
                            element + interceptor
                        } else {
                            left + element + interceptor
                        }
                    }
                }
            }

            3 -> {
                val source =
                    first as File

                val target =
                    second as File

                EncryptedFileManager
                    .decryptFile(
                        source,
                        target
                    )

                source.name

                Unit
            }

            // Logs under a fixed tag with a "D4:" prefix, and the throwable may be null.
            4 -> {
                val msg =
                    first as String

                val t =
                    second as Throwable?

                Log.e(
                    "RecordingPathResolver",
                    "D4: $msg",
                    t
                )

                Unit
            }

            5 ->
                (second
                        as
                        AffirmationWithOverride)
                    .affirmation
                    .id

            6 ->
                (second
                        as
                        AffirmationWithOverride)
                    .affirmation
                    .id

            26 ->
                (second
                        as
                        Track)
                    .id

            // Returns the first argument cast to Boolean and ignores the second.
            27 ->
                first as Boolean

            28 ->
                (first as CoroutineContext) +
                        (second as CoroutineContext.Element)

            else ->
                (first as CoroutineContext) +
                        (second as CoroutineContext.Element)
        }
    }
}
