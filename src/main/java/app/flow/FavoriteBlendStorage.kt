package app.flow

import android.content.Context
import app.affirmation.core.CommonUtils
import app.db.adapters.toSlotSummary
import app.journey4.ErrorBlendState
import app.journey4.ReadyBlendState
import app.journey4.SavedJourneyManager
import app.quickplay.HomeJourneyPreferences
import app.quickplay.InstantPlayStore
import app.quickplay.UiFlags
import app.retention.support.FileStorageHelper
import com.dalsatro.app.data.db.journey.FavoriteJourneyDao
import com.dalsatro.app.data.db.journey.FavoriteJourneyEntity

/**
 * Sizes, lists and deletes the saved blend journeys shown on the storage screen.
 */
class FavoriteBlendStorage(
    val context               : Context,
    val favoriteJourneyDao    : FavoriteJourneyDao,
    val preferences           : HomeJourneyPreferences,
    val blendRegistry         : InstantPlayStore,
    val savedJourneyManager   : SavedJourneyManager,
    val sessionStatus         : UiFlags,
) {
    /**
     * Delete one saved blend journey: its .blend file, its offline copy and
     * its favorites row. Returns bytes freed, or null if the journey is
     * missing or its blend is in use.
     */
    suspend fun deleteJourneyById(journeyId: Long): Long? {
        val journey = favoriteJourneyDao.getById(journeyId) ?: return null
        // Both the stored and the resolved path are kept, because a ready blend may be recorded
        // under either form.
        val resolved = CommonUtils.resolveBlendFile(context, journey.blendFilePath)
            ?.absolutePath
        val currentBlend = savedJourneyManager.blendStateFlow.value

        // Blocked while the manager is in the error state, while this
        // journey's blend is the ready one, or otherwise while a session is
        // running on this journey.
        val deletingActiveBlend = when (currentBlend) {
            is ErrorBlendState -> true
            is ReadyBlendState ->
                currentBlend.path == journey.blendFilePath ||
                    currentBlend.path == resolved
            else ->
                sessionStatus.isEnabled && preferences.getLastJourneyId() == journey.id
        }
        // Nothing is deleted or changed when the blend is in use; null tells callers no bytes were
        // freed.
        if (deletingActiveBlend) {
            return null
        }

        val blendFile = CommonUtils.resolveBlendFile(context, journey.blendFilePath)
        val offlineFile = FileStorageHelper.fileFor(context, "fav_$journeyId")
        // Sizes are read before deletion, because afterwards the files would report zero length.
        val freedBytes = (blendFile?.length() ?: 0L) +
            (if (offlineFile.isFile) offlineFile.length() else 0L)

        // Drop the registration of THIS journey (matched by id or by its
        // .blend file) without disturbing a different journey's blend.
        blendRegistry.load()?.let { regY ->
            val registeredThis = regY.favoriteId == journey.id ||
                (blendFile != null && canonicalize(regY.path) == canonicalize(blendFile.absolutePath))
            // The registration is cleared only when it points at this journey, by id or by
            // canonical path, so another journey's blend stays registered.
            if (registeredThis) blendRegistry.clear()
        }

        blendFile?.delete()
        FileStorageHelper.deleteFile(context, "fav_$journeyId")

        // The row goes after its files, and a last-journey id pointing at it is cleared so it does
        // not refer to a deleted journey.
        favoriteJourneyDao.deleteById(journeyId)
        if (preferences.getLastJourneyId() == journeyId) {
            preferences.setLastJourneyId(null)
        }
        // Reinitialised after the row and files are gone.
        savedJourneyManager.initialise2()

        return freedBytes
    }

    /**
     * Delete every Ready blend journey one by one, then, unless the manager
     * is in the error or ready state, sweep every blend dir for orphaned
     * blend files.
     *
     * @return bytes freed.
     */
    suspend fun getReadyBlendsBytes(): Long {
        val readyJourneys = favoriteJourneyDao.getReadyBlends()
        // Journeys that are in use return null and add 0, so the total counts only what was
        // actually freed.
        val freedBytesY = readyJourneys.sumOf { deleteJourneyById(it.id) ?: 0L }

        val blendState = savedJourneyManager.blendStateFlow.value
        // The orphan sweep is skipped while a blend is being saved or has failed, leaving that
        // blend's file alone.
        if (blendState !is ErrorBlendState && blendState !is ReadyBlendState) {
            CommonUtils.getBlendDirs(context).forEach { dir ->
                savedJourneyManager.sweepOrphanBlends(dir, 0L)
            }
        }
        return freedBytesY
    }

    /** One storage slot per Ready blend journey. */
    suspend fun getReadyBlendSummaries(): List<StorageSlot> {
        val all = favoriteJourneyDao.getReadyBlends()
        return toSlots(all)
    }

    /**
     * Builds the slots for [journeys]: size on disk, whether the journey is
     * the last one used, and which other journeys use it as their soundscape.
     */
    fun toSlots(journeys: List<FavoriteJourneyEntity>): List<StorageSlot> {
        // The last journey id, used to mark the pinned slot.
        val pinned = preferences.getLastJourneyId()

        return journeys.map { journey ->
            val ready = journey.toSlotSummary()
            val resonancePath = journey.blendFilePath
            val blendFile = CommonUtils.resolveBlendFile(context, resonancePath)
            val offlineFile = FileStorageHelper.fileFor(
                context,
                "fav_${journey.id}"
            )
            // Titles of the other journeys whose soundscape is this blend.
            val songTitles = journeys.filter {
                // A journey never counts as its own soundscape user.
                it.id != journey.id && it.soundscapeTrackId == "ipblend:${journey.id}"
            }.map { it.toSlotSummary().title }
            StorageSlot(
                favoriteId = journey.id,
                title      = ready.title,
                metadataLine = ready.summarize(true),
                sizeBytes  = (blendFile?.length() ?: 0L) +
                    if (offlineFile.isFile) offlineFile.length() else 0L,
                isCurrent  = pinned == journey.id,
                soundscapeFor = when (songTitles.size) {
                    // Example: titles A, B and C give "Soundscape for A, B and C"; two give
                    // "Soundscape for A and B".
                    0 -> null
                    1 -> "Soundscape for ${songTitles[0]}"
                    else ->
                        "Soundscape for ${songTitles.dropLast(1).joinToString(", ")} " +
                            "and ${songTitles.last()}"
                },
            )
        }
    }
}
