package app.state

import app.common.AppUtils

/**
 * Dispatches [action] through the manager from a coroutine.
 */
internal suspend fun AppStateManager.dispatchAppState(action: AppUtils) =
    dispatch(action)
