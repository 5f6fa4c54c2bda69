/*
 * Adapts buildAffirmationStates to a three-list call, binding the user id fixed at construction so
 * callers pass only local, remote and pending rows.
 */
package app.affirmation.sync

import app.data.dao.RecordingCountRow
import com.velroren.sdk.android.data.db.AffirmationEntity
import com.velroren.sdk.android.data.db.UserOverrideEntity

class SyncCombiner(
    private val repository: RoomAffirmationRepository,
    private val userId: String,
) {

    suspend operator fun invoke(
        local: List<AffirmationEntity>,
        remote: List<UserOverrideEntity>,
        pending: List<RecordingCountRow>,
    ): Any {
        return repository.buildAffirmationStates(
            userId = userId,
            affirmations = local,
            overrides = remote,
            recordingCounts = pending,
        )
    }
}
