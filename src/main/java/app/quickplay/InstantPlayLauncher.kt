package app.quickplay

import android.content.Context
import android.util.Log
import app.affirmation.core.CommonUtils
import app.journey.JourneyAgreementHolder
import com.dalsatro.app.data.db.journey.FavoriteJourneyDao
import com.dalsatro.app.data.db.journey.FavoriteJourneyEntity

class InstantPlayLauncher(
    private val context: Context,
    private val dao: FavoriteJourneyDao,
    private val instantPlayPreferences: HomeJourneyPreferences,
    private val instantPlaySoundscapeResolver: TrackIdResolver,
    private val journeyRepository: JourneyAgreementHolder,
) {
    /**
     * Prefer the journey the user last saved (if its blend is ready), then
     * the most recent journey with a ready blend, then the most recent
     * journey of any kind.
     *
     * A ready row whose blend file was found under another path is repaired
     * in place; a ready row whose blend file is missing is cleared.
     */
    suspend fun findLaunchableEntity(): FavoriteJourneyEntity? {
        // Any failure while choosing a row yields null instead of propagating.
        val candidate = try {
            val preferredId = instantPlayPreferences.getLastJourneyId()
            // A preferred row whose blend is not ready falls through to the most recent ready
            // blend, not to that row itself.
            preferredId
                ?.let { id -> dao.getById(id)?.takeIf { it.blendReady && it.blendFilePath != null } }
                ?: dao.getMostRecentReadyBlend()
                ?: dao.getMostRecent()
        } catch (e: Exception) {
            null
        } ?: return null

        // A row with no ready blend is returned unchanged as the last-resort pick, and
        // resolvePlayable then rejects it.
        if (!candidate.blendReady || candidate.blendFilePath == null) return candidate

        // Locate the blend file on disk; repair the row if its path drifted.
        val resolved = CommonUtils.resolveBlendFile(context, candidate.blendFilePath)
        if (resolved != null) {
            if (resolved.absolutePath != candidate.blendFilePath) {
                Log.w(
                    "InstantPlayLauncher",
                    "Blend path drifted — repairing row ${candidate.id}",
                )
                // A failed repair is ignored, and the returned copy still carries the resolved
                // path.
                try {
                    dao.updateBlendInfo(
                        id = candidate.id,
                        blendFilePath = resolved.absolutePath,
                        blendDurationMs = candidate.blendDurationMs,
                    )
                } catch (_: Exception) {
                }
                return candidate.copy(blendFilePath = resolved.absolutePath)
            }
            return candidate
        }

        Log.w(
            "InstantPlayLauncher",
            "Blend missing in all dirs — self-healing row ${candidate.id}",
        )
        // Clearing the blend info stops this row from being picked again as a ready blend.
        try {
            dao.clearBlendInfo(candidate.id)
        } catch (_: Exception) {
        }

        // The fallback row is returned only if its blend file is found on disk.
        val fallback = try {
            dao.getMostRecentReadyBlend()
        } catch (e: Exception) {
            null
        } ?: return null
        val fallbackPath = fallback.blendFilePath ?: return null
        val fallbackFile = CommonUtils.resolveBlendFile(context, fallbackPath) ?: return null
        return fallback.copy(blendFilePath = fallbackFile.absolutePath)
    }

    /**
     * Builds a [PlayableBlend] from the entity chosen by
     * [findLaunchableEntity]. Returns null if there is none or its blend
     * is not ready.
     */
    suspend fun resolvePlayable(): PlayableBlend? {
        val entity = findLaunchableEntity() ?: return null
        // This check is needed because findLaunchableEntity may return the most recent row with no
        // ready blend.
        if (!entity.blendReady || entity.blendFilePath == null) return null

        val stateJourney = try {
            journeyRepository.state.value.firstOrNull()
        } catch (_: Exception) {
            null
        }
        // An empty custom name is shown as "Journey".
        val name = entity.customName.ifEmpty { "Journey" }
        val trackId = try {
            instantPlaySoundscapeResolver.resolveTrackId(entity)
        } catch (_: Exception) {
            null
        }
        return PlayableBlend(
            path = entity.blendFilePath!!,
            name = name,
            durationMs = entity.blendDurationMs,
            soundscapeTrackId = trackId,
            favoriteId = entity.id,
        )
    }

    /**
     * Builds a [PlayableBlend] for the saved journey with the given row id,
     * repairing its stored blend path if the file was found elsewhere.
     * Returns null if the row is missing, its blend is not ready, or the
     * blend file cannot be found.
     */
    suspend fun resolvePlayableById(id: Long): PlayableBlend? {
        val candidate = try {
            dao.getById(id)
        } catch (e: Exception) {
            null
        } ?: return null
        // Unlike resolvePlayable, this never falls back to another row. A missing or unready row
        // yields null.
        if (!candidate.blendReady || candidate.blendFilePath == null) return null

        val resolved = try {
            CommonUtils.resolveBlendFile(context, candidate.blendFilePath)
        } catch (_: Exception) {
            null
        } ?: return null

        // A failed repair is ignored, and the result still uses the resolved path.
        if (resolved.absolutePath != candidate.blendFilePath) {
            try {
                dao.updateBlendInfo(
                    id = candidate.id,
                    blendFilePath = resolved.absolutePath,
                    blendDurationMs = candidate.blendDurationMs,
                )
            } catch (_: Exception) {
            }
        }

        val stateJourney = try {
            journeyRepository.state.value.firstOrNull()
        } catch (_: Exception) {
            null
        }
        val name = candidate.customName.ifEmpty { "Journey" }
        val trackId = try {
            instantPlaySoundscapeResolver.resolveTrackId(candidate)
        } catch (_: Exception) {
            null
        }
        return PlayableBlend(
            path = resolved.absolutePath,
            name = name,
            durationMs = candidate.blendDurationMs,
            soundscapeTrackId = trackId,
            favoriteId = candidate.id,
        )
    }
}
