package app.audioservice

/** Retries the bind with the next attempt number. */
class RetryNextAttemptLambda(
    private val binder: AudioServiceOrchestrator,
    private val attempt: Int,
) {
    suspend operator fun invoke() {
        // Passes attempt + 1, so attempt 1 retries as attempt 2.
        binder.bindWithRetry(attempt + 1)
    }
}
