package app.state

/**
 * Dispatches [action] through the manager from a coroutine.
 */
internal suspend fun AppStateManager.dispatchAppState(action: AppAction) =
    dispatch(action)
