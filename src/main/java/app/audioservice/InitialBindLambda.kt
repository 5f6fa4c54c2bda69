package app.audioservice

/** Binds the service, starting at the first attempt. */
class InitialBindLambda(
    private val binder: AudioServiceOrchestrator,
) {
    suspend operator fun invoke() {
        // Attempt numbering starts at 1, and each retry adds one from there.
        binder.bindWithRetry(attemptNumber = 1)
    }
}
