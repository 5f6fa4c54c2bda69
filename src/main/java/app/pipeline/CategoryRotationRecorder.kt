/*
 * Listens for session records and, for each completed session, stores how many distinct
 * affirmations heard consciously fall into each UX category. Exposures come from the stats store,
 * each affirmation is resolved through the content repository, and the counts go back to the same
 * store as one record per session. Sessions that are incomplete, have no exposures, or yield no
 * categories are skipped with a log line. Exceptions raised along the way are caught and logged
 * instead of being thrown to the caller.
 */
package app.pipeline

import affirmation.ContentRepository
import app.affirmation.sync.RoomAffirmationRepository
import app.exposure2.StatsDataSource
import app.journey3.ExposureStatus
import app.journey3.SessionRecord

class CategoryRotationRecorder(
    private val store: StatsDataSource,
    private val contentRepository: ContentRepository
) : SessionRecordListener {

    override suspend fun handle(session: SessionRecord) {
        try {
            if (!session.wasCompleted) {
                println("[CE6-ROTATION] Skipping — session ${session.sessionId} was not completed")
                return
            }

            val exposures = store.getExposuresForSession(session.sessionId)
            if (exposures.isEmpty()) {
                println("[CE6-ROTATION] Skipping — no exposures for session ${session.sessionId}")
                return
            }

            val consciousHeardExposures = exposures
                .filter { it.isConscious && it.exposureStatus == ExposureStatus.HEARD }
            // distinct() makes an affirmation heard several times count once; for example, heard
            // exposures A, A and B, all in category X, give X=2, not 3.
            val affirmationIds = consciousHeardExposures
                .map { it.affirmationId }
                .distinct()

            val categoryCounts = mutableMapOf<String, Int>()
            for (affId in affirmationIds) {
                // The cast needs the repository to be a RoomAffirmationRepository; any other
                // implementation throws ClassCastException, which the catch below logs.
                // Affirmations that are not found or have no category are left out of the counts.
                val affirmation = (contentRepository as RoomAffirmationRepository).getAffirmation(affId)
                val category = affirmation?.uxCategory
                if (category != null) {
                    categoryCounts[category] = (categoryCounts[category] ?: 0) + 1
                }
            }

            if (categoryCounts.isEmpty()) {
                println("[CE6-ROTATION] Skipping — no conscious heard entries with themes for session ${session.sessionId}")
                return
            }

            // Sessions without an end time are stamped with their start time.
            store.recordExposure(
                userId = session.userId,
                sessionId = session.sessionId,
                categoryCounts = categoryCounts,
                usedAt = session.endedAt ?: session.startedAt
            )

            // Only the five largest counts are logged, highest first; the reported size still
            // covers every category.
            println("[CE6-ROTATION] Recorded ${categoryCounts.size} categories for session ${session.sessionId}: ${
                categoryCounts.entries
                    .sortedByDescending { it.value }
                    .take(5)
                    .joinToString(", ") { "${it.key}=${it.value}" }
            }")

        } catch (e: Exception) {
            println("[CE6-ROTATION] ERROR recording category rotation: ${e.message}")
        }
    }
}
