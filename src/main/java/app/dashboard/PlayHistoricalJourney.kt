package app.dashboard

import android.util.Log
import app.ui.model.JumpBackInUiModel
import app.ui.model.LaunchQuickPlay
import app.ui.model.NavigateToDynamicPlayerReplay
import app.ui.model.NavigateToSubscriptionHub
import app.scope.ConfigFactory
import java.io.File

/**
 * Replays a historical Journey session.
 *
 * Strategy:
 * 1. If the session has a ready blend file path, play it directly.
 * 2. Otherwise, retrieve the session config and navigate to the dynamic player
 *    to regenerate the journey.
 * Any failure while retrieving the config falls back to the paywall trigger.
 */
class PlayHistoricalJourney(
    private val viewModel: HomeViewModel,
    private val request: JumpBackInUiModel
) {
    suspend operator fun invoke() {
        // When the retention refresh returns true, the replay stops here and no effect is emitted.
        if (viewModel.checkRetentionGate()) return

        // First: check if we have a cached blend that is ready to play instantly
        if (request.blendReady && request.blendFilePath != null) {
            // Only reached when the null check above passed, so the non-null assertions here hold.
            val file = File(request.blendFilePath!!)
            // The file is only probed; the cached blend is launched either way
            file.exists()
            if (file.exists()) file.length()

            viewModel.effectChannel.tryEmit(
                LaunchQuickPlay(
                    blendFilePath = request.blendFilePath!!,
                    journeyName = request.journeyName,
                    soundscapeName = request.soundscapeName,
                    soundscapeTrackId = request.soundscapeTrackId,
                    favoriteId = request.favoriteId
                )
            )
            return
        }

        // Consume the session from the ledger store to retrieve its config
        try {
            // A null session and a session without config both end at the paywall branch below.
            val session = viewModel.ledgerStore.deleteSession(request.sessionId)
            val config = session?.config
            if (config != null) {
                val motionConfig = ConfigFactory.fromSnapshot(config)
                // A null or blank theme name falls back to the journey name, e.g. a theme name of
                // "  " shows the journey name.
                val themeDisplay = if (!request.themeName.isNullOrBlank()) {
                    request.themeName
                } else {
                    request.journeyName
                }
                // The label reads "Replaying: <theme or journey> · <dateLabel>".
                viewModel.effectChannel.tryEmit(
                    NavigateToDynamicPlayerReplay(
                        motionConfig,
                        "Replaying: $themeDisplay \u00b7 ${request.dateLabel}"
                    )
                )
            } else {
                // Config not available — fall back to paywall
                viewModel.effectChannel.tryEmit(
                    NavigateToSubscriptionHub
                )
            }
        } catch (e: Exception) {
            // Replay failed — fall back to paywall
            Log.w("MwInstantPlay", "PlayHistoricalJourney: error \u2192 fallback", e)
            // Any exception from the session lookup or the motion config conversion ends here, so
            // every failure path shows the paywall.
            viewModel.effectChannel.tryEmit(
                NavigateToSubscriptionHub
            )
        }
    }
}
