/*
 * Declares the read side of the affirmation catalogue. Every member is a suspend call except
 * observeCategoryAffirmations, which returns a Flow. Most members return domain types from
 * app.journey3. groupSegmentsByAffirmation and getAvailableAffirmations return database entities
 * instead, and buildAffirmationDetails turns such entities into ContentPair values.
 */
package affirmation

import app.data.dao.RecordingBriefBatchRow
import app.journey3.Affirmation
import app.journey3.AffirmationWithOverride
import app.journey3.CategoryInfo
import app.journey3.CategoryWithStats
import app.journey3.ContentPair
import app.journey3.HarmonyPair
import app.journey3.Perspective
import app.journey3.ReferenceVoice
import app.journey3.Segment
import app.journey3.UserProfile
import com.velroren.sdk.android.data.db.AffirmationEntity
import com.velroren.sdk.android.data.db.SegmentEntity
import kotlinx.coroutines.flow.Flow

/** The affirmation catalogue, its segments and harmony pairs; implemented by [app.affirmation.sync.RoomAffirmationRepository]. */
interface ContentRepository {
    /**
     * The result is nullable, so callers must handle an id that matches nothing.
     */
    suspend fun getAffirmation(id: String): Affirmation?

    suspend fun getAffirmationIdsWithPmSegments(): List<String>

    suspend fun getSingleWordAffirmationIds(): List<String>

    suspend fun getMultiWordAffirmationIds(): List<String>

    suspend fun getRealSegmentsForAffirmation(affirmationId: String): List<Segment>

    suspend fun getSegmentsByIds(ids: List<String>): Map<String, Segment>

    suspend fun getHarmonyPairsForUser(userId: String): List<HarmonyPair>

    /**
     * This is the only member that isn't suspend. Callers collect the Flow to follow changes,
     * instead of making a one-shot read like getCategoryStates.
     */
    fun observeCategoryAffirmations(userId: String, categorySlug: String): Flow<List<AffirmationWithOverride>>

    suspend fun getCategoryAffirmations(categorySlug: String): List<Affirmation>

    suspend fun loadFilteredAffirmations(profile: UserProfile?, explicitFilter: Boolean): List<Affirmation>

    suspend fun getCategoryStates(userId: String, categorySlug: String): List<AffirmationWithOverride>

    suspend fun getAffirmationStatesByIds(userId: String, affirmationIds: List<String>): List<AffirmationWithOverride>

    suspend fun getSegmentForAffirmation(affirmationId: String, voice: ReferenceVoice, perspective: Perspective): Segment?

    suspend fun getSegmentById(segmentId: String): Segment?

    suspend fun groupSegmentsByAffirmation(ids: List<String>): Map<String, List<SegmentEntity>>

    /**
     * This takes the same id list as groupSegmentsByAffirmation but returns domain Segment lists
     * rather than raw SegmentEntity rows.
     */
    suspend fun getSegmentSummariesByAffirmation(ids: List<String>): Map<String, List<Segment>>

    suspend fun hasRealSegmentsForVoice(voice: ReferenceVoice): Boolean

    suspend fun getHarmonyPairsForAffirmation(affirmationId: String, userId: String): List<HarmonyPair>

    suspend fun getAvailableAffirmations(userId: String): List<AffirmationEntity>

    suspend fun getSelectableAffirmations(userId: String): List<ContentPair>

    suspend fun getThemePairMap(userId: String): Map<String, String>

    suspend fun getCategoryProgress(userId: String): List<CategoryWithStats>

    suspend fun searchAffirmations(query: String, limit: Int): List<Affirmation>

    suspend fun getCategorySummaries(userId: String): List<CategoryInfo>

    suspend fun loadEarliestRecordingBriefs(userId: String, affirmationIds: List<String>): Map<String, RecordingBriefBatchRow>

    /**
     * It accepts the entity list that getAvailableAffirmations returns and produces the
     * ContentPair type that getSelectableAffirmations returns.
     */
    suspend fun buildAffirmationDetails(affirmations: List<AffirmationEntity>): List<ContentPair>

    /**
     * The result is a Set, so repeated ids collapse into one.
     */
    suspend fun getDisabledAffirmationIds(userId: String): Set<String>
}
