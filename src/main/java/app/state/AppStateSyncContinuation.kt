package app.state

/**
 * Runs the manager's sync from a coroutine.
 */
internal suspend fun AppStateManager.syncAppState() =
    sync()
