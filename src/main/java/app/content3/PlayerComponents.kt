package app.content3

import app.config.AppConfigStore
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * Holds the configuration flows used by the player content layer.
 */
class PlayerComponents(val appConfig: AppConfigStore) {
    /**
     * Passed through unchanged, so upstream errors reach collectors, unlike transformedFlow below.
     */
    val baseFlow = appConfig.baseFlow

    // Config flow passed through this holder, with upstream errors swallowed.
    val transformedFlow = appConfig.sourceFlow
        .map { it }
        .catch { }

    val extraFlow = appConfig.extraFlow
}
