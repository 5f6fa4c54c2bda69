package app.audio4

import kotlinx.coroutines.CoroutineScope

/**
 * Waits until the owner's flushMutex is free by locking and immediately unlocking it, so it
 * resumes after any current holder finishes.
 */
internal class CompletionCoroutine(
    private val owner: JourneyPlayer,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val signal = owner.flushMutex
        signal.lock(null)
        signal.unlock(null)
    }
}
