package app.pipeline

import affirmation.ContentRepository
import app.journey3.JourneyConfig
import app.journey3.JourneyPlan
import app.journey3.UserProfile

/**
 * Runs an assembly action, then the shared post-processing chain:
 * stamp → clamp → collection purity report.
 *
 * The action lambda is invoked first (building the raw plan), then the chain
 * runs on the result.
 */
class PairResultBuilder(private val contentRepository: ContentRepository) {
    /**
     * Build a [JourneyPlan] by running [action], then stamping and clamping it.
     * When the config has accessible affirmations, a collection purity report is attached.
     */
    suspend fun build(
        config: JourneyConfig,
        profile: UserProfile?,
        crossfadeDurationMs: Long,
        action: ActionHandler
    ): JourneyPlan {
        // The action builds the raw plan; stamping and clamping always run on its result before
        // any report is attached.
        val plan = action(config, profile, crossfadeDurationMs)

        // ── Post-processing chain ────────────────────────────────────
        // Without a profile there are no stored circuits to read, so the plan goes on unstamped.
        val stamped = if (profile == null) plan else PlanAssembler.instance.stampConsciousCircuits(plan, profile, contentRepository)
        // Clamping runs after stamping, so the report below counts only what survives the duration
        // clamp.
        val clamped = PlanDurationClamp.clampToDuration(stamped)

        // This check reads the incoming config. The report itself reads the clamped plan's config,
        // and is null when that list is empty.
        if (config.accessibleAffirmationIds.isEmpty()) return clamped

        // ── Collection purity report ─────────────────────────────────
        val collectionIds = clamped.config.accessibleAffirmationIds
        val collectionPurity = if (collectionIds.isEmpty()) null else {
            // Each CRRF cycle contributes its four segments under the CONSCIOUS lane. Entries
            // without an affirmation batch are dropped in every lane.
            val allSegments = clamped.crrfCycles.flatMap { cycle ->
                listOf(cycle.callSegment, cycle.responseSegment,
                    cycle.reflectionSegment, cycle.flowSegment)
            }.mapNotNull { tk -> tk.toAffirmationBatch()?.let { PinchZoomPointerHandler.CONSCIOUS to it } } +
                clamped.subliminalPlacements.mapNotNull { tk ->
                    tk.toAffirmationBatch()?.let { PinchZoomPointerHandler.SUBLIMINAL to it }
                } +
                clamped.dancingNinePlacements.mapNotNull { tk ->
                    tk.toAffirmationBatch()?.let { PinchZoomPointerHandler.DANCING_NINE to it }
                } +
                clamped.gapFillPlacements.mapNotNull { tk ->
                    tk.toAffirmationBatch()?.let { PinchZoomPointerHandler.GAP_FILL to it }
                }

            val totalEntries = allSegments.size
            // distinctBy keeps the first entry per word set, so conscious entries win over
            // subliminal, dancing-nine and gap-fill ones. For example, 10 entries with 7 distinct
            // word sets give dupRemoved = 3.
            val deduped = allSegments.distinctBy { it.second.wordSet }
            val dupRemoved = totalEntries - deduped.size

            val bucketCounts = HashMap<RecordingSheetState, Int>()
            val bucketByLane = HashMap<PinchZoomPointerHandler, HashMap<RecordingSheetState, Int>>()
            val resolvedOnSheet = HashSet<String>()
            val resolvedAll = HashSet<String>()
            val affirmationsOnSheet = clamped.affirmationIndex.keys
            val unresolvedIds = LinkedHashSet<String>()
            for ((lane, placement) in deduped) {
                val id = placement.affirmationId
                // Order matters here. A "ua_" ID is USER_AFFIRMATION even if it is in the
                // collection, and a collection ID is IN_COLLECTION even if missing from the index.
                val bucket = when {
                    id.startsWith("ua_") -> RecordingSheetState.USER_AFFIRMATION
                    id in collectionIds -> RecordingSheetState.IN_COLLECTION
                    id !in affirmationsOnSheet -> RecordingSheetState.UNRESOLVED
                    else -> RecordingSheetState.OFF_COLLECTION
                }
                bucketCounts[bucket] = (bucketCounts[bucket] ?: 0) + 1
                val laneMap = bucketByLane.getOrPut(lane) { HashMap() }
                laneMap[bucket] = (laneMap[bucket] ?: 0) + 1
                // Every distinct ID is counted here, including unresolved and user ones.
                resolvedAll.add(id)
                when (bucket) {
                    RecordingSheetState.IN_COLLECTION -> resolvedOnSheet.add(id)
                    RecordingSheetState.USER_AFFIRMATION -> {}
                    // LinkedHashSet keeps first-seen order and drops repeats of the same ID.
                    RecordingSheetState.OFF_COLLECTION, RecordingSheetState.UNRESOLVED -> unresolvedIds.add(id)
                }
            }

            data class ThemeAccum(var collectionCount: Int, var onSheetCount: Int)
            val themeMap = HashMap<String, ThemeAccum>()
            // Coverage iterates the collection, not the sheet, so onSheetCount never exceeds
            // collectionCount. Missing or blank themes are grouped under "(no theme)". The plan's index
            // holds texts only, so themes come from the content repository.
            collectionIds.forEach { id ->
                val theme = contentRepository.getAffirmation(id)?.theme
                    ?.takeIf { it.isNotBlank() } ?: "(no theme)"
                val acc = themeMap.getOrPut(theme) { ThemeAccum(0, 0) }
                acc.collectionCount++
                if (id in resolvedOnSheet) acc.onSheetCount++
            }
            val themeCoverage = themeMap.mapValues { (_, v) ->
                ThemeCoverage(v.collectionCount, v.onSheetCount)
            }

            CollectionPurityReport(
                /* collectionSize = */ collectionIds.size,
                /* sheetUniqueRows = */ deduped.size,
                /* duplicateRowsRemoved = */ dupRemoved,
                /* bucketCounts = */ bucketCounts,
                /* bucketsByLane = */ LinkedHashMap(bucketByLane.mapValues { (_, v) -> v.toMap() }),
                /* unresolvedIds = */ unresolvedIds.toList(),
                /* collectionResolvedOnSheet = */ resolvedOnSheet.size,
                /* collectionResolvedAll = */ resolvedAll.size,
                /* themeCoverage = */ LinkedHashMap(themeCoverage)
            )
        }
        // ── End report ────────────────────────────────────────────────────

        return clamped.copy(collectionPurity = collectionPurity)
    }
}
