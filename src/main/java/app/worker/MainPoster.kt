package app.worker

import app.task2.CoroutineTaskRunner
import java.util.concurrent.Executor

/**
 * Shrunk helper (app.worker.MainPoster): the main-thread executor of WorkManager's task executor
 * (CoroutineTaskRunner, app/task2), which R8 merged with other one-method classes under a kind
 * number. CoroutineTaskRunner builds the only one, kind 2; ConstraintTracker posts its listener
 * notifications through it, so each command runs on the main looper via the runner's mainHandler.
 */
class MainPoster(private val owner: Any, private val kind: Int) : Executor {
    override fun execute(command: Runnable) {
        (owner as CoroutineTaskRunner).mainHandler.post(command)
    }
}
