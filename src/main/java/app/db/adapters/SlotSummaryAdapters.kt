package app.db.adapters

import app.ui.model.InstantPlaySlotSummary
import com.dalsatro.app.data.db.journey.FavoriteJourneyEntity

/**
 * A saved instant-play journey as the slot sheets show it: the custom name (the journey id when
 * none was given), the category emoji, voice, length (the blend's when one was made) and
 * soundscape.
 */
fun FavoriteJourneyEntity.toSlotSummary(): InstantPlaySlotSummary = InstantPlaySlotSummary(
    favoriteId = id,
    title = customName.ifBlank { journeyId },
    emoji = categoryEmoji,
    voiceName = voiceName,
    durationMs = if (blendDurationMs > 0L) blendDurationMs else durationMs,
    soundscapeName = soundscapeName,
)
