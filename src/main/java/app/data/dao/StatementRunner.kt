/*
 * Runs a single SQL statement on the SQLiteConnection passed to invoke, which lets an instance
 * serve as a function value of type (Any?) -> Any?. The kind picks both the binding and the
 * result: kinds 0 to 7 bind every arg as text and kind 8 and any other value bind them as longs.
 * Results are an Int from the first column for 0, lists of AffirmationEntity for 1, lists of
 * SegmentEntity for 5 and 6, lists of String for 2 and 7, and Unit for the rest. Every branch
 * prepares, binds, steps and then closes the statement in a finally block, so it is closed even
 * when binding, stepping or mapping throws. The caller must pass a connection and args whose types
 * suit the kind.
 */
package app.data.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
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
     * The kind number picks the binding and row mapping. Any param that is not a SQLiteConnection
     * fails the cast before a statement is opened.
     */
    override fun invoke(param: Any?): Any? =
        when (kind) {
            // Scalar read: the first column of the first row comes back as an Int, or 0 when the
            // query yields no row at all.
            0 -> {
                val connection = param as SQLiteConnection
                val statement = connection.prepare(sql)
                try {
                    // SQLite parameters are 1-based, so the counter starts at 1 and advances once
                    // per arg. With args ["a", "b"], "a" binds to ?1 and "b" to ?2.
                    var index = 1
                    for (arg in args) {
                        // Each arg must be a non-null String, because a null or any other type
                        // makes the cast throw before stepping. The finally block still closes the
                        // statement when that happens.
                        statement.bindText(index++, arg as String)
                    }
                    // getLong then toInt keeps only the low 32 bits, so a result larger than
                    // Int.MAX_VALUE wraps instead of failing. A first-row value of 7 returns 7.
                    if (statement.step()) statement.getLong(0).toInt() else 0
                } finally {
                    // Closing in finally releases the prepared statement on every path, including
                    // a failed cast or a failed step.
                    statement.close()
                }
            }

            // Affirmation list read: every row the query returns becomes one AffirmationEntity, in
            // the order the query yields them.
            1 -> {
                val connection = param as SQLiteConnection
                val statement = connection.prepare(sql)
                try {
                    var index = 1
                    for (arg in args) {
                        statement.bindText(index++, arg as String)
                    }
                    // The twelve column indexes are looked up by name once, before any row is
                    // read. A SELECT that lacks any of these columns throws here instead of
                    // producing partial entities.
                    val resultIds = getColumnIndexOrThrow(statement, "id")
                    val resultCanonicalText = getColumnIndexOrThrow(statement, "canonical_text")
                    val resultUxCategory = getColumnIndexOrThrow(statement, "ux_category")
                    val resultTheme = getColumnIndexOrThrow(statement, "theme")
                    val resultCircuit = getColumnIndexOrThrow(statement, "circuit")
                    val resultBeliefSystem = getColumnIndexOrThrow(statement, "belief_system")
                    val resultContentRating = getColumnIndexOrThrow(statement, "content_rating")
                    val resultSubliminalSafe = getColumnIndexOrThrow(statement, "subliminal_safe")
                    val resultWordCount = getColumnIndexOrThrow(statement, "word_count")
                    val resultSortOrder = getColumnIndexOrThrow(statement, "sort_order")
                    val resultSiblingGroupId = getColumnIndexOrThrow(statement, "sibling_group_id")
                    val resultConceptGroupId = getColumnIndexOrThrow(statement, "concept_group_id")
                    // No rows gives an empty list, not null.
                    ArrayList<AffirmationEntity>().apply {
                        while (statement.step()) {
                            // subliminal_safe is stored as an integer, and any nonzero value maps
                            // to true. Only word_count and the two group ids are checked with
                            // isNull and may be null. The other columns are read directly, and
                            // circuit and sort_order are narrowed to Int.
                            add(AffirmationEntity(
                                        id = statement.getText(resultIds),
                                        canonicalText = statement.getText(resultCanonicalText),
                                        uxCategory = statement.getText(resultUxCategory),
                                        theme = statement.getText(resultTheme),
                                        circuit = statement.getLong(resultCircuit).toInt(),
                                        beliefSystem = statement.getText(resultBeliefSystem),
                                        contentRating = statement.getText(resultContentRating),
                                        subliminalSafe = statement.getLong(resultSubliminalSafe).toInt() != 0,
                                        wordCount = if (statement.isNull(resultWordCount)) null else statement.getLong(resultWordCount).toInt(),
                                        sortOrder = statement.getLong(resultSortOrder).toInt(),
                                        siblingGroupId = if (statement.isNull(resultSiblingGroupId)) null else statement.getText(resultSiblingGroupId),
                                        conceptGroupId = if (statement.isNull(resultConceptGroupId)) null else statement.getText(resultConceptGroupId),
                                    ),
                            )
                        }
                    }
                } finally {
                    statement.close()
                }
            }

            // String list read: the first column of each row is collected, and the result is empty
            // when no row matches.
            2 -> {
                val connection = param as SQLiteConnection
                val statement = connection.prepare(sql)
                try {
                    var index = 1
                    for (arg in args) {
                        statement.bindText(index++, arg as String)
                    }
                    // getText on column 0 assumes the selected value is not NULL, because no
                    // isNull check is made here.
                    ArrayList<String>().apply {
                        while (statement.step()) {
                            add(statement.getText(0))
                        }
                    }
                } finally {
                    statement.close()
                }
            }

            // Write with text args: the statement is stepped once and whatever step returns is
            // discarded.
            3 -> {
                val connection = param as SQLiteConnection
                val statement = connection.prepare(sql)
                try {
                    var index = 1
                    for (arg in args) {
                        statement.bindText(index++, arg as String)
                    }
                    statement.step()
                } finally {
                    statement.close()
                }
                // Unit is produced outside the try, so the branch yields Unit rather than step's
                // Boolean, and the return type stays the same whatever the statement did.
                Unit
            }

            // Same binding and single step as kind 3, so it likewise returns Unit once the
            // statement is closed.
            4 -> {
                val connection = param as SQLiteConnection
                val statement = connection.prepare(sql)
                try {
                    var index = 1
                    for (arg in args) {
                        statement.bindText(index++, arg as String)
                    }
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }

            // Segment list read: each row becomes one SegmentEntity, and no rows gives an empty
            // list.
            5 -> {
                val connection = param as SQLiteConnection
                val statement = connection.prepare(sql)
                try {
                    var index = 1
                    for (arg in args) {
                        statement.bindText(index++, arg as String)
                    }
                    // All fifteen segment columns must be present in the result, because a missing
                    // one throws here before the first step.
                    val resultIds = getColumnIndexOrThrow(statement, "id")
                    val resultAffirmationId = getColumnIndexOrThrow(statement, "affirmation_id")
                    val resultVoice = getColumnIndexOrThrow(statement, "voice")
                    val resultPerspective = getColumnIndexOrThrow(statement, "perspective")
                    val resultFilePath = getColumnIndexOrThrow(statement, "file_path")
                    val resultDurationMs = getColumnIndexOrThrow(statement, "duration_ms")
                    val resultSampleRate = getColumnIndexOrThrow(statement, "sample_rate")
                    val resultFormat = getColumnIndexOrThrow(statement, "format")
                    val resultFileSizeBytes = getColumnIndexOrThrow(statement, "file_size_bytes")
                    val resultChecksumSha256 = getColumnIndexOrThrow(statement, "checksum_sha256")
                    val resultSourceBundleId = getColumnIndexOrThrow(statement, "source_bundle_id")
                    val resultVoiceActorId = getColumnIndexOrThrow(statement, "voice_actor_id")
                    val resultIsPlaceholder = getColumnIndexOrThrow(statement, "is_placeholder")
                    val resultLocale = getColumnIndexOrThrow(statement, "locale")
                    val resultSemanticKey = getColumnIndexOrThrow(statement, "semantic_key")
                    // file_size_bytes stays a Long, while duration_ms and sample_rate are narrowed
                    // to Int. is_placeholder maps nonzero to true. The size, checksum, bundle id,
                    // voice actor id, locale and semantic key may be null.
                    ArrayList<SegmentEntity>().apply {
                        while (statement.step()) {
                            add(SegmentEntity(
                                        id = statement.getText(resultIds),
                                        affirmationId = statement.getText(resultAffirmationId),
                                        voice = statement.getText(resultVoice),
                                        perspective = statement.getText(resultPerspective),
                                        filePath = statement.getText(resultFilePath),
                                        durationMs = statement.getLong(resultDurationMs).toInt(),
                                        sampleRate = statement.getLong(resultSampleRate).toInt(),
                                        format = statement.getText(resultFormat),
                                        fileSizeBytes = if (statement.isNull(resultFileSizeBytes)) null else statement.getLong(resultFileSizeBytes),
                                        checksumSha256 = if (statement.isNull(resultChecksumSha256)) null else statement.getText(resultChecksumSha256),
                                        sourceBundleId = if (statement.isNull(resultSourceBundleId)) null else statement.getText(resultSourceBundleId),
                                        voiceActorId = if (statement.isNull(resultVoiceActorId)) null else statement.getText(resultVoiceActorId),
                                        isPlaceholder = statement.getLong(resultIsPlaceholder).toInt() != 0,
                                        locale = if (statement.isNull(resultLocale)) null else statement.getText(resultLocale),
                                        semanticKey = if (statement.isNull(resultSemanticKey)) null else statement.getText(resultSemanticKey),
                                    ),
                            )
                        }
                    }
                } finally {
                    statement.close()
                }
            }

            // Same column set and mapping as kind 5, so the two kinds differ only in the SQL the
            // caller supplies.
            6 -> {
                val connection = param as SQLiteConnection
                val statement = connection.prepare(sql)
                try {
                    var index = 1
                    for (arg in args) {
                        statement.bindText(index++, arg as String)
                    }
                    val resultIds = getColumnIndexOrThrow(statement, "id")
                    val resultAffirmationId = getColumnIndexOrThrow(statement, "affirmation_id")
                    val resultVoice = getColumnIndexOrThrow(statement, "voice")
                    val resultPerspective = getColumnIndexOrThrow(statement, "perspective")
                    val resultFilePath = getColumnIndexOrThrow(statement, "file_path")
                    val resultDurationMs = getColumnIndexOrThrow(statement, "duration_ms")
                    val resultSampleRate = getColumnIndexOrThrow(statement, "sample_rate")
                    val resultFormat = getColumnIndexOrThrow(statement, "format")
                    val resultFileSizeBytes = getColumnIndexOrThrow(statement, "file_size_bytes")
                    val resultChecksumSha256 = getColumnIndexOrThrow(statement, "checksum_sha256")
                    val resultSourceBundleId = getColumnIndexOrThrow(statement, "source_bundle_id")
                    val resultVoiceActorId = getColumnIndexOrThrow(statement, "voice_actor_id")
                    val resultIsPlaceholder = getColumnIndexOrThrow(statement, "is_placeholder")
                    val resultLocale = getColumnIndexOrThrow(statement, "locale")
                    val resultSemanticKey = getColumnIndexOrThrow(statement, "semantic_key")
                    ArrayList<SegmentEntity>().apply {
                        while (statement.step()) {
                            add(SegmentEntity(
                                        id = statement.getText(resultIds),
                                        affirmationId = statement.getText(resultAffirmationId),
                                        voice = statement.getText(resultVoice),
                                        perspective = statement.getText(resultPerspective),
                                        filePath = statement.getText(resultFilePath),
                                        durationMs = statement.getLong(resultDurationMs).toInt(),
                                        sampleRate = statement.getLong(resultSampleRate).toInt(),
                                        format = statement.getText(resultFormat),
                                        fileSizeBytes = if (statement.isNull(resultFileSizeBytes)) null else statement.getLong(resultFileSizeBytes),
                                        checksumSha256 = if (statement.isNull(resultChecksumSha256)) null else statement.getText(resultChecksumSha256),
                                        sourceBundleId = if (statement.isNull(resultSourceBundleId)) null else statement.getText(resultSourceBundleId),
                                        voiceActorId = if (statement.isNull(resultVoiceActorId)) null else statement.getText(resultVoiceActorId),
                                        isPlaceholder = statement.getLong(resultIsPlaceholder).toInt() != 0,
                                        locale = if (statement.isNull(resultLocale)) null else statement.getText(resultLocale),
                                        semanticKey = if (statement.isNull(resultSemanticKey)) null else statement.getText(resultSemanticKey),
                                    ),
                            )
                        }
                    }
                } finally {
                    statement.close()
                }
            }

            // Returns a String list from column 0 exactly as kind 2 does.
            7 -> {
                val connection = param as SQLiteConnection
                val statement = connection.prepare(sql)
                try {
                    var index = 1
                    for (arg in args) {
                        statement.bindText(index++, arg as String)
                    }
                    ArrayList<String>().apply {
                        while (statement.step()) {
                            add(statement.getText(0))
                        }
                    }
                } finally {
                    statement.close()
                }
            }

            // Write with numeric args: the statement is stepped once and the branch returns Unit.
            8 -> {
                val connection = param as SQLiteConnection
                val statement = connection.prepare(sql)
                try {
                    var index = 1
                    for (arg in args) {
                        // Any Number is accepted and converted with toLong, which truncates
                        // fractions, so a Double 2.9 binds as 2. A null or non-numeric arg makes
                        // the cast throw.
                        statement.bindLong(index++, (arg as Number).toLong())
                    }
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }

            else -> {
                // Catches every kind outside 0 to 8, including negative values, and binds and
                // steps exactly like kind 8.
                val connection = param as SQLiteConnection
                val statement = connection.prepare(sql)
                try {
                    var index = 1
                    for (arg in args) {
                        statement.bindLong(index++, (arg as Number).toLong())
                    }
                    statement.step()
                } finally {
                    statement.close()
                }
                // The branch value is Unit, so for any unlisted kind the caller receives Unit
                // whether or not step produced a row.
                Unit
            }
        }
}
