package app.affirmation.sync

import affirmation.ContentRepository
import app.availability.MetricCounters
import app.data.dao.RecordingBriefBatchRow
import app.data.dao.RecordingCountRow
import app.journey3.Affirmation
import app.journey3.AffirmationWithOverride
import app.journey3.BeliefSystem
import app.journey3.CategoryInfo
import app.journey3.CategoryWithStats
import app.journey3.ContentPair
import app.journey3.ContentRating
import app.journey3.HarmonyPair
import app.journey3.Perspective
import app.journey3.RecordingBrief
import app.journey3.ReferenceVoice
import app.journey3.Segment
import app.journey3.UserProfile
import app.journey3.VoiceCoverage
import com.velroren.sdk.android.data.db.AffirmationDao
import com.velroren.sdk.android.data.db.AffirmationEntity
import com.velroren.sdk.android.data.db.FragmentPmLinkDao
import com.velroren.sdk.android.data.db.HarmonyPairEntity
import com.velroren.sdk.android.data.db.SegmentDao
import com.velroren.sdk.android.data.db.SegmentEntity
import com.velroren.sdk.android.data.db.UserDao
import com.velroren.sdk.android.data.db.UserOverrideEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import mapper.toAffirmation
import mapper.toHarmonyPair
import mapper.toSegment

/**
 * Implements ContentRepository over four DAOs. Most reads map entities to domain types through the
 * mapper extensions, and per-user views apply the override rule of getDisabledAffirmationIds.
 * segmentDao is a public property, so code outside the class can query segments directly.
 */
