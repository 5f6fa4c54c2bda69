package app.audioservice

/** Rebinds the service, starting at the first attempt. */
class ReconnectBindLambda(
    private val binder: AudioServiceOrchestrator,
) {
    suspend operator fun invoke() {
        // A reconnect starts again at attempt 1 instead of continuing an earlier count.
        binder.bindWithRetry(attemptNumber = 1)
    }
}
