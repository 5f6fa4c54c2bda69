/*
 * Puts three separate transforms behind one suspend invoke, chosen by kind, and each one casts
 * receiver to the type it needs. Kind 0 rebuilds the storage screen state from a pack list, kind 1
 * maps notification scheduling state and a sound list to a settings UI state, and any other kind
 * checks onboarding content preparation. The function is shaped to serve as a combine transform,
 * with value as the first input and c as the second.
 */
package app.storage

import android.os.StatFs
import androidx.work.WorkInfo
import app.audio4.TextBuilders
import app.common.AppUtils
import app.content.ApkStagedBundleInstaller
import app.state.NotificationSchedulingState
import app.notify.settings.CustomTimeUiModel
import app.notify.settings.NotifSoundUiModel
import app.notify.settings.NotificationSettingsUiState
import com.dalsatro.app.features.onboarding.OnboardingWizardViewModel
import com.dalsatro.app.notifications.ui.android.NotificationSettingsComposeViewModel
import java.time.LocalTime
import kotlinx.coroutines.flow.update

@Suppress("UNCHECKED_CAST")
class StorageCoroutine2(private val receiver: Any, private val kind: Int) {
    suspend operator fun invoke(value: Any?, c: List<Any?>): Any? {
        return when (this@StorageCoroutine2.kind) {
            0 -> {
                // Journeys stays empty, so an empty pack list resets the screen to no items, zero
                // usage and freshly measured free space.
                val packs = c
                val journeys = mutableListOf<Any>()
                val iterator = packs.iterator()
                // Any pack in the list aborts the update with the error built from it
                if (iterator.hasNext()) {
                    throw TextBuilders.nextAsCastFailure(iterator)
                }
                val store = receiver as StorageManagementStore
                // update retries its lambda when another writer races it, so StatFs may be queried
                // more than once per call.
                store.uiState.update { current ->
                    val availableStorageBytes = StatFs(store.journeyDownloadManager.context.filesDir.absolutePath).availableBytes
                    current.copy(journeyItems = journeys, totalUsageBytes = 0L, availableStorageBytes = availableStorageBytes)
                }
            }

            1 -> {
                // Here value is the scheduling state and c is the catalog of sounds.
                val uiState = value as NotificationSchedulingState
                val c3 = c
                val vm = receiver as NotificationSettingsComposeViewModel
                val sched = uiState.settings
                val isEnabled = sched.enabled
                val frequencyMode = vm.toUiMode(sched.mode)
                val intervalHours = sched.intervalHours
                val timesPerDay = sched.timesPerDay

                // One formatter is shared by the custom times and both quiet-hours labels.
                val fmt = AppUtils.createTimeFormatter()

                val customTimes = mutableListOf<CustomTimeUiModel>()
                for (time in uiState.customTimes) {
                    val label = time.format(fmt)
                    customTimes.add(CustomTimeUiModel(time, label))
                }

                val quietStartS = sched.quietStart
                // The stored string is parsed as an ISO local time such as "22:00", and an
                // unparsable value is shown as the raw string.
                val quietStartLabel = try {
                    LocalTime.parse(quietStartS).format(fmt)
                } catch (_: Exception) {
                    quietStartS
                }

                val quietEndS = sched.quietEnd
                val quietEndLabel = try {
                    LocalTime.parse(quietEndS).format(fmt)
                } catch (_: Exception) {
                    quietEndS
                }

                val randomEnabled = sched.randomSoundsEnabled
                val sounds = mutableListOf<NotifSoundUiModel>()
                // Each catalog sound is rebuilt in catalog order, with its enabled flag taken from
                // enabledSoundIds, so sounds missing from the catalog never appear.
                for (s in c3) {
                    val item = s as NotifSoundUiModel
                    val enabled = sched.enabledSoundIds.contains(item.id)
                    sounds.add(NotifSoundUiModel(item.id, item.displayName, enabled))
                }

                NotificationSettingsUiState(
                    isEnabled = isEnabled,
                    frequencyMode = frequencyMode,
                    intervalHours = intervalHours,
                    timesPerDay = timesPerDay,
                    customTimes = customTimes,
                    quietHoursEnabled = sched.quietHoursEnabled,
                    quietStartLabel = quietStartLabel,
                    quietEndLabel = quietEndLabel,
                    randomSoundsEnabled = randomEnabled,
                    sounds = sounds,
                    schedulePreview = uiState.schedulePreview,
                    validationErrors = uiState.validationErrors,
                    validationWarnings = uiState.validationWarnings,
                    isSaving = uiState.isSaving,
                    hasPermission = uiState.hasPermission,
                )
            }

            else -> run {
                // Here value pairs the packs with the work infos, and c is a third list of work
                // infos.
                val outer = value as kotlin.Pair<List<Any?>, List<Any?>>
                val packs = outer.first
                val workInfos = outer.second
                val c3 = c
                val vm = receiver as OnboardingWizardViewModel

                // A failing staged-file check counts as not downloaded instead of aborting the
                // transform.
                val keysReady = runCatching {
                    ApkStagedBundleInstaller.hasEnoughStagedFiles(vm.appContext)
                }
                val bundleDownloaded = keysReady.getOrDefault(false)

                val audioJobs = mutableListOf<Any?>()
                val iterator = workInfos.iterator()
                while (iterator.hasNext()) {
                    val w = iterator.next() as WorkInfo
                    if (with(vm) { w.isSegmentsArchive() }) {
                        audioJobs.add(w)
                    }
                }

                // True when there is no archive job or at least one has succeeded: [RUNNING] gives
                // false, while [] and [RUNNING, SUCCEEDED] give true.
                val anyRunning = audioJobs.isEmpty() || audioJobs.any<Any?> { (it as WorkInfo).state == WorkInfo.State.SUCCEEDED }
                if (bundleDownloaded && anyRunning) {
                    vm.maybeEnqueueAudioWarmup(c3 as List<WorkInfo>)
                }

                // This branch's result is the content-preparation result, whether or not warm-up
                // was queued.
                vm.computeContentPrepResult(packs as List<WorkInfo>, workInfos as List<WorkInfo>, c3 as List<WorkInfo>)
            }
        }
    }
}
