/*
 * Reads the premium tier, the local profile, the last backup time, the pack toggles and the stored
 * default voice, then writes them into the UI state in one update.
 */
package app.settings.actions

import android.text.format.DateUtils
import app.affirmation.sync.UserRepositoryImpl
import app.journey3.Worldview
import app.retention.support.FileStorageHelper
import com.dalsatro.app.settings.NewSettingsViewModel
import kotlinx.coroutines.flow.update

internal suspend fun NewSettingsViewModel.refreshSettingsState() {
    val premiumStatus = premiumManager.currentTier()
    val user = (userRepository as UserRepositoryImpl).loadProfile("local")
    val lastBackupTimestamp = retentionStateStore.getLastBackupTimestampMs()
    // A timestamp of zero or less means no backup is recorded and is shown as "Never". Otherwise
    // it is shown relative to now, abbreviated and at minute granularity.
    val lastBackupLabel = if (lastBackupTimestamp > 0L) {
        DateUtils.getRelativeTimeSpanString(
            lastBackupTimestamp,
            System.currentTimeMillis(),
            DateUtils.MINUTE_IN_MILLIS,
            DateUtils.FORMAT_ABBREV_RELATIVE,
        ).toString()
    } else {
        "Never"
    }
    // With no local profile, worldview becomes SECULAR. voicePreference prefers the stored
    // default_ivoice and only otherwise derives a voice from the profile's gender, which may be
    // null.
    _uiState.update { prev ->
        prev.copy(
            subscriptionTier = premiumStatus,
            appVersion = "1.3.0-demoapp (12)",
            worldview = user?.worldview ?: Worldview.SECULAR,
            includeStrong = bundlePreferences.isBundleEnabledById("strong_content_pack"),
            isMusician = bundlePreferences.isBundleEnabledById("music_mastery_pack"),
            voicePreference = wizardPrefs.getString("default_ivoice", null) ?: deriveVoiceFromGender(user?.gender),
            lastBackupDisplay = lastBackupLabel,
        )
    }
}
