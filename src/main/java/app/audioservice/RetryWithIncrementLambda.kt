package app.audioservice

/** Retries the bind with the next attempt number. */
class RetryWithIncrementLambda(
    private val binder: AudioServiceOrchestrator,
    private val attempt: Int,
) {
    suspend operator fun invoke() {
        // The stored attempt never changes, so attempt 2 always retries as attempt 3.
        binder.bindWithRetry(attempt + 1)
    }
}
