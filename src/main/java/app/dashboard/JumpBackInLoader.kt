/*
 * Chooses what the dashboard's "Jump Back In" slot shows and writes it to the UI state. A recent
 * session takes precedence: it is picked from the last twenty sessions and written. When the
 * latest favorite is blend-ready, its blend details are added to that session item. Without a
 * session, a ready favorite with a blend file becomes the item on its own; otherwise the slot is
 * cleared. Lookups that feed optional details fall back to defaults, while any other failure is
 * logged and leaves the current slot untouched.
 */
package app.dashboard

import android.content.Context
import android.util.Log
import app.audio.SoundscapeLabels
import app.ui.model.JumpBackInItem
import kotlinx.coroutines.flow.update

/**
 * Specialized loader for the "Jump Back In" dashboard section.
 */
internal class JumpBackInLoader(
    private val viewModel: HomeViewModel
) {

    suspend fun updateJumpBackIn() {
        try {
            // The stored replay id may be absent. When it is present but not among the fetched
            // sessions, the first completed session is used instead.
            val replaySessionId = viewModel.context
                .getSharedPreferences("dalsatro_onboarding", Context.MODE_PRIVATE)
                .getString("default_replay_session_id", null)
            val sessions = viewModel.ledgerStore.getRecentSessions("local", 20)

            // Prefer the configured replay session, else the first completed one
            val session = if (replaySessionId != null) {
                sessions.firstOrNull { it.id == replaySessionId }
                    ?: sessions.firstOrNull { it.isCompleted }
            } else {
                sessions.firstOrNull { it.isCompleted }
            }

            // A failing favorite lookup counts as no favorite, so the session path or the
            // cleared-slot path still runs.
            val favorite = try {
                viewModel.favoriteJourneyStore.getLatestFavorite()
            } catch (e: Exception) {
                null
            }

            if (session != null) {
                // A catalog failure here is not caught locally. It reaches the outer handler and
                // nothing is written. A journey missing from the catalog falls back to the title
                // "Journey".
                val journeysById = viewModel.journeyCatalog.getJourneys().associateBy { it.id }
                val title = journeysById[session.journeyId]?.title ?: "Journey"
                val now = System.currentTimeMillis()
                var item = JumpBackInItem(
                    id = session.id,
                    title = title,
                    duration = viewModel.formatDuration(session.durationMs),
                    lastPlayed = viewModel.formatRelativeTime(session.playedAt, now),
                    subtitle = session.subtitle ?: "",
                    blendFilePath = null
                )
                // Only a blend-ready favorite adds its blend path, track id, label and loop flag
                // to the session item. The session's id, title, duration and last-played time are
                // kept.
                if (favorite != null && favorite.blendReady) {
                    var trackId: String? = null
                    try {
                        trackId = viewModel.trackResolver.resolve(favorite)
                    } catch (e: Exception) {
                        Log.w("MwInstantPlay", "resolve failed, leaving track_id null", e)
                    }
                    var loopEnabled = false
                    try {
                        loopEnabled = viewModel.playbackSettings.getPreferences()
                            .getBoolean("loop_enabled_default", false)
                    } catch (e: Exception) {
                        // Keep looping off when the setting can't be read
                    }
                    // The label uses the resolved track's display name and falls back to the
                    // favorite's soundscape name when that returns null.
                    item = item.copy(
                        blendFilePath = favorite.blendFilePath,
                        blendReady = favorite.blendReady,
                        label = SoundscapeLabels.displayName(trackId)
                            ?: SoundscapeLabels.displayName(favorite.soundscapeName),
                        favoriteId = favorite.id,
                        trackId = trackId,
                        loopEnabled = loopEnabled
                    )
                }
                viewModel._uiState.update { state ->
                    state.copy(jumpBackIn = item)
                }
                return
            }

            // Reached only when there is no usable session. The favorite must be ready and have a
            // file path to take the slot; otherwise the slot is cleared.
            if (favorite == null || !favorite.blendReady || favorite.blendFilePath == null) {
                viewModel._uiState.update { state ->
                    state.copy(jumpBackIn = null)
                }
                return
            }

            var trackId: String? = null
            try {
                trackId = viewModel.trackResolver.resolve(favorite)
            } catch (e: Exception) {
                // Leave the track id unset
            }
            var loopEnabled = false
            try {
                loopEnabled = viewModel.playbackSettings.getPreferences()
                    .getBoolean("loop_enabled_default", false)
            } catch (e: Exception) {
                // Keep looping off when the setting can't be read
            }
            val journeysById = try {
                viewModel.journeyCatalog.getJourneys().associateBy { it.id }
            } catch (e: Exception) {
                emptyMap()
            }
            val journeyTitle = journeysById[favorite.journeyId]?.title
            // The id is the favorite's id prefixed with "favorite_", so 42 gives "favorite_42". An
            // empty custom name falls back to the journey title, then to "Journey".
            val item = JumpBackInItem(
                id = "favorite_${favorite.id}",
                title = favorite.customName.ifEmpty { journeyTitle ?: "Journey" },
                duration = viewModel.formatDuration(favorite.blendDurationMs),
                lastPlayed = viewModel.formatRelativeTime(favorite.savedAt, System.currentTimeMillis()),
                subtitle = "",
                blendFilePath = favorite.blendFilePath,
                blendReady = true,
                label = SoundscapeLabels.displayName(trackId)
                    ?: SoundscapeLabels.displayName(favorite.soundscapeName),
                favoriteId = favorite.id,
                trackId = trackId,
                loopEnabled = loopEnabled
            )
            viewModel._uiState.update { state ->
                state.copy(jumpBackIn = item)
            }
        } catch (e: Exception) {
            Log.w("MwInstantPlay", "loadJumpBackInSession: error", e)
        }
    }
}
