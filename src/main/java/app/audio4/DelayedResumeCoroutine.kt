package app.audio4

import kotlinx.coroutines.CoroutineScope

/**
 * Waits for the first nugget from the [NuggetStream], with a 10-second timeout.
 */
private class DelayedResumeCoroutine(
    private val lifecycle: NuggetStream,
) {
    /**
     * Suspends for at most about 10 seconds and passes the stream's result through, possibly null.
     */
    suspend operator fun invoke(scope: CoroutineScope): Boolean {
        // Wait for first nugget to arrive through the stream
        return lifecycle.awaitFirstNugget(timeoutMs = 10_000L)
    }
}
