/*
 * Reduces four upstream values into one state for kotlinx combine, casting each argument by
 * position because the function type takes Any?. A caller must pass the view model and argument
 * order that match kind, otherwise a cast throws ClassCastException.
 */
package app.onboarding

import androidx.lifecycle.ViewModel
import androidx.work.WorkInfo
import app.alarm.data.AlarmData
import app.alarm.model.Alarm
import app.alarm.model.displayNameFor
import app.alarm.preview.PreviewState
import alarm.ui.AlarmScreenUiState
import app.alarm.ui.SoundItem
import app.alarm.ui.SoundSource
import com.dalsatro.app.alarm.ui.android.AlarmComposeViewModel
import com.dalsatro.app.features.onboarding.OnboardingWizardViewModel

/**
 * Four-way combine transform shared by two view models. With [kind] 0 it pairs
 * the onboarding download and install work infos; otherwise it builds the
 * alarm screen state.
 */
class ContentStateCombiner(
    private val viewModel: ViewModel,
    private val kind: Int,
) : suspend (Any?, Any?, Any?, Any?) -> Any {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(first: Any?, second: Any?, third: Any?, fourth: Any?): Any = when (kind) {
        0 -> {
            val sessionDownloads = first as List<WorkInfo>
            val sessionInstalls = second as List<WorkInfo>
            val globalDownloads = third as List<WorkInfo>
            val globalInstalls = fourth as List<WorkInfo>
            val model = viewModel as OnboardingWizardViewModel
            // Per-session work is primary; the global tag is the fallback when it has nothing usable.
            var downloads = model.notCancelled(sessionDownloads)
            // If notCancelled yields nothing for the session downloads, the global download list
            // is used; downloads and installs fall back independently, so one may come from
            // session work and the other from global work.
            if (downloads.isEmpty()) {
                downloads = model.notCancelled(globalDownloads)
            }
            var installs = model.notCancelled(sessionInstalls)
            if (installs.isEmpty()) {
                installs = model.notCancelled(globalInstalls)
            }
            Pair(downloads, installs)
        }
        else -> {
            // Alarms are sorted by hour, then minute, so 7:30 precedes 8:05 and 8:05 precedes
            // 8:20, before each becomes a UI model.
            val data = first as AlarmData
            val preview = second as PreviewState
            val customSounds = third as List<SoundItem>
            val activeSoundId = fourth as String?
            val alarms = data.alarms
                .sortedWith(compareBy<Alarm>({ it.hour }, { it.minute }))
                .map { (viewModel as AlarmComposeViewModel).toUiModel(it) }
            // Branded sounds are listed first, then the custom sounds, and each branded entry
            // takes its name from its id through displayNameFor.
            val brandedSounds = data.brandedSounds.map { (id, resId) ->
                SoundItem(id, displayNameFor(id), SoundSource.BRANDED, resId)
            }
            // previewSound stays null unless the preview state is Playing.
            val isPreviewing = preview is PreviewState.Playing
            val previewSound = (preview as? PreviewState.Playing)?.sound
            val sounds = brandedSounds + customSounds
            AlarmScreenUiState(
                alarms,
                data.isLoading,
                data.message,
                isPreviewing,
                previewSound,
                sounds,
                data.selection,
                activeSoundId,
            )
        }
    }
}
