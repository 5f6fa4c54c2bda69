/*
 * Declares a coroutine dispatcher that can be closed and that also exposes the executor doing its
 * work.
 */
package app.coroutine.scope

import kotlinx.coroutines.CoroutineDispatcher
import java.io.Closeable
import java.util.concurrent.Executor

abstract class ExecutorScope : CoroutineDispatcher(), Closeable {
    /**
     * Executor that backs this dispatcher.
     */
    abstract fun executor(): Executor

}
