package app.quickplay

import android.content.Context
import app.billing2.ErrorResult
import app.billing2.NetworkError
import app.billing2.SuccessResult
import app.billing2.VoiceRedeemResponse
import com.dalsatro.app.quickplay.QuickPlayActivity

/**
 * Voice-journey unlock confirmation: asks the API client to confirm the unlock for
 * [journeyId]. A confirmed unlock is cached in SharedPreferences and enables export
 * regardless of the overlay; the exit-offer overlay is only updated while it is visible.
 */
internal class VoiceJourneyUnlock(
    private val activity: QuickPlayActivity,
    private val journeyId: String
) {

    suspend fun run() {
        val host = activity
        // Earlier rejected/offline flags are cleared before the network call, so they are not
        // shown while checking.
        host.exitOffer.value = host.exitOffer.value.copy(
            checking = true,
            rejected = false,
            offline = false
        )
        when (val result = host.apiClient.confirmVoiceJourney(journeyId)) {
            is SuccessResult -> {
                val confirmed = (result.data as VoiceRedeemResponse).success
                // A false result is not cached and leaves exportAvailable unchanged.
                if (!confirmed) {
                    if (host.exitOffer.value.visible) {
                        host.exitOffer.value = host.exitOffer.value.copy(
                            checking = false,
                            rejected = true
                        )
                    }
                    return
                }
                // Cache the unlock on the device before touching the overlay.
                host.applicationContext
                    .getSharedPreferences("voice_journey_unlock", Context.MODE_PRIVATE)
                    .edit().putBoolean("unlocked", true).apply()
                // Set even if the activity is destroyed or the overlay is hidden; only the overlay
                // update is guarded.
                host.exportAvailable.value = true
                // Only this branch also checks isDestroyed; the others update the overlay only
                // while it is visible.
                if (!host.isDestroyed && host.exitOffer.value.visible) {
                    host.exitOffer.value = host.exitOffer.value.copy(
                        checking = false, justUnlocked = true,
                        rejected = false, offline = false
                    )
                }
            }
            is NetworkError -> {
                // A network failure sets offline rather than rejected; nothing is cached.
                if (host.exitOffer.value.visible) {
                    host.exitOffer.value = host.exitOffer.value.copy(
                        checking = false,
                        offline = true
                    )
                }
            }
            is ErrorResult -> {
                // Any other error is shown the same way as a false result: rejected.
                if (host.exitOffer.value.visible) {
                    host.exitOffer.value = host.exitOffer.value.copy(
                        checking = false,
                        rejected = true
                    )
                }
            }
        }
    }
}