class RoomAffirmationRepository(
    private val affirmationDao: AffirmationDao,
    val segmentDao: SegmentDao,
    private val userDao: UserDao,
    private val fragmentPmLinkDao: FragmentPmLinkDao,
) : ContentRepository {

    override suspend fun getAffirmation(id: String): Affirmation? =
        affirmationDao.getAffirmationById(id)?.toAffirmation()

    /**
     * Returns early with fragment link ids, so the segment scan below runs only when that table
     * yields none. Stripping "cp_" before distinct merges ids that differ only by that prefix:
     * "cp_a1" and "a1" both become a single "a1".
     */
    override suspend fun getAffirmationIdsWithPmSegments(): List<String> {
        // Prefer fragment pair ids when any exist
        val v2Ids = fragmentPmLinkDao.getDistinctFragmentPairIds()
            .map { it.removePrefix("cp_") }
            .distinct()
        if (v2Ids.isNotEmpty()) return v2Ids

        // Otherwise derive the ids from the real segments of every affirmation
        return affirmationDao.getAllAffirmations()
            .filter { affirmation ->
                val segments = segmentDao.getRealSegmentsByAffirmation(affirmation.id)
                // The fallback runs one segment query per affirmation. It keeps those with no "PM"
                // real segment and at least one "PF" one, so an affirmation with no real segments
                // fails the any test and is dropped.
                segments.none { it.voice == "PM" } &&
                    segments.any { it.voice == "PF" }
            }
            .map { it.id }
    }

    /**
     * Each candidate id costs one lookup. An id with no affirmation row yields null, which never
     * equals 1, so it is dropped.
     */
    override suspend fun getSingleWordAffirmationIds(): List<String> =
        getAffirmationIdsWithPmSegments().filter { id ->
            affirmationDao.getAffirmationById(id)?.wordCount == 1
        }

    override suspend fun getMultiWordAffirmationIds(): List<String> =
        getAffirmationIdsWithPmSegments().filter { id ->
            val wc = affirmationDao.getAffirmationById(id)?.wordCount ?: 0
            // A missing row defaults to a word count of 0, so it fails wc > 1 and is left out here
            // too, as are counts of 0 and 1.
            wc > 1
        }

    override suspend fun getRealSegmentsForAffirmation(affirmationId: String): List<Segment> =
        segmentDao.getRealSegmentsByAffirmation(affirmationId).map { it.toSegment() }

    override suspend fun getSegmentsByIds(ids: List<String>): Map<String, Segment> {
        if (ids.isEmpty()) return emptyMap()
        // Queries run in chunks of at most 900 ids, so 2,000 ids make three DAO calls of 900, 900
        // and 200. Rows are keyed by segment id, so a repeated id resolves to one entry.
        return ids.chunked(900)
            .flatMap { chunk -> segmentDao.getSegmentsByIds(chunk) }
            .associateBy { it.id }
            .mapValues { it.value.toSegment() }
            .also { resolved ->
                val missing = ids.toSet().size - resolved.size
                // The miss metric counts distinct requested ids that found no row. For ids [a, a,
                // b] with only a found, 2 − 1 = 1 is added to resolverMissCount.
                if (missing > 0) MetricCounters.resolverMissCount.addAndGet(missing.toLong())
            }
    }

    override suspend fun getHarmonyPairsForUser(userId: String): List<HarmonyPair> {
        // Harmony pairs whose affirmation the user disabled are removed after the belief-system
        // query.
        val disabledIds = getDisabledAffirmationIds(userId)
        val profile = userDao.getProfile(userId)
        // A missing profile or worldview falls back to "open", and the value is lowercased before
        // the query.
        val beliefSystem = profile?.worldview?.lowercase() ?: "open"
        return segmentDao.getHarmonyPairsForBeliefSystem(beliefSystem)
            .excludeHarmonyPairs(disabledIds)
            .map { it.toHarmonyPair() }
    }

    override fun observeCategoryAffirmations(
        userId: String,
        categorySlug: String,
    ): Flow<List<AffirmationWithOverride>> {
        // combine emits only after each of the three flows has emitted once, then rebuilds the
        // whole list whenever any of them emits. Harmony counts, segments and briefs are read by
        // buildAffirmationStates at that moment, so a change to them alone causes no new emission.
        return combine(
            affirmationDao.observeAffirmationsByCategory(categorySlug),
            userDao.observeAllOverrides(userId),
            userDao.observeRecordingCountsByAffirmation(userId),
        ) { affirmations, overrides, recordingCounts ->
            buildAffirmationStates(
                userId = userId,
                affirmations = affirmations,
                overrides = overrides,
                recordingCounts = recordingCounts,
            )
        }
    }

    override suspend fun getCategoryAffirmations(categorySlug: String): List<Affirmation> =
        affirmationDao.getAffirmationsByCategory(categorySlug).map { it.toAffirmation() }

    /** Affirmations filtered by the profile's worldview; disabled ones are dropped unless [explicitFilter] is set. */
    override suspend fun loadFilteredAffirmations(
        profile: UserProfile?,
        explicitFilter: Boolean,
    ): List<Affirmation> {
        // There are three cases. With no profile, every affirmation is returned with no worldview
        // or override filtering. With explicitFilter, the worldview query result is returned as
        // is. Otherwise the same query is followed by removal of the user's disabled ids.
        val affirmations = when {
            profile == null -> affirmationDao.getAllAffirmations()
            explicitFilter -> affirmationDao.getFilteredAffirmations(
                profile.worldview.name.lowercase(),
            )
            else -> {
                val disabledIds = getDisabledAffirmationIds(profile.userId)
                affirmationDao.getFilteredAffirmations(profile.worldview.name.lowercase())
                    .filter { it.id !in disabledIds }
            }
        }
        return affirmations.map { it.toAffirmation() }
    }

    /** Affirmations of a category together with the user's overrides and recording state. */
    override suspend fun getCategoryStates(
        userId: String,
        categorySlug: String,
    ): List<AffirmationWithOverride> {
        // Reads the three inputs once, unlike observeCategoryAffirmations. The counts are copied
        // into RecordingCountRow because that is the type buildAffirmationStates accepts.
        val affirmations = affirmationDao.getAffirmationsByCategory(categorySlug)
        val overrides = userDao.getAllOverrides(userId)
        val recordingCounts = userDao.getRecordingCountsByAffirmation(userId)

        return buildAffirmationStates(
            userId = userId,
            affirmations = affirmations,
            overrides = overrides,
            recordingCounts = recordingCounts.map { RecordingCountRow(it.affirmationId, it.count) },
        )
    }

    override suspend fun getAffirmationStatesByIds(
        userId: String,
        affirmationIds: List<String>,
    ): List<AffirmationWithOverride> {
        // An empty id list returns before any DAO call, including the override and count reads.
        if (affirmationIds.isEmpty()) return emptyList()

        val affirmations = affirmationDao.getAffirmationsByIds(affirmationIds)
        val overrides = userDao.getAllOverrides(userId)
        val recordingCounts = userDao.getRecordingCountsByAffirmation(userId)

        return buildAffirmationStates(
            userId = userId,
            affirmations = affirmations,
            overrides = overrides,
            recordingCounts = recordingCounts.map { RecordingCountRow(it.affirmationId, it.count) },
        )
    }

    override suspend fun getSegmentForAffirmation(
        affirmationId: String,
        voice: ReferenceVoice,
        perspective: Perspective,
    ): Segment? =
        segmentDao.getSegment(affirmationId, voice.name, perspective.name)?.toSegment()

    override suspend fun getSegmentById(segmentId: String): Segment? =
        segmentDao.getSegmentById(segmentId)?.toSegment()

    override suspend fun groupSegmentsByAffirmation(ids: List<String>): Map<String, List<SegmentEntity>> {
        if (ids.isEmpty()) return emptyMap()
        // Distinct before chunking keeps a repeated id from being sent twice. An affirmation with
        // no real segments has no key in the map, so callers use orEmpty.
        return ids.distinct().chunked(900)
            .flatMap { segmentDao.getRealSegmentsByAffirmations(it) }
            .groupBy { it.affirmationId }
    }

    override suspend fun getSegmentSummariesByAffirmation(ids: List<String>): Map<String, List<Segment>> {
        if (ids.isEmpty()) return emptyMap()
        // Unlike groupSegmentsByAffirmation, this keeps duplicate ids when chunking, and it maps
        // each segment to the domain Segment.
        return ids.chunked(900)
            .flatMap { chunk -> segmentDao.getRealSegmentsByAffirmations(chunk) }
            .groupBy { it.affirmationId }
            .mapValues { (_, segments) -> segments.map { it.toSegment() } }
    }

    override suspend fun hasRealSegmentsForVoice(voice: ReferenceVoice): Boolean {
        // True as soon as the count for the voice name is above zero.
        return segmentDao.countRealByVoice(voice.name) > 0
    }

    override suspend fun getHarmonyPairsForAffirmation(
        affirmationId: String,
        userId: String,
    ): List<HarmonyPair> {
        // Applies the same exclusion rule as getHarmonyPairsForUser to the pairs of one
        // affirmation.
        val disabledIds = getDisabledAffirmationIds(userId)
        return segmentDao.getHarmonyPairsByAffirmation(affirmationId)
            .excludeHarmonyPairs(disabledIds)
            .map { it.toHarmonyPair() }
    }

    override suspend fun getAvailableAffirmations(userId: String): List<AffirmationEntity> {
        val disabledIds = getDisabledAffirmationIds(userId)
        // The worldview key is fixed to "open" here, whatever the user's profile holds. Only
        // override-disabled ids are removed.
        return affirmationDao.getFilteredAffirmations("open")
            .filter { it.id !in disabledIds }
    }

    override suspend fun getSelectableAffirmations(userId: String): List<ContentPair> =
        buildAffirmationDetails(getAvailableAffirmations(userId))

    override suspend fun getThemePairMap(userId: String): Map<String, String> =
        affirmationDao.getFilteredThemePairs(userId)
            .associate { it.affirmationId to it.categorySlug }

    override suspend fun getCategoryProgress(userId: String): List<CategoryWithStats> {
        val catSegments = affirmationDao.getCategoryTotals()
        val contentFlags = affirmationDao.getCategoryContentFlags().associateBy { it.categorySlug }
        val recordingCounts = userDao.getRecordingCountsByAffirmation(userId)
        val disabledIds = getDisabledAffirmationIds(userId)
        // Eligible pairs minus disabled ids give the per-category enabled count. An affirmation
        // listed in two categories counts in both.
        val enabledPairs = affirmationDao.getEligibleAffirmationCategoryPairs()
            .filter { it.affirmationId !in disabledIds }
        val enabledByCategory = enabledPairs.groupingBy { it.categorySlug }.eachCount()

        // Build affirmation→category map from all categories
        val allPairs = affirmationDao.getAffirmationCategoryPairs()
        // When an affirmation appears in several categories, associate keeps the last pair, so its
        // recordings count toward one category only.
        val affirmationToCategory = allPairs.associate { it.affirmationId to it.categorySlug }

        // Count recorded affirmations by resolved category
        val recordingsByCat = recordingCounts
            .filter { !it.affirmationId.startsWith("ua_") && !it.affirmationId.startsWith("bonus:") }
            .mapNotNull { count ->
                val cat = affirmationToCategory[count.affirmationId] ?: return@mapNotNull null
                cat to 1
            }
            .groupBy({ it.first }, { it.second })
            .mapValues { it.value.sum() }

        return catSegments.map { cs ->
            val content = contentFlags[cs.categorySlug]
            val enabledCount = enabledByCategory[cs.categorySlug] ?: 0
            // disabledCount is clamped at zero, so a category with a total of 5 and 7 enabled
            // reports 0 rather than −2. Missing content flags count as false.
            CategoryWithStats(
                category = CategoryInfo(
                    slug = cs.categorySlug,
                    displayName = cs.displayName,
                    emoji = cs.emoji,
                    sortOrder = cs.sortOrder,
                    affirmationCount = cs.totalCount,
                    enabledCount = enabledCount,
                ),
                totalCount = cs.totalCount,
                enabledCount = enabledCount,
                disabledCount = (cs.totalCount - enabledCount).coerceAtLeast(0),
                recordedCount = recordingsByCat[cs.categorySlug] ?: 0,
                hasExplicit = content?.hasExplicit ?: false,
                hasSpiritualContent = content?.hasSpiritualContent ?: false,
            )
        }
    }

    override suspend fun searchAffirmations(query: String, limit: Int): List<Affirmation> =
        affirmationDao.searchAffirmations(query, limit).map { it.toAffirmation() }

    override suspend fun getCategorySummaries(userId: String): List<CategoryInfo> {
        val categories = affirmationDao.getAllCategories()
        val disabledIds = getDisabledAffirmationIds(userId)
        // Enabled counts come from the "open" query minus disabled ids, grouped by uxCategory.
        // affirmationCount below makes one DAO call per category.
        val enabledByCategory = affirmationDao.getFilteredAffirmations("open")
            .filter { it.id !in disabledIds }
            .groupingBy { it.uxCategory }
            .eachCount()
        return categories.map { cat ->
            CategoryInfo(
                slug = cat.slug,
                displayName = cat.displayName,
                emoji = cat.emoji,
                sortOrder = cat.sortOrder,
                description = cat.description,
                affirmationCount = affirmationDao.getAffirmationCountByCategory(cat.slug),
                enabledCount = enabledByCategory[cat.slug] ?: 0,
            )
        }
    }

    override suspend fun loadEarliestRecordingBriefs(
        userId: String,
        affirmationIds: List<String>,
    ): Map<String, RecordingBriefBatchRow> {
        if (affirmationIds.isEmpty()) return emptyMap()

        // Rows from all chunks are grouped per affirmation and reduced to one. The row with the
        // greatest createdAt wins, and on equal createdAt the greater recordingId wins: of (100,
        // r2) and (100, r5), r5 is kept.
        return affirmationIds.distinct().chunked(900)
            .flatMap { chunk -> userDao.getRecordingBriefsBatchForAffirmations(userId, chunk) }
            .groupBy { it.affirmationId }
            .mapValues { (_, rows) ->
                rows.maxWith(
                    compareBy<RecordingBriefBatchRow>(
                        { it.createdAt },
                        { it.recordingId },
                    ),
                )
            }
    }

    override suspend fun buildAffirmationDetails(
        affirmations: List<AffirmationEntity>,
    ): List<ContentPair> {
        if (affirmations.isEmpty()) return emptyList()

        val affirmationIds = affirmations.map { it.id }

        // Batch: all real segments in one pass
        val allPmSegments = affirmationIds.chunked(900)
            .flatMap { chunk -> segmentDao.getRealSegmentsByAffirmations(chunk) }
            .groupBy { it.affirmationId }

        // Harmony counts for all affirmations come from one call and are looked up by id. An id
        // with no row counts as 0, so hasHarmony is false.
        val harmonyCounts = segmentDao.getHarmonyCountsByAffirmation()
            .associateBy { it.affirmationId }

        return affirmations.map { affirmation ->
            val segments = allPmSegments[affirmation.id].orEmpty()
            // For each voice, the first segment in DAO order with a positive duration is chosen.
            // If an affirmation's only PM segment has durationMs 0, it gets hasPm false and
            // pmSegmentId null.
            val bestPm = segments.firstOrNull { it.voice == "PM" && it.durationMs > 0 }
            val bestPf = segments.firstOrNull { it.voice == "PF" && it.durationMs > 0 }
            val bestSf = segments.firstOrNull { it.voice == "SF" && it.durationMs > 0 }
            val bestFf = segments.firstOrNull { it.voice == "FF" && it.durationMs > 0 }
            // voiceCount is the number of voices found, from 0 to 4.
            val totalCount = listOfNotNull(bestPm, bestPf, bestSf, bestFf).size
            // Unknown belief system or content rating strings fall back to UNIVERSAL instead of
            // throwing, since the catch takes any Exception from valueOf. harmonyPairId and
            // harmonyDurationMs are always null here.
            val dets = ContentPair(
                affirmationId = affirmation.id,
                id = affirmation.id,
                canonicalText = affirmation.canonicalText,
                theme = affirmation.theme,
                uxCategory = affirmation.uxCategory,
                circuit = affirmation.circuit,
                beliefSystem = try { BeliefSystem.valueOf(affirmation.beliefSystem.uppercase()) } catch (_: Exception) { BeliefSystem.UNIVERSAL },
                contentRating = try { ContentRating.valueOf(affirmation.contentRating.uppercase()) } catch (_: Exception) { ContentRating.UNIVERSAL },
                subliminalSafe = affirmation.subliminalSafe,
                hasPm = bestPm != null,
                hasPf = bestPf != null,
                hasSf = bestSf != null,
                hasFf = bestFf != null,
                hasHarmony = (harmonyCounts[affirmation.id]?.harmonyCount ?: 0) > 0,
                pmSegmentId = bestPm?.id,
                pfSegmentId = bestPf?.id,
                sfSegmentId = bestSf?.id,
                ffSegmentId = bestFf?.id,
                harmonyPairId = null,
                pmDurationMs = bestPm?.durationMs,
                pfDurationMs = bestPf?.durationMs,
                sfDurationMs = bestSf?.durationMs,
                ffDurationMs = bestFf?.durationMs,
                harmonyDurationMs = null,
                voiceCount = totalCount,
                pairTier = when {
                    // Three or four voices give "trio", so all of PM, PF, SF and FF is still
                    // "trio". Zero or one voice gives "single".
                    totalCount >= 3 -> "trio"
                    totalCount == 2 -> "duo"
                    else -> "single"
                },
                wordCount = affirmation.wordCount,
            )
            dets
        }
    }

    internal suspend fun buildAffirmationStates(
        userId: String,
        affirmations: List<AffirmationEntity>,
        overrides: List<UserOverrideEntity>,
        recordingCounts: List<RecordingCountRow>,
    ): List<AffirmationWithOverride> {
        // Empty input returns before the harmony, segment and brief queries run.
        if (affirmations.isEmpty()) return emptyList()

        // associateBy keeps the last override per affirmation id, and associate likewise keeps the
        // last count.
        val overrideById = overrides.associateBy { it.affirmationId }
        val countById = recordingCounts.associate { it.affirmationId to it.recordingCount }
        val aggregatedHarmonyCounts = segmentDao.getHarmonyCountsByAffirmation()
            .associate { it.affirmationId to it.harmonyCount }

        // Batch: all real segments in one pass
        val allIds = affirmations.map { it.id }
        val pmSegments = groupSegmentsByAffirmation(allIds)
        val briefByAffirmationId = loadEarliestRecordingBriefs(
            userId = userId,
            affirmationIds = allIds,
        )

        return affirmations.map { affirmation ->
            val override = overrideById[affirmation.id]
            val recordingCount = countById[affirmation.id] ?: 0
            // A brief is attached only when the count is positive and a brief row exists. A count
            // with no matching brief gives hasRecording true with a null brief.
            val recordingBrief = if (recordingCount > 0) {
                briefByAffirmationId[affirmation.id]?.let { brief ->
                    RecordingBrief(
                        recordingId = brief.recordingId,
                        durationMs = brief.durationMs,
                        recordedAt = brief.createdAt,
                        filePath = brief.filePath,
                    )
                }
            } else {
                null
            }

            // Coverage counts any real segment of a voice, including zero-length ones, unlike
            // buildAffirmationDetails, which requires a positive duration.
            val segments = pmSegments[affirmation.id].orEmpty()
            val harmonyCount = aggregatedHarmonyCounts[affirmation.id] ?: 0

            // Without an override, the affirmation is enabled with weight 1f. VoiceCoverage takes
            // positional arguments in the order PM, PF, SF, harmony present, recording present,
            // harmony count, FF, so reordering them changes their meaning.
            AffirmationWithOverride(
                affirmation = affirmation.toAffirmation(),
                enabled = override?.enabled ?: true,
                frequencyWeight = override?.frequencyWeight ?: 1f,
                hasRecording = recordingCount > 0,
                recordingBrief = recordingBrief,
                voiceCoverage = VoiceCoverage(
                    segments.any { it.voice == "PM" },
                    segments.any { it.voice == "PF" },
                    segments.any { it.voice == "SF" },
                    harmonyCount > 0,
                    recordingCount > 0,
                    harmonyCount,
                    segments.any { it.voice == "FF" },
                ),
            )
        }
    }

    /**
     * An override marks an affirmation disabled unless it is both enabled and weighted above zero:
     * enabled with weight 0f counts as disabled. An affirmation with no override is never in the
     * set.
     */
    override suspend fun getDisabledAffirmationIds(userId: String): Set<String> =
        userDao.getAllOverrides(userId)
            .filterNot { it.enabled && it.frequencyWeight > 0f }
            .map { it.affirmationId }
            .toSet()

    companion object {
        // An empty set returns the receiver list itself instead of a filtered copy.
        fun List<HarmonyPairEntity>.excludeHarmonyPairs(excludedIds: Set<String>): List<HarmonyPairEntity> =
            if (excludedIds.isEmpty()) {
                this
            } else {
                filterNot { pair -> pair.affirmationId in excludedIds }
            }
    }

}
