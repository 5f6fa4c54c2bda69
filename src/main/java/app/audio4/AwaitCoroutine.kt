/*
 * Suspending block for runBlocking that waits until the deferred completes and returns its Int
 * value.
 */
package app.audio4

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

internal class AwaitCoroutine(
    private val deferred: CompletableDeferred<Int>,
) : suspend (CoroutineScope) -> Int {

    override suspend fun invoke(scope: CoroutineScope): Int = deferred.await()
}
