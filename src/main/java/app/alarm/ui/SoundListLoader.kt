/*
 * Builds the user sound list and publishes it to the view model's _userSounds: recordings for
 * everyone, with saved journeys added only for premium users. Errors from each source are
 * swallowed, so the list still publishes with whatever loaded.
 */
package app.alarm.ui

import com.dalsatro.app.alarm.ui.android.AlarmComposeViewModel
import alarm.ui.AlarmSoundUiModel
import alarm.ui.SoundKind

suspend fun loadSounds(
    viewModel: AlarmComposeViewModel
) { 
val sounds = mutableListOf<AlarmSoundUiModel>()

    // A failed premium check counts as not premium, which limits the list to recordings.
    val isPremium = try {
        viewModel.premiumManager.isPremium()
    } catch (e: Exception) {
        false
    }

    // Recordings (free: allowed)
    try {
        // Each recording gets a key of rec: plus its id, and a duration subtitle only when
        // durationMs is present.
        val recordings = viewModel.userRepository.getAlarmRecordings("local")
        for (recording in recordings) {
            sounds.add(
                AlarmSoundUiModel(
                    key = "rec:${recording.recordingId}",
                    displayName = "My voice",
                    kind = SoundKind.USER_RECORDING,
                    filePath = recording.filePath,
                    subtitle = recording.durationMs?.let { viewModel.formatDuration(it.toLong()) }
                )
            )
        }
    } catch (e: Exception) {
        // ignore
    }

    // Instant Play journeys (premium only)
    if (!isPremium) {
        viewModel._userSounds.value = sounds
        return
    }

    try {
        // Only journeys with a ready blend and a file path are listed; an empty customName shows
        // as Instant Play.
        val rows = viewModel.favoriteJourneyDao.getAll().filter { it.blendReady && it.blendFilePath != null }
        for (row in rows) {
            sounds.add(
                AlarmSoundUiModel(
                    key = "instant:${row.id}",
                    displayName = "Journey: ${row.customName.ifEmpty { "Instant Play" }}",
                    kind = SoundKind.INSTANT_PLAY,
                    filePath = row.blendFilePath,
                    subtitle = viewModel.formatDuration(row.blendDurationMs)
                )
            )
        }
    } catch (e: Exception) {
        // ignore
    }

    viewModel._userSounds.value = sounds
   
}
