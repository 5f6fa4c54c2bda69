package app.journey

import app.bonus.QueryDispatcher
import app.core.AppHelpers
import app.db.queries.MultiEntityInsertAdapter
import app.db.queries2.UserDataWriter
import app.dbflow.FlowHelpers
import app.social.sharing.ActionHandler
import com.dalsatro.app.data.db.AppDatabase_Impl
import com.dalsatro.app.data.db.journey.JourneyUserPreferencesDao
import com.dalsatro.app.data.db.journey.JourneyUserPreferencesEntity
import kotlinx.coroutines.flow.Flow

class JourneyUserPreferencesDaoImpl(
    val __db: AppDatabase_Impl
) : JourneyUserPreferencesDao {
    val __rawWriteHelper = MultiEntityInsertAdapter(9)

    override suspend fun upsert(entity: JourneyUserPreferencesEntity) {
        AppHelpers.executeInRoomTransactionSuspend(__db, ActionHandler(18, this, entity), false, true)
    }

    override suspend fun get(journeyId: String): JourneyUserPreferencesEntity? {
        // The read passes the flag pair true, false, while every write in this class passes false,
        // true.
        return AppHelpers.executeInRoomTransactionSuspend(__db, QueryDispatcher(journeyId, 29), true, false)
    }

    override fun observe(journeyId: String): Flow<JourneyUserPreferencesEntity?> {
        val tables = arrayOf("journey_user_preferences")
        // journey_user_preferences is the only table handed to the observer.
        return FlowHelpers.observeTables(__db, false, tables, RoomQueryFunction(journeyId, 1))
    }

    override suspend fun updatePosition(journeyId: String, epochMillis: Long) {
        AppHelpers.executeInRoomTransactionSuspend(__db, UserDataWriter(epochMillis, journeyId, 10), false, true)
    }

    override suspend fun setLoopEnabled(
        journeyId: String,
        enabled: Boolean
    ) {
        // Kind 0 writes loop_enabled. It only updates an existing row, so without a prior upsert
        // for this journeyId the call has no effect.
        AppHelpers.executeInRoomTransactionSuspend(__db, PreferenceUpdate(journeyId, 0, enabled), false, true)
    }

    override suspend fun setAutoplayEnabled(
        journeyId: String,
        enabled: Boolean
    ) {
        // Kind 1 writes autoplay_enabled, with the same existing-row rule as setLoopEnabled.
        AppHelpers.executeInRoomTransactionSuspend(__db, PreferenceUpdate(journeyId, 1, enabled), false, true)
    }

    override suspend fun unlockAutoplay(journeyId: String) {
        AppHelpers.executeInRoomTransactionSuspend(__db, QueryDispatcher(journeyId, 28), false, true)
    }

    override suspend fun resetPosition(journeyId: String) {
        AppHelpers.executeInRoomTransactionSuspend(__db, QueryDispatcher(journeyId, 27), false, true)
    }

    override suspend fun delete(journeyId: String) {
        AppHelpers.executeInRoomTransactionSuspend(__db, RoomQueryFunction(journeyId, 0), false, true)
    }
}
