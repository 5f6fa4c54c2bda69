package app.quickplay

import app.affirmation.sync.UserRepositoryImpl
import com.dalsatro.app.quickplay.QuickPlayActivity

/**
 * Exit-offer gate: before closing QuickPlay, shows the exit offer only when the user has
 * at least 50 playable local affirmation takes, voice journeys are not unlocked and export
 * is not already available. Otherwise, or if any check fails, the session ends normally.
 */
internal class ExitOfferCheck(private val activity: QuickPlayActivity) {

    suspend fun run() {
        // Any failure in the cast, the DAO query or the prefs read counts as "don't show", so
        // closing still ends the session.
        val shouldShow = runCatching {
            val prefs = ClickHandler(activity)
            val authored = (activity.userRepository as UserRepositoryImpl).userDao
                .countPlayableAffirmationTakes("local")
            val unlocked = prefs.prefs
                .getBoolean("unlocked", false)
            !unlocked && !activity.exportAvailable.value && authored >= 50
        }.getOrElse { false }
        // Cleared on every path and before the destroyed check, so a stale in-flight flag does not
        // block a later exit attempt.
        activity.exitCheckInFlight.set(false)
        if (activity.isDestroyed) return
        if (shouldShow) {
            activity.exitOffer.value = ExitOfferState(visible = true)
        } else {
            activity.endSession(fadeOut = false, resumeExistingPlaying = true)
        }
    }
}
