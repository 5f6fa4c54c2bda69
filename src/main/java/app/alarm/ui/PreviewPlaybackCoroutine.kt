/*
 * Starts a preview of an alarm sound on the main dispatcher through the view model's preview
 * manager: a file preview when a path exists, otherwise a resource preview.
 */
package app.alarm.ui

import com.dalsatro.app.alarm.ui.android.AlarmComposeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import alarm.ui.AlarmSoundUiModel

suspend fun previewPlaybackCoroutine( 
    sound: AlarmSoundUiModel,
    viewModel: AlarmComposeViewModel
) {
    val path = sound.filePath
    if (path != null) {
        withContext(Dispatchers.Main) { 
            alarmFilePreviewCoroutine(
                viewModel.previewManager,
                path
            )
        }
    } else {
        val id = sound.resourceId
        // A null or zero resource id leaves nothing to play, so the call returns without a
        // preview.
        if (id != null && id != 0) {
            withContext(Dispatchers.Main) { 
                alarmResourcePreviewCoroutine(
                viewModel.previewManager,
                    id
                )
            }
        }
    }
}
