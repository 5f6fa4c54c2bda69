package app.player.ui

import com.dalsatro.app.player.UnifiedPlaybackViewModel

suspend fun setRepeatModeTask(mode: RepeatMode, viewModel: UnifiedPlaybackViewModel) {
    viewModel._repeatMode.value = mode
    // Stored by enum name, so renaming a RepeatMode constant changes persisted values.
    viewModel.playbackPreferencesRepository.appConfig.setRepeatMode(mode.name)
}
