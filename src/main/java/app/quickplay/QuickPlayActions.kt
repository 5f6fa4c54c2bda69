/*
 * Runs one no-argument action on the quick-play activity, picked by an index fixed at
 * construction, so a single class can serve as many Compose callbacks. Actions start, pause or end
 * playback, persist the current volumes, clear export or exit-offer state, or leave the screen.
 */
package app.quickplay

import com.dalsatro.app.quickplay.QuickPlayActivity

class QuickPlayActions(
    val activity: QuickPlayActivity,
    val index: Int
) : Function0<Unit> {
    override fun invoke() {
        when (index) {
            0 -> activity.startAllPlayers()
            1 -> activity.pauseAllPlayers()
            2 -> activity.endSession(true, false)
            3 -> activity.endSession(false, true)
            4 -> activity.returnToFullJourney()
            5 -> {
                // The volume is clamped to 0..1 before saving, so 1.3 is stored as 1.0; apply()
                // writes in the background.
                activity.instantPlayPreferences.prefs.edit()
                    .putFloat("playback_volume", activity.volumeFlow.value.coerceIn(0f, 1f))
                    .apply()
            }
            6 -> {
                activity.instantPlayPreferences.prefs.edit()
                    .putFloat("soundscape_volume", activity.soundscapeVolumeFlow.value.coerceIn(0f, 1f))
                    .apply()
            }
            7 -> activity.exportProgress.value = BackupRestoreContent.Initial
            8 -> activity.onExitJourney()
            9 -> activity.exitOffer.value = ExitOfferState()
            10 -> activity.leaveInstantPlay()
            11 -> activity.openVoiceJourneyEmail()
            12 -> activity.buyVoiceJourneyFromExit()
            13 -> {
                activity.exitOffer.value = ExitOfferState()
                activity.pendingExportNotice.value = true
            }
            14 -> activity.pendingExportNotice.value = false
            15 -> activity.startSoundscapeFadeOut()
            16 -> activity.finish()
            else -> {
                // Any index outside 0..16 returns to the full journey and then finishes the
                // activity.
                activity.returnToFullJourney()
                activity.finish()
            }
        }
    }
}
