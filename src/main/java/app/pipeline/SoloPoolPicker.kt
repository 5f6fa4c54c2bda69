package app.pipeline

import app.coherence.AffirmationOrder
import app.coherence.ClusterCatalog
import app.coherence.SpeechPlacement
import affirmation.UserAffirmationRepository
import affirmation.UserRepository
import app.exposure2.StatsDataSource
import app.journey3.Perspective
import app.journey3.UserRecording
import app.speech.SpeechHooks
import java.io.File
import kotlin.random.Random

/**
 * SoloPoolPicker — builds the solo (free-run) pool of playable takes and orders it
 * into deck sequences.
 */
class SoloPoolPicker(
    private val random: Random,
) {
    /**
     * Ids switched off for [userId]: types overridden to `false` plus ids whose
     * personal weight is zero or below.
     */
    suspend fun collectDisabledCatalogIds(
        repo: UserRepository,
        userId: String,
    ): Set<String> {
        val disabledTypes = repo.getOverrideMap(userId).filterValues { !it }.keys
        val weights = repo.getNonDefaultWeights(userId)
        // A weight of zero or below counts as disabled, the same as an override set to false.
        return disabledTypes + weights.filterValues { it <= 0f }.keys
    }

    /**
     * Maps the exposure entries whose affirmation id is in [affirmationIds] to the time
     * each was last heard (the last-called times sortByLastCalled orders by).
     */
    suspend fun resolveFilePaths(
        stats: StatsDataSource,
        sessionId: String,
        affirmationIds: Set<String>,
    ): Map<String, Long> {
        // Skips the stats lookup when there is nothing to match.
        if (affirmationIds.isEmpty()) return emptyMap()
        val durations = stats.getSessionDuration(sessionId)
        // On duplicate affirmation ids, the later entry wins.
        return durations.values.asSequence()
            .filter { it.affirmationId in affirmationIds }
            .mapNotNull { aggregate -> aggregate.lastHeardAt?.let { aggregate.affirmationId to it } }
            .toMap()
    }

    /**
     * Shuffles [takes], then, when [lastCalledAt] is known, sorts them stably by
     * last-called time (never called = 0) so equal times keep the shuffled order.
     */
    fun sortByLastCalled(
        lastCalledAt: Map<String, Long>,
        takes: List<PlayableTake>,
    ): List<PlayableTake> {
        // Shuffling first makes ties in the stable sort come out in random order.
        val shuffled = takes.shuffled(random)
        if (lastCalledAt.isEmpty()) return shuffled
        // Ids never called sort as 0, so they come before any positive call time.
        val comparator = compareBy<PlayableTake> { lastCalledAt[it.affirmationId] ?: 0L }
        return shuffled.sortedWith(comparator)
    }

    /**
     * Keeps the newest recording per (affirmation, perspective), drops switched-off
     * and disabled ones and those whose file can't be read, and turns the rest into
     * [PlayableTake]s.
     */
    fun buildPlayablePool(
        rows: List<UserRecording>,
        switchedOffAffirmationIds: Set<String>,
        fileReadable: (String) -> Boolean = Companion::recordingFileReadable,
        disabledCatalogIds: Set<String> = emptySet(),
    ): List<PlayableTake> {
        // One row per (affirmation, perspective). A row without a creation time loses to any timed
        // row. The group is never empty, so `!!` holds.
        val newest = rows.asSequence()
            .filter { it.affirmationId != null }
            .filter { it.filePath.isNotEmpty() }
            .map { it.affirmationId!! to it }
            .groupBy { (affirmationId, row) -> affirmationId to row.perspective }
            .map { (_, group) -> group.maxByOrNull { it.second.createdAt ?: Long.MIN_VALUE }!!.second }

        var switchedOff = 0
        var missingFile = 0
        val kept = newest.filter { row ->
            val affirmationId = row.affirmationId!!
            when {
                // Compared after normalizing, so switching off `ua_x` also drops the `ua_x_you`
                // take.
                normalizeAffirmationId(affirmationId) in switchedOffAffirmationIds -> {
                    switchedOff++
                    false
                }
                // User affirmations (`ua_…`) are never disabled by catalog id.
                !affirmationId.startsWith("ua_") && affirmationId in disabledCatalogIds -> {
                    switchedOff++
                    false
                }
                !fileReadable(row.filePath) -> {
                    missingFile++
                    false
                }
                else -> true
            }
        }
        val playable = kept.map { row ->
            PlayableTake(
                row.affirmationId!!,
                row.perspective,
                row.filePath,
                row.createdAt ?: 0L,
                row.durationMs,
                row.id,
            )
        }
        if (switchedOff > 0 || missingFile > 0) {
            // Logged only when something was dropped.
            println("[SoloPool] playable=${playable.size} switchedOff=$switchedOff missingFile=$missingFile")
        }
        return playable
    }

    /**
     * The playable pool for [userId]: the user's recordings filtered by the switched-off
     * and disabled ids, with each take's file path resolved by [userRepo].
     */
    suspend fun loadPlayableTakes(
        userRepo: UserRepository,
        affirmationRepo: UserAffirmationRepository?,
        userId: String,
    ): List<PlayableTake> {
        val disabledCatalogIds = collectDisabledCatalogIds(userRepo, userId)
        val recordings = userRepo.getUserRecordings(userId, false)
        val affirmationIds = fetchRecordingIds(affirmationRepo, userId)
        val pool = buildPlayablePool(
            rows = recordings,
            switchedOffAffirmationIds = affirmationIds,
            disabledCatalogIds = disabledCatalogIds,
        )
        return pool.map { take ->
            val resolved = userRepo.resolveRecordingPath(take.filePath)
            // A new take is made only when the resolved path differs.
            if (resolved != take.filePath) take.copy(filePath = resolved) else take
        }
    }

    /**
     * Ids of the user's switched-off affirmations; empty when there is no
     * repository or no affirmations.
     */
    suspend fun fetchRecordingIds(
        affirmationRepo: UserAffirmationRepository?,
        userId: String,
    ): Set<String> {
        if (affirmationRepo == null) return emptySet()
        val affirmations = affirmationRepo.getAllAffirmations(userId)
        if (affirmations != null) {
            return affirmations.asSequence()
                .filter { !it.isActive }
                .mapNotNull { it.id }
                .toSet()
        }
        return emptySet()
    }

    /**
     * Order [takes] into a deck of up to [deckSize] takes.
     *
     * Takes are ordered least-recently-called first, with [preferredIds] leading. A
     * pick never repeats an id from the recent window (the last 8 ids of
     * [recentRingIdsOldestFirst]), never puts [avoidAffirmationId] at position 0 and
     * doesn't follow a take of the same base affirmation, relaxing these rules only
     * when nothing else is left. [speechPlacements] steer which eligible take comes next.
     *
     * When [categories] is given and doesn't hold the "who I am" cluster, one or two
     * identity takes may be swapped in for preferred ones: one can open the deck, the
     * other lands at least 8 positions after the last swapped-in pick.
     */
    fun buildDeckSequence(
        takes: List<PlayableTake>,
        recentRingIdsOldestFirst: List<String>,
        avoidAffirmationId: String?,
        deckSize: Int,
        lastCalledAt: Map<String, Long>,
        preferredIds: Set<String>,
        speechPlacements: Map<String, SpeechPlacement>,
        categories: Collection<String>?,
    ): List<PlayableTake> {
        if (takes.isEmpty() || deckSize <= 0) return emptyList()
        val ordered = sortByLastCalled(lastCalledAt, takes)
        val preferredFirst: List<PlayableTake> = if (preferredIds.isEmpty()) {
            ordered
        } else {
            // Preferred takes lead, and each tier keeps the least-recently-called order.
            ordered.filter { it.affirmationId in preferredIds } +
                ordered.filter { it.affirmationId !in preferredIds }
        }

        // Recent history window: distinct ids, oldest first, at most 8.
        val recent = ArrayList<String>(8)
        for (id in recentRingIdsOldestFirst) {
            // The last occurrence wins, so a repeated id moves to the newest end. For example, [a,
            // b, a, c] gives [b, a, c].
            recent.remove(id)
            recent.add(id)
        }
        while (recent.size > 8) recent.removeAt(0)
        // Used only to stop an "open" line from opening the deck right after it was heard.
        val blocked = recent.toSet() + setOfNotNull(avoidAffirmationId)

        var swap = IdentitySwap(emptySet(), emptySet(), null, null)
        if (categories != null && preferredIds.size >= 3 && deckSize >= 3 &&
            categories.none { ClusterCatalog.normalizeCategory(it) == "who_i_am" } &&
            speechPlacements.isNotEmpty()
        ) {
            // One coin flip per swap slot; longer decks get two slots.
            val swapDraws = if (deckSize >= 12) 2 else 1
            var wanted = 0
            for (draw in 0 until swapDraws) {
                // Each slot is a 50% draw, so a deck of 12 or more wants 0, 1 or 2 identity takes.
                if (random.nextInt(2) == 0) wanted++
            }
            if (wanted != 0) {
                val oldNameTakes = ArrayList<PlayableTake>()
                var nextLineTakes = ArrayList<PlayableTake>()
                val openTakes = ArrayList<PlayableTake>()
                for (take in ordered) {
                    if (take.perspective != Perspective.I) continue
                    val id = take.affirmationId
                    // Only "I" takes of user affirmations, not their `_you` variants, and not ids
                    // already preferred.
                    if (!id.startsWith("ua_") || id.endsWith("_you") || id in preferredIds) continue
                    val placement = speechPlacements[id]?.takeIf { it.subject == "identity" } ?: continue
                    when (placement.group) {
                        "the next line", "my voice" -> nextLineTakes.add(take)
                        "the old name" -> oldNameTakes.add(take)
                        "every listen", "open" -> openTakes.add(take)
                    }
                }

                val oldNamePick = if (wanted >= 1 && oldNameTakes.isNotEmpty()) {
                    oldNameTakes[random.nextInt(oldNameTakes.size)]
                } else {
                    null
                }
                // The old-name pick uses up one wanted slot. With only one wanted, no line is
                // picked.
                if (oldNamePick != null) wanted--
                if (nextLineTakes.isEmpty()) nextLineTakes = openTakes
                val linePick = if (wanted >= 1 && nextLineTakes.isNotEmpty()) {
                    nextLineTakes[random.nextInt(nextLineTakes.size)]
                } else {
                    null
                }
                val lineGroup = if (linePick != null) speechPlacements[linePick.affirmationId]?.group else null

                // "open" / "every listen" lines may open the deck unless they were just heard.
                var openerId: String?
                var lineOpenerId: String?
                if (linePick != null && lineGroup in listOf("open", "every listen")) {
                    lineOpenerId = linePick.affirmationId
                    openerId = null
                    if (lineOpenerId in blocked) lineOpenerId = null
                } else {
                    openerId = linePick?.affirmationId
                    lineOpenerId = null
                }
                // Without an old-name pick, a "next line" or "my voice" take is placed later and
                // only an "open" or "every listen" take can open. With one, the old-name take is
                // placed later and the line pick, if any, opens.
                var laterId: String?
                if (oldNamePick != null) {
                    laterId = oldNamePick.affirmationId
                    if (openerId == null) {
                        openerId = lineOpenerId
                    } else if (lineOpenerId != null) {
                        laterId = openerId
                        openerId = lineOpenerId
                    }
                } else {
                    laterId = openerId
                    openerId = lineOpenerId
                }

                val swappedIn = setOfNotNull(openerId, laterId)
                if (swappedIn.isNotEmpty()) {
                    val preferredTakes = ordered.filter { it.affirmationId in preferredIds }
                    // At least one originally preferred id is never swapped out. The
                    // least-recently-called preferred takes go first.
                    val count = minOf(swappedIn.size, preferredIds.size - 1)
                    val swappedOut = preferredTakes.take(count).map { it.affirmationId }.toSet()
                    // Several takes of one preferred id (one per perspective) collapse in the set.
                    // The swap applies only if there are as many distinct ids to swap out as to
                    // swap in.
                    if (swappedOut.size >= swappedIn.size) {
                        swap = IdentitySwap(swappedOut, swappedIn, openerId, laterId)
                    }
                }
            }
        }

        val swappedOut = swap.swappedOut
        val preferenceSet = preferredIds - swappedOut + swap.swappedIn
        val remaining = preferredFirst.filter { it.affirmationId !in swappedOut }.toMutableList()
        val deck = ArrayList<PlayableTake>(deckSize)
        // The loop can run rounds that add nothing while a rule is relaxed, so the step count caps
        // it. For example, 5 takes and a deck of 10 give (5 + 12) * 10 + 8 = 178 steps before a
        // partial deck is returned.
        val maxSteps = (takes.size + 12) * deckSize + 8
        // Starting at -8 puts no spacing limit on the first swapped-in pick.
        var lastSwapPosition = -8
        var sameBaseRelaxed = false
        var step = 0
        var lastBase: String? = null
        var lastPlacement: SpeechPlacement? = null
        var previousPlacement: SpeechPlacement? = null
        var avoidId = avoidAffirmationId
        while (deck.size < deckSize) {
            val nextStep = step + 1
            // Once the steps run out, the deck built so far is returned.
            if (step >= maxSteps) break
            val position = deck.size
            val openerId = swap.openerId
            val laterMinPosition = if (openerId == null) 0 else 8
            val eligible = ArrayList<Int>()
            var candidates: List<Int> = eligible
            var chosen = -1
            val beforePlacement = previousPlacement
            var firstCandidate = -1
            for (index in 0 until remaining.size) {
                val take = remaining[index]
                val isRecent = recent.contains(take.affirmationId)
                val id = take.affirmationId
                val echoesAvoided = position == 0 && avoidId != null && id == avoidId
                val repeatsBase = !sameBaseRelaxed && lastBase != null && normalizeAffirmationId(id) == lastBase
                if (!isRecent && !echoesAvoided && !repeatsBase) {
                    if (firstCandidate < 0) firstCandidate = index
                    eligible.add(index)
                }
            }
            val laterId = swap.laterId
            if (firstCandidate >= 0) {
                // Stay within the first candidate's tier (preferred or not).
                val firstPreferred = preferenceSet.isNotEmpty() &&
                    preferenceSet.contains(remaining[firstCandidate].affirmationId)
                // Swapped-in ids sit in the non-preferred tail of [remaining] but count as
                // preferred here.
                val sameTier = if (preferenceSet.isEmpty()) {
                    candidates
                } else {
                    candidates.filter { (remaining[it].affirmationId in preferenceSet) == firstPreferred }
                }
                if (sameTier.isNotEmpty()) candidates = sameTier

                val forced: Int? = run {
                    if (position == 0 && openerId != null) {
                        val hit = candidates.firstOrNull { remaining[it].affirmationId == openerId }
                        if (hit != null) return@run hit
                    }
                    // The later take never lands in the last slot. It must also sit at least 8
                    // positions after the last swapped-in pick, and not before position 8 when an
                    // opener exists.
                    if (laterId != null && position >= laterMinPosition && position < deckSize - 1 &&
                        (position - lastSwapPosition >= 8 || lastSwapPosition < 0)
                    ) {
                        val hit = candidates.firstOrNull { remaining[it].affirmationId == laterId }
                        // The later id only takes the slot while another preferred candidate is eligible.
                        if (hit != null && candidates.any { other ->
                                val otherId = remaining[other].affirmationId
                                otherId != laterId && (preferenceSet.isEmpty() || otherId in preferenceSet)
                            }
                        ) {
                            return@run hit
                        }
                    }
                    null
                }
                if (forced == null) {
                    // Placement steering starts only after a take with a placement. A negative
                    // pick keeps the first candidate.
                    if (speechPlacements.isNotEmpty() && lastPlacement != null) {
                        val placements = candidates.map { speechPlacements[remaining[it].affirmationId] }
                        previousPlacement = lastPlacement
                        val pick = AffirmationOrder.pickNextIndex(previousPlacement, placements, beforePlacement)
                        if (pick >= 0) firstCandidate = candidates[pick]
                    } else {
                        previousPlacement = lastPlacement
                    }
                    chosen = firstCandidate
                } else {
                    chosen = forced
                    previousPlacement = lastPlacement
                }
            } else {
                previousPlacement = lastPlacement
            }

            if (chosen >= 0) {
                val take = remaining.removeAt(chosen)
                deck.add(take)
                val id = take.affirmationId
                // The position is recorded so the next swapped-in take can be spaced from it.
                if (id == openerId || id == laterId) lastSwapPosition = position
                // The picked id moves to the newest end of the window, which keeps at most 8 ids.
                recent.remove(id)
                recent.add(id)
                while (recent.size > 8) recent.removeAt(0)
                lastBase = normalizeAffirmationId(id)
                lastPlacement = speechPlacements[id]
                step = nextStep
                // The same-base allowance lasts for a single pick.
                sameBaseRelaxed = false
                continue
            }

            // Nothing eligible: relax one rule and try again.
            if (position != 0 || avoidId == null) {
                if (lastBase != null && remaining.isNotEmpty() &&
                    remaining.all { normalizeAffirmationId(it.affirmationId) == lastBase } &&
                    !sameBaseRelaxed
                ) {
                    lastPlacement = previousPlacement
                    step = nextStep
                    sameBaseRelaxed = true
                } else {
                    // With the window empty and nothing eligible, no rule is left to relax.
                    if (recent.isEmpty()) return deck
                    // If no remaining take is held back by the recent window, shrinking it frees
                    // nothing, so the deck stays short.
                    if (remaining.isNotEmpty() && remaining.none { recent.contains(it.affirmationId) }) return deck
                    recent.removeAt(0)
                    // With every take used, the pool is refilled so a small pool can fill a larger
                    // deck. For example, with takes a, b, c and a deck of 5, after three picks the
                    // window is [a, b, c]; a is dropped from it and a comes back.
                    if (remaining.isEmpty()) {
                        // Refill from the pool, skipping ids still in the recent window.
                        val pool = preferredFirst.filter { it.affirmationId !in swappedOut }
                        val present = remaining.map { it.affirmationId to it.perspective }.toSet()
                        for (take in pool) {
                            if ((take.affirmationId to take.perspective) !in present &&
                                !recent.contains(take.affirmationId)
                            ) {
                                remaining.add(take)
                            }
                        }
                    }
                    lastPlacement = previousPlacement
                    step = nextStep
                    // No take was added this round, so the placement history is put back to how it
                    // stood before it.
                    previousPlacement = beforePlacement
                    continue
                }
            } else {
                lastPlacement = previousPlacement
                step = nextStep
                avoidId = null
            }
            previousPlacement = beforePlacement
        }
        return deck
    }

    /**
     * Speech placements for [takes], keyed by affirmation id, resolved from each
     * affirmation's text (looked up by id, then by its normalized id). Empty when no
     * placement resolver is installed or the user has no affirmations.
     */
    suspend fun resolveSpeechPlacements(
        takes: List<PlayableTake>,
        affirmationRepo: UserAffirmationRepository?,
        userId: String,
    ): Map<String, SpeechPlacement> {
        // Without an installed resolver there are no placements, so steering and identity swaps
        // are skipped.
        val resolver = SpeechHooks.placementForText ?: return emptyMap()
        val affirmations = if (affirmationRepo == null) null else affirmationRepo.getAllAffirmations(userId)
        val list = affirmations ?: emptyList()
        if (list.isEmpty()) return emptyMap()
        val textById = HashMap<String, String>(list.size)
        for (affirmation in list) {
            textById[affirmation.id] = affirmation.text
        }
        val out = HashMap<String, SpeechPlacement>()
        for (take in takes) {
            val text = textById[take.affirmationId]
                ?: textById[normalizeAffirmationId(take.affirmationId)]
                ?: continue
            val placement = resolver(text) ?: continue
            out[take.affirmationId] = placement
        }
        return out
    }

    companion object {
        /** Whether the recording file at [filePath] can be read. */
        fun recordingFileReadable(filePath: String): Boolean = File(filePath).canRead()

        /** User affirmation ids (`ua_…`) drop their `_you` suffix; other ids are returned as is. */
        @JvmStatic
        fun normalizeAffirmationId(affirmationId: String): String =
            if (affirmationId.startsWith("ua_")) affirmationId.removeSuffix("_you") else affirmationId
    }
}
