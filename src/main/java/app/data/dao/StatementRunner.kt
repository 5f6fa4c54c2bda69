package app.data.dao

import app.db.sqlite.CursorSource
import app.db.util.AppUtils
import com.velroren.sdk.android.data.db.AffirmationEntity
import com.velroren.sdk.android.data.db.SegmentEntity

/**
 * Runs [sql] on the given connection, binding [args] in order, and maps the result
 * according to [kind].
 */
internal class StatementRunner(
    val kind: Int,
    val sql: String,
    val args: List<Any?>,
) : (Any?) -> Any? {
    /**
     * The kind number picks the binding and row mapping. Any param that is not a CursorSource
     * fails the cast before a statement is opened.
     */
    override fun invoke(param: Any?): Any? =
        when (kind) {
            0 -> {
                val connection = param as CursorSource
                val statement = connection.openCursor(sql)
                try {
                    // Bind indexes start at 1, as SQLite's are. Every arg must be a non-null
                    // String, or the cast throws before the query runs.
                    var index = 1
                    for (arg in args) {
                        statement.setString(index++, arg as String)
                    }
                    // Only the first column of the first row is read. An empty result gives 0, and
                    // a long above Int.MAX_VALUE keeps only its low 32 bits, e.g. 3000000000
                    // becomes -1294967296.
                    if (statement.moveToNext()) statement.getLong(0).toInt() else 0
                } finally {
                    // The finally block closes the cursor even when binding, stepping or mapping
                    // throws.
                    statement.close()
                }
            }

            1 -> {
                val connection = param as CursorSource
                val statement = connection.openCursor(sql)
                try {
                    var index = 1
                    for (arg in args) {
                        statement.setString(index++, arg as String)
                    }
                    // Column indexes are looked up by name once, before the row loop. Each lookup
                    // throws if the query does not select that exact column name, so the SQL and
                    // these names must change together.
                    val resultIds = AppUtils.columnIndexOrThrow(statement, "id")
                    val resultCanonicalText = AppUtils.columnIndexOrThrow(statement, "canonical_text")
                    val resultUxCategory = AppUtils.columnIndexOrThrow(statement, "ux_category")
                    val resultTheme = AppUtils.columnIndexOrThrow(statement, "theme")
                    val resultCircuit = AppUtils.columnIndexOrThrow(statement, "circuit")
                    val resultBeliefSystem = AppUtils.columnIndexOrThrow(statement, "belief_system")
                    val resultContentRating = AppUtils.columnIndexOrThrow(statement, "content_rating")
                    val resultSubliminalSafe = AppUtils.columnIndexOrThrow(statement, "subliminal_safe")
                    val resultWordCount = AppUtils.columnIndexOrThrow(statement, "word_count")
                    val resultSortOrder = AppUtils.columnIndexOrThrow(statement, "sort_order")
                    val resultSiblingGroupId = AppUtils.columnIndexOrThrow(statement, "sibling_group_id")
                    val resultConceptGroupId = AppUtils.columnIndexOrThrow(statement, "concept_group_id")
                    ArrayList<AffirmationEntity>().apply {
                        while (statement.moveToNext()) {
                            // Only columns guarded by isNull may be NULL; the others are read
                            // directly. subliminal_safe is stored as an integer, and any non-zero
                            // value maps to true.
                            add(AffirmationEntity(
                                        id = statement.getKey(resultIds),
                                        canonicalText = statement.getKey(resultCanonicalText),
                                        uxCategory = statement.getKey(resultUxCategory),
                                        theme = statement.getKey(resultTheme),
                                        circuit = statement.getLong(resultCircuit).toInt(),
                                        beliefSystem = statement.getKey(resultBeliefSystem),
                                        contentRating = statement.getKey(resultContentRating),
                                        subliminalSafe = statement.getLong(resultSubliminalSafe).toInt() != 0,
                                        wordCount = if (statement.isNull(resultWordCount)) null else statement.getLong(resultWordCount).toInt(),
                                        sortOrder = statement.getLong(resultSortOrder).toInt(),
                                        siblingGroupId = if (statement.isNull(resultSiblingGroupId)) null else statement.getKey(resultSiblingGroupId),
                                        conceptGroupId = if (statement.isNull(resultConceptGroupId)) null else statement.getKey(resultConceptGroupId),
                                    ),
                            )
                        }
                    }
                } finally {
                    statement.close()
                }
            }

            2 -> {
                val connection = param as CursorSource
                val statement = connection.openCursor(sql)
                try {
                    var index = 1
                    for (arg in args) {
                        statement.setString(index++, arg as String)
                    }
                    ArrayList<String>().apply {
                        while (statement.moveToNext()) {
                            // Column 0 is read from each row, and the list keeps cursor order. No
                            // rows gives an empty list, never null.
                            add(statement.getKey(0))
                        }
                    }
                } finally {
                    statement.close()
                }
            }

            3 -> {
                val connection = param as CursorSource
                val statement = connection.openCursor(sql)
                try {
                    var index = 1
                    for (arg in args) {
                        statement.setString(index++, arg as String)
                    }
                    // One step runs the statement. Its row result is ignored and Unit is returned.
                    statement.moveToNext()
                } finally {
                    statement.close()
                }
                Unit
            }

            4 -> {
                val connection = param as CursorSource
                val statement = connection.openCursor(sql)
                try {
                    var index = 1
                    for (arg in args) {
                        statement.setString(index++, arg as String)
                    }
                    // This step and its result work as in kind 3; only the SQL text differs.
                    statement.moveToNext()
                } finally {
                    statement.close()
                }
                Unit
            }

            5 -> {
                val connection = param as CursorSource
                val statement = connection.openCursor(sql)
                try {
                    var index = 1
                    for (arg in args) {
                        statement.setString(index++, arg as String)
                    }
                    // Kinds 5 and 6 map rows to SegmentEntity in the same way, so a new segment
                    // column must be added to both.
                    val resultIds = AppUtils.columnIndexOrThrow(statement, "id")
                    val resultAffirmationId = AppUtils.columnIndexOrThrow(statement, "affirmation_id")
                    val resultVoice = AppUtils.columnIndexOrThrow(statement, "voice")
                    val resultPerspective = AppUtils.columnIndexOrThrow(statement, "perspective")
                    val resultFilePath = AppUtils.columnIndexOrThrow(statement, "file_path")
                    val resultDurationMs = AppUtils.columnIndexOrThrow(statement, "duration_ms")
                    val resultSampleRate = AppUtils.columnIndexOrThrow(statement, "sample_rate")
                    val resultFormat = AppUtils.columnIndexOrThrow(statement, "format")
                    val resultFileSizeBytes = AppUtils.columnIndexOrThrow(statement, "file_size_bytes")
                    val resultChecksumSha256 = AppUtils.columnIndexOrThrow(statement, "checksum_sha256")
                    val resultSourceBundleId = AppUtils.columnIndexOrThrow(statement, "source_bundle_id")
                    val resultVoiceActorId = AppUtils.columnIndexOrThrow(statement, "voice_actor_id")
                    val resultIsPlaceholder = AppUtils.columnIndexOrThrow(statement, "is_placeholder")
                    val resultLocale = AppUtils.columnIndexOrThrow(statement, "locale")
                    val resultSemanticKey = AppUtils.columnIndexOrThrow(statement, "semantic_key")
                    ArrayList<SegmentEntity>().apply {
                        while (statement.moveToNext()) {
                            // fileSizeBytes stays a Long, while duration_ms and sample_rate are
                            // cut to Int.
                            add(SegmentEntity(
                                        id = statement.getKey(resultIds),
                                        affirmationId = statement.getKey(resultAffirmationId),
                                        voice = statement.getKey(resultVoice),
                                        perspective = statement.getKey(resultPerspective),
                                        filePath = statement.getKey(resultFilePath),
                                        durationMs = statement.getLong(resultDurationMs).toInt(),
                                        sampleRate = statement.getLong(resultSampleRate).toInt(),
                                        format = statement.getKey(resultFormat),
                                        fileSizeBytes = if (statement.isNull(resultFileSizeBytes)) null else statement.getLong(resultFileSizeBytes),
                                        checksumSha256 = if (statement.isNull(resultChecksumSha256)) null else statement.getKey(resultChecksumSha256),
                                        sourceBundleId = if (statement.isNull(resultSourceBundleId)) null else statement.getKey(resultSourceBundleId),
                                        voiceActorId = if (statement.isNull(resultVoiceActorId)) null else statement.getKey(resultVoiceActorId),
                                        isPlaceholder = statement.getLong(resultIsPlaceholder).toInt() != 0,
                                        locale = if (statement.isNull(resultLocale)) null else statement.getKey(resultLocale),
                                        semanticKey = if (statement.isNull(resultSemanticKey)) null else statement.getKey(resultSemanticKey),
                                    ),
                            )
                        }
                    }
                } finally {
                    statement.close()
                }
            }

            6 -> {
                val connection = param as CursorSource
                val statement = connection.openCursor(sql)
                try {
                    var index = 1
                    for (arg in args) {
                        statement.setString(index++, arg as String)
                    }
                    val resultIds = AppUtils.columnIndexOrThrow(statement, "id")
                    val resultAffirmationId = AppUtils.columnIndexOrThrow(statement, "affirmation_id")
                    val resultVoice = AppUtils.columnIndexOrThrow(statement, "voice")
                    val resultPerspective = AppUtils.columnIndexOrThrow(statement, "perspective")
                    val resultFilePath = AppUtils.columnIndexOrThrow(statement, "file_path")
                    val resultDurationMs = AppUtils.columnIndexOrThrow(statement, "duration_ms")
                    val resultSampleRate = AppUtils.columnIndexOrThrow(statement, "sample_rate")
                    val resultFormat = AppUtils.columnIndexOrThrow(statement, "format")
                    val resultFileSizeBytes = AppUtils.columnIndexOrThrow(statement, "file_size_bytes")
                    val resultChecksumSha256 = AppUtils.columnIndexOrThrow(statement, "checksum_sha256")
                    val resultSourceBundleId = AppUtils.columnIndexOrThrow(statement, "source_bundle_id")
                    val resultVoiceActorId = AppUtils.columnIndexOrThrow(statement, "voice_actor_id")
                    val resultIsPlaceholder = AppUtils.columnIndexOrThrow(statement, "is_placeholder")
                    val resultLocale = AppUtils.columnIndexOrThrow(statement, "locale")
                    val resultSemanticKey = AppUtils.columnIndexOrThrow(statement, "semantic_key")
                    ArrayList<SegmentEntity>().apply {
                        while (statement.moveToNext()) {
                            add(SegmentEntity(
                                        id = statement.getKey(resultIds),
                                        affirmationId = statement.getKey(resultAffirmationId),
                                        voice = statement.getKey(resultVoice),
                                        perspective = statement.getKey(resultPerspective),
                                        filePath = statement.getKey(resultFilePath),
                                        durationMs = statement.getLong(resultDurationMs).toInt(),
                                        sampleRate = statement.getLong(resultSampleRate).toInt(),
                                        format = statement.getKey(resultFormat),
                                        fileSizeBytes = if (statement.isNull(resultFileSizeBytes)) null else statement.getLong(resultFileSizeBytes),
                                        checksumSha256 = if (statement.isNull(resultChecksumSha256)) null else statement.getKey(resultChecksumSha256),
                                        sourceBundleId = if (statement.isNull(resultSourceBundleId)) null else statement.getKey(resultSourceBundleId),
                                        voiceActorId = if (statement.isNull(resultVoiceActorId)) null else statement.getKey(resultVoiceActorId),
                                        isPlaceholder = statement.getLong(resultIsPlaceholder).toInt() != 0,
                                        locale = if (statement.isNull(resultLocale)) null else statement.getKey(resultLocale),
                                        semanticKey = if (statement.isNull(resultSemanticKey)) null else statement.getKey(resultSemanticKey),
                                    ),
                            )
                        }
                    }
                } finally {
                    statement.close()
                }
            }

            7 -> {
                val connection = param as CursorSource
                val statement = connection.openCursor(sql)
                try {
                    var index = 1
                    for (arg in args) {
                        statement.setString(index++, arg as String)
                    }
                    ArrayList<String>().apply {
                        while (statement.moveToNext()) {
                            // This works like kind 2: column 0 of each row, in cursor order.
                            add(statement.getKey(0))
                        }
                    }
                } finally {
                    statement.close()
                }
            }

            8 -> {
                val connection = param as CursorSource
                val statement = connection.openCursor(sql)
                try {
                    var index = 1
                    for (arg in args) {
                        // Kinds 8 and up bind each arg as a long. Any Number is accepted and
                        // fractions are dropped, e.g. 2.9 binds as 2; a null arg throws.
                        statement.setLong(index++, (arg as Number).toLong())
                    }
                    statement.moveToNext()
                } finally {
                    statement.close()
                }
                Unit
            }

            else -> {
                // Every kind other than 0 to 8 lands here, with the same long binding and single
                // step as kind 8.
                val connection = param as CursorSource
                val statement = connection.openCursor(sql)
                try {
                    var index = 1
                    for (arg in args) {
                        statement.setLong(index++, (arg as Number).toLong())
                    }
                    statement.moveToNext()
                } finally {
                    statement.close()
                }
                Unit
            }
        }
}
