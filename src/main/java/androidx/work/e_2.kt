package androidx.work

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Shrunk helper (androidx.work.e_2): the thread factory of WorkManager's default executors, which
 * `createBoundedExecutor` (app/retention/support/AppHelpers.kt) hands its pool. WorkManager holds it
 * as an anonymous class that no other package can build. Threads are numbered from 1, named
 * "WM.task-N" for the task executor and "androidx.work-N" otherwise.
 */
class e_2(private val isTaskExecutor: Boolean) : ThreadFactory {
    private val threadCount = AtomicInteger(0)

    override fun newThread(runnable: Runnable): Thread {
        val prefix = if (isTaskExecutor) "WM.task-" else "androidx.work-"
        return Thread(runnable, prefix + threadCount.incrementAndGet())
    }
}
