/*
 * Builds a warmup download plan from the catalog database. It loads warmup rows, fragment pair ids
 * and affirmation word counts, and places each row in at most one of five ordered tiers. Rows are
 * then turned into file paths, and the result is returned as a WarmupPlan with the ordered tiers.
 */
package app.bundle.install

import app.data.dao.WarmupSegmentRow
import com.velroren.sdk.android.data.db.CatalogDatabase

object WarmupTierBuilder {
    val voiceCodes = setOf("PF", "SF")

    suspend fun buildWarmupTiers(
        db: CatalogDatabase,
        gender: String
    ): WarmupPlan {
        // Any gender value other than "female" gets "PM" as preferred and "FF" as opposite.
        val preferredVoiceCode = if (gender == "female") "FF" else "PM"
        val oppositeVoiceCode = if (gender == "female") "PM" else "FF"
        val allWarmupRows = db.segmentDao().getWarmupSegmentRows()
            .map { WarmupSegmentRow(it.id, it.affirmationId, it.voice, it.filePath, it.checksumSha256) }
        val presentKeys = db.fragmentPmLinkDao().getDistinctFragmentPairIds()
            .map { it.removePrefix("cp_") }
            .toSet()
        val wordCounts = db.affirmationDao().getAllAffirmations()
            .let { list ->
                LinkedHashMap<String, Int>(
                    maxOf(
                        ((list.size / 0.75f) + 1f).toInt(),
                        16
                    )
                ).also { m -> list.forEach { af -> af.wordCount?.let { m[af.id] = it } } }
            }

        val rankedTierRows = LinkedHashMap<String, List<WarmupSegmentRow>>()
        val usedSegmentIds = LinkedHashSet<String>()
        val tierDefs: List<Pair<String, (WarmupSegmentRow) -> Any?>> = listOf(
            "preferred_i" to VoiceCodeFilter(preferredVoiceCode),
            "full_you" to WarmupRowFilter(presentKeys, wordCounts, 0),
            "you_fragments" to WarmupRowFilter(presentKeys, wordCounts, 1),
            "single_words" to LambdaDispatcher(wordCounts, 1),
            "opposite_i" to VoiceCodeFilter(oppositeVoiceCode)
        )
        // Each row lands in the first tier whose predicate accepts it.
        for ((tierId, predicate) in tierDefs) {
            val tierRows = allWarmupRows
                .filter { it.id !in usedSegmentIds && predicate(it) as Boolean }
            usedSegmentIds.addAll(tierRows.map { it.id })
            rankedTierRows[tierId] = tierRows
        }

        val rawTiers = rankedTierRows.entries.map { (tierId, rows) ->
            WarmupTier(
                tierId,
                rows.map { row ->
                    val voiceDir = row.voice.lowercase()
                    val sha = row.checksumSha256
                    when {
                        // Path priority is as follows. A non-blank checksum gives a
                        // content-addressed path with its first two characters as directory, so
                        // "abcd" becomes "blobs/sha256/ab/abcd.ogg". Failing that, a non-blank
                        // filePath is used, and otherwise the path is built from the lowercased
                        // voice and the row id.
                        sha != null && !sha.isBlank() ->
                            "blobs/sha256/${sha.take(2)}/$sha.ogg"
                        row.filePath.isNullOrBlank().not() ->
                            row.filePath
                        else ->
                            "segments/$voiceDir/${row.id}.ogg"
                    }
                }.distinct()
            )
        }

        // The first 64 paths of the first two tiers come first; everything left follows.
        val top = rawTiers.take(2).map { t -> t.copy(filePaths = t.filePaths.take(64)) }
            .filter { it.filePaths.isNotEmpty() }
        // A first tier of 100 paths puts 64 in top and 36 here, and tiers left with no paths are
        // dropped.
        val rest = rawTiers.mapIndexed { i, t ->
            val fl = if (i < 2) t.filePaths.drop(64) else t.filePaths
            if (fl.isEmpty()) emptyList() else listOf(t.copy(filePaths = fl))
        }.flatten()
        val allTiers = top + rest

        // The count covers only the paths in top.
        return WarmupPlan(
            top.sumOf { it.filePaths.size },
            allTiers
        )
    }
}
