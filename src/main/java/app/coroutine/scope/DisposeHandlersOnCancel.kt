package app.coroutine.scope

/** Disposes the handle of every entry when cancelled. */
class DisposeHandlersOnCancel(val handles: Array<DisposableEntry>) : CancelHandler {
    /**
     * Stops at the first dispose() that throws; later handles stay undisposed.
     */
    fun disposeAll() { for (h in handles) h.handle.dispose() }
    override fun onCancel(cause: Throwable?) { disposeAll() }
    override fun toString(): String = "DisposeHandlersOnCancel[$handles]"
}
