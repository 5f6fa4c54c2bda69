package app.content3

import app.config.AppConfigStore
import app.player.ui.RepeatMode
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * Holds the configuration flows used by the player content layer.
 */
class PlayerComponents(val appConfig: AppConfigStore) {
    /**
     * Passed through unchanged, so upstream errors reach collectors, unlike repeatMode below.
     */
    val shuffleEnabled = appConfig.shuffle

    // Config flow passed through this holder, with upstream errors swallowed; stored by enum name.
    val repeatMode = appConfig.repeatMode
        .map { name -> RepeatMode.entries.firstOrNull { it.name == name } ?: RepeatMode.OFF }
        .catch { }

    val extraFlow = appConfig.playbackSpeed

    suspend fun setRepeatMode(mode: RepeatMode) = appConfig.setRepeatMode(mode.name)

    suspend fun setShuffleEnabled(enabled: Boolean) = appConfig.setShuffle(enabled)
}
