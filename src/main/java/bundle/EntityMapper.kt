/*
 * Converts one input into one output, picking the conversion by a fixed integer code given at
 * construction. The codes cover several unrelated jobs: decoding bundle manifest JSON objects into
 * records, running fixed SQL statements on a SQLiteConnection and building entities from the rows,
 * parsing strings as integers, setting a JSON builder option, and formatting failure messages.
 * Each branch casts its input to the type it expects, so a wrong input type raises
 * ClassCastException. Database branches prepare one statement, step through it and close it in a
 * finally block, so the statement is released even when reading a row throws.
 */
package bundle

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.data.dao.AffirmationCategoryPair
import app.data.dao.CategoryContentFlags
import com.velroren.sdk.android.data.db.AffirmationEntity
import com.velroren.sdk.android.data.db.UxCategoryEntity
import com.dalsatro.app.player.data.ResumeStateEntity
import java.io.File
import kotlinx.serialization.json.JsonBuilder
import org.json.JSONObject

/**
 * mapperType is read on every call and never changes, so one instance always performs the same
 * conversion. Any value not matched by 0 to 28, including negatives, runs the category
 * content-flags query in the else branch.
 */
class EntityMapper(val mapperType: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        when (this.mapperType) {
            0 -> { // ArchiveDecl decode
                val json = input as JSONObject
                // getString and getLong throw JSONException when a key is absent, so all four
                // fields are required and nothing is defaulted.
                return ArchiveDecl(kind = json.getString("kind"), file = json.getString("file"), sha256 = json.getString("sha256"), sizeBytes = json.getLong("size_bytes"))
            }
            1 -> { // AffirmationEntry decode
                val json = input as JSONObject
                // Arguments are positional, so their order must match the AffirmationEntry
                // constructor. subliminal_safe defaults to 1 when absent, and only the exact value
                // 1 gives true. For example, 0 or 2 both give false.
                return AffirmationEntry(json.getString("id"), json.getString("theme"), json.getString("tier"), J7.O_2.J(json.optJSONObject("transition_scores")), J7.O_2.L(json.optJSONArray("therapeutic_clusters")), J7.O_2.L(json.optJSONArray("hidden_gem_chain_ids")), json.optInt("subliminal_safe", 1) == 1)
            }
            2 -> { // CategoryDecl decode
                val json = input as JSONObject
                // sort_order_hint becomes null only when the key is absent. artwork becomes null
                // when the key is absent or is not an object, and otherwise its three fields are
                // required.
                return CategoryDecl(slug = json.getString("slug"), displayName = json.getString("display_name"), sortOrderHint = if (json.has("sort_order_hint")) json.getInt("sort_order_hint") else null, artwork = json.optJSONObject("artwork")?.let { art -> ArtworkDecl(file = art.getString("file"), sha256 = art.getString("sha256"), sizeBytes = art.getLong("size_bytes")) })
            }
            3 -> { // BundleAffirmation decode
                val json = input as JSONObject
                // Missing optional fields fall back to fixed values: circuit 7, belief_system and
                // content_rating "universal", perspective "I". The group ids use optString without
                // a fallback, which yields an empty string when absent, and ifEmpty then turns
                // that into null. For example, both a missing key and "" give null, while "g1"
                // stays "g1".
                return BundleAffirmation(id = json.getString("id"), canonicalText = json.getString("canonical_text"), theme = json.getString("theme"), uxCategory = json.getString("ux_category"), circuit = json.optInt("circuit", 7), beliefSystem = json.optString("belief_system", "universal"), contentRating = json.optString("content_rating", "universal"), subliminalSafe = json.optInt("subliminal_safe", 1) == 1, wordCount = if (json.has("word_count")) json.getInt("word_count") else null, perspective = json.optString("perspective", "I"), sourceBundle = json.optString("source_bundle", null), siblingGroupId = json.optString("sibling_group_id").ifEmpty { null }, conceptGroupId = json.optString("concept_group_id").ifEmpty { null })
            }
            4 -> { // BundleSegment decode
                val json = input as JSONObject
                // Unlike the affirmation decode, voice and perspective are required here.
                // fileSizeBytes is null only when the key is absent, and isPlaceholder is false
                // unless the JSON says otherwise.
                return BundleSegment(id = json.getString("id"), affirmationId = json.getString("affirmation_id"), voice = json.getString("voice"), perspective = json.getString("perspective"), filePath = json.getString("file_path"), durationMs = json.getInt("duration_ms"), sampleRate = json.optInt("sample_rate", 48000), format = json.optString("format", "ogg"), fileSizeBytes = if (json.has("file_size_bytes")) json.getLong("file_size_bytes") else null, checksumSha256 = json.optString("checksum_sha256", null), voiceActorId = json.optString("voice_actor_id", null), isPlaceholder = json.optBoolean("is_placeholder", false))
            }
            5 -> { // BundleHarmonyPair decode
                val json = input as JSONObject
                // A blank checksum, such as "" or "  ", becomes null. fileSizeBytes also checks
                // isNull, so an explicit JSON null yields null here instead of throwing as getLong
                // would.
                return BundleHarmonyPair(id = json.getString("id"), voiceA = json.getString("voice_a"), voiceB = json.getString("voice_b"), affirmationId = json.getString("affirmation_id"), filePath = json.getString("file_path"), durationMs = json.getInt("duration_ms"), quality = json.optString("quality", "excellent"), sampleRate = json.optInt("sample_rate", 48000), checksumSha256 = json.optString("checksum_sha256").takeUnless { it.isBlank() }, fileSizeBytes = if (json.has("file_size_bytes") && !json.isNull("file_size_bytes")) json.getLong("file_size_bytes") else null)
            }
            6 -> { // BundleFragment decode
                val json = input as JSONObject
                // voice falls back to "PF" when absent. id, affirmation_id, keyword, file_path and
                // duration_ms are required.
                return BundleFragment(id = json.getString("id"), voice = json.optString("voice", "PF"), affirmationId = json.getString("affirmation_id"), keyword = json.getString("keyword"), filePath = json.getString("file_path"), durationMs = json.getInt("duration_ms"), sampleRate = json.optInt("sample_rate", 48000))
            }
            7 -> { // BundleFragmentPmLink decode
                val json = input as JSONObject
                // relevance_score defaults to 0.0 and is narrowed from Double to Float. match_type
                // defaults to "semantic".
                return BundleFragmentPmLink(fragmentPairId = json.getString("fragment_pair_id"), pmPairId = json.getString("pm_pair_id"), matchType = json.optString("match_type", "semantic"), relevanceScore = json.optDouble("relevance_score", 0.0).toFloat())
            }
            8 -> { // BundleFragmentSfLink decode
                val json = input as JSONObject
                // Same shape as the pair-to-pair link, but match_type defaults to "keyword".
                return BundleFragmentSfLink(sfSegmentId = json.getString("sf_segment_id"), pmAffirmationId = json.getString("pm_affirmation_id"), matchType = json.optString("match_type", "keyword"), relevanceScore = json.optDouble("relevance_score", 0.0).toFloat())
            }
            9 -> { // BundleMusicTrack decode
                val json = input as JSONObject
                // A missing parts array gives an empty list. Each element that is present must be
                // an object with all five required keys, or the whole decode throws. partIndex
                // comes from the data, not from the element's position in the array. Other
                // defaults are loop point 0 ms, crossfade 2000 ms and volume -12.0 dB.
                return BundleMusicTrack(trackId = json.getString("track_id"), displayName = json.getString("display_name"), productDisplayName = json.optString("product_display_name", null), catalogBundleRef = json.optString("catalog_bundle_ref", null), description = json.optString("description", null), format = json.optString("format", "flac"), sampleRate = json.optInt("sample_rate", 48000), totalDurationMs = json.getLong("total_duration_ms"), parts = json.optJSONArray("parts")?.let { arr -> (0 until arr.length()).map { i -> val p = arr.getJSONObject(i); MusicTrackPart(partIndex = p.getInt("part_index"), fileName = p.getString("file_name"), fileSizeBytes = p.getLong("file_size_bytes"), sha256 = p.getString("sha256"), durationMs = p.getLong("duration_ms"), isFullTrack = p.optBoolean("is_full_track", false)) } } ?: emptyList(), loopPointMs = json.optLong("loop_point_ms", 0L), crossfadeMs = json.optInt("crossfade_ms", 2000), defaultVolumeDb = json.optDouble("default_volume_db", -12.0).toFloat(), entitlement = json.optString("entitlement", null))
            }
            10 -> { // MusicFileAsset decode
                val json = input as JSONObject
                // The encryption fields are independent optional values. encryptedSizeBytes is
                // null only when its key is absent.
                return MusicFileAsset(fileName = json.getString("file_name"), sha256 = json.getString("sha256"), sizeBytes = json.getLong("size_bytes"), encryption = json.optString("encryption", null), encryptedFile = json.optString("encrypted_file", null), plaintextSha256 = json.optString("plaintext_sha256", null), encryptedSizeBytes = if (json.has("encrypted_size_bytes")) json.getLong("encrypted_size_bytes") else null)
            }
            11 -> { // isOggFile
                val file = input as File
                // The result is true only for an existing regular file whose extension is exactly
                // "ogg". Directories give false, and the comparison is case-sensitive, so "a.OGG"
                // gives false.
                return file.isFile && file.extension == "ogg"
            }
            12 -> { // findAllClientIds()
                val connection = input as SQLiteConnection

                // DISTINCT returns each client id once. With no ORDER BY, the order of the list is
                // not fixed by the query.
                val cursor = connection.prepare("SELECT DISTINCT clientId FROM client_preferences")
                val result = ArrayList<String>()
                try {
                    while (cursor.step()) {
                        // Column 0 is the only selected column.
                        result.add(cursor.getText(0))
                    }
                } finally {
                    cursor.close()
                }
                return result
            }
            13 -> {
                // Codes 13, 14 and 15 behave the same. "42" gives 42, while "4.2", "" and
                // "3000000000" (above Int range) all give null instead of throwing.
                val s = input as String

                return s.toIntOrNull()
            }
            14 -> {
                val s = input as String

                return s.toIntOrNull()
            }
            15 -> {
                val s = input as String

                return s.toIntOrNull()
            }
            16 -> { // getResumeState()
                val connection = input as SQLiteConnection

                // Only the row with the largest lastPlayedMs is returned. When two rows tie, the
                // query does not fix which one wins.
                val cursor = connection.prepare("SELECT `resume_state`.`trackId` AS `trackId`, `resume_state`.`trackName` AS `trackName`, `resume_state`.`contentType` AS `contentType`, `resume_state`.`positionMs` AS `positionMs`, `resume_state`.`durationMs` AS `durationMs`, `resume_state`.`lastPlayedMs` AS `lastPlayedMs` FROM resume_state ORDER BY lastPlayedMs DESC LIMIT 1")
                try {
                    val result: ResumeStateEntity?
                    if (cursor.step()) {
                        val _tmpTrackId: String
                        _tmpTrackId = cursor.getText(0)
                        val _tmpTrackName: String
                        _tmpTrackName = cursor.getText(1)
                        val _tmpContentType: String
                        _tmpContentType = cursor.getText(2)
                        val _tmpPositionMs: Int
                        // The stored value is read as Long and narrowed to Int. toInt keeps the
                        // low 32 bits, so a value above Int.MAX_VALUE comes back wrapped.
                        _tmpPositionMs = cursor.getLong(3).toInt()
                        val _tmpDurationMs: Int
                        _tmpDurationMs = cursor.getLong(4).toInt()
                        val _tmpLastPlayedMs: Long
                        _tmpLastPlayedMs = cursor.getLong(5)
                        result = ResumeStateEntity(trackId = _tmpTrackId, trackName = _tmpTrackName, contentType = _tmpContentType, positionMs = _tmpPositionMs, durationMs = _tmpDurationMs, lastPlayedMs = _tmpLastPlayedMs)
                    } else {
                        result = null
                    }
                    // Returning from inside try still runs the finally block, so the statement is
                    // closed before the value leaves.
                    return result
                } finally {
                    cursor.close()
                }
            }
            17 -> { // clear()
                val connection = input as SQLiteConnection

                // There is no WHERE clause, so every saved resume row is removed. A single step
                // executes the DELETE.
                val cursor = connection.prepare("DELETE FROM resume_state")
                try {
                    cursor.step()
                } finally {
                    cursor.close()
                }
                return Unit
            }
            18 -> { // Json configuration
                val builder = input as JsonBuilder
                // With this option set, decoding JSON that carries fields the target class lacks
                // succeeds instead of failing.
                builder.ignoreUnknownKeys = true
                return Unit
            }

            // The argument types of these three lambdas are never instantiated, so every non-null argument fails the cast
            19 -> {
                // A null input throws NullPointerException with the parameter name as message. No
                // branch among these three returns a value.
                if (input == null) throw NullPointerException("affirmation")
                throw ClassCastException()
            }
            20 -> {
                if (input == null) throw NullPointerException("it")
                throw ClassCastException()
            }
            21 -> {
                if (input == null) throw NullPointerException("affirmation")
                throw ClassCastException()
            }

            // --- Error messages with interpolation ---
            22 -> { // Failure
                val e = input as Throwable

                // Throwable.message can be null, and string templates render it as "null". For
                // example, the result would read "Failed to create affirmation: null".
                return "Failed to create affirmation: ${e.message}"
            }
            23 -> { // Failure
                val e = input as Throwable

                return "Failed to load affirmation: ${e.message}"
            }
            24 -> { // Failure
                val e = input as Throwable

                return "Failed to save alarms: ${e.message}"
            }
            25 -> { // getSubliminalSafe
                val connection = input as SQLiteConnection

                // SELECT * does not fix column positions, so each column index is looked up by
                // name below. getColumnIndexOrThrow throws when a named column is missing from the
                // table.
                val cursor = connection.prepare("SELECT * FROM affirmations WHERE subliminal_safe = 1")
                val result = ArrayList<AffirmationEntity>()
                try {
                    val _cursorIndexOfId = getColumnIndexOrThrow(cursor, "id")
                    val _cursorIndexOfCanonicalText = getColumnIndexOrThrow(cursor, "canonical_text")
                    val _cursorIndexOfUxCategory = getColumnIndexOrThrow(cursor, "ux_category")
                    val _cursorIndexOfTheme = getColumnIndexOrThrow(cursor, "theme")
                    val _cursorIndexOfCircuit = getColumnIndexOrThrow(cursor, "circuit")
                    val _cursorIndexOfBeliefSystem = getColumnIndexOrThrow(cursor, "belief_system")
                    val _cursorIndexOfContentRating = getColumnIndexOrThrow(cursor, "content_rating")
                    val _cursorIndexOfSubliminalSafe = getColumnIndexOrThrow(cursor, "subliminal_safe")
                    val _cursorIndexOfWordCount = getColumnIndexOrThrow(cursor, "word_count")
                    val _cursorIndexOfSortOrder = getColumnIndexOrThrow(cursor, "sort_order")
                    val _cursorIndexOfSiblingGroupId = getColumnIndexOrThrow(cursor, "sibling_group_id")
                    val _cursorIndexOfConceptGroupId = getColumnIndexOrThrow(cursor, "concept_group_id")
                    while (cursor.step()) {
                        val _tmpId: String
                        _tmpId = cursor.getText(_cursorIndexOfId)
                        val _tmpCanonicalText: String
                        _tmpCanonicalText = cursor.getText(_cursorIndexOfCanonicalText)
                        val _tmpUxCategory: String
                        _tmpUxCategory = cursor.getText(_cursorIndexOfUxCategory)
                        val _tmpTheme: String
                        _tmpTheme = cursor.getText(_cursorIndexOfTheme)
                        val _tmpCircuit: Int
                        _tmpCircuit = cursor.getLong(_cursorIndexOfCircuit).toInt()
                        val _tmpBeliefSystem: String
                        _tmpBeliefSystem = cursor.getText(_cursorIndexOfBeliefSystem)
                        val _tmpContentRating: String
                        _tmpContentRating = cursor.getText(_cursorIndexOfContentRating)
                        val _tmpSubliminalSafe: Boolean
                        val _tmp: Int
                        _tmp = cursor.getLong(_cursorIndexOfSubliminalSafe).toInt()
                        // Any nonzero value maps to true. The WHERE clause already limits rows to
                        // subliminal_safe = 1, so every returned entity has true.
                        _tmpSubliminalSafe = _tmp != 0
                        val _tmpWordCount: Int?
                        if (cursor.isNull(_cursorIndexOfWordCount)) {
                            _tmpWordCount = null
                        } else {
                            _tmpWordCount = cursor.getLong(_cursorIndexOfWordCount).toInt()
                        }
                        val _tmpSortOrder: Int
                        // sort_order is narrowed from Long to Int the same way as circuit.
                        _tmpSortOrder = cursor.getLong(_cursorIndexOfSortOrder).toInt()
                        val _tmpSiblingGroupId: String?
                        if (cursor.isNull(_cursorIndexOfSiblingGroupId)) {
                            _tmpSiblingGroupId = null
                        } else {
                            _tmpSiblingGroupId = cursor.getText(_cursorIndexOfSiblingGroupId)
                        }
                        val _tmpConceptGroupId: String?
                        if (cursor.isNull(_cursorIndexOfConceptGroupId)) {
                            _tmpConceptGroupId = null
                        } else {
                            _tmpConceptGroupId = cursor.getText(_cursorIndexOfConceptGroupId)
                        }
                        val _item = AffirmationEntity(id = _tmpId, canonicalText = _tmpCanonicalText, uxCategory = _tmpUxCategory, theme = _tmpTheme, circuit = _tmpCircuit, beliefSystem = _tmpBeliefSystem, contentRating = _tmpContentRating, subliminalSafe = _tmpSubliminalSafe, wordCount = _tmpWordCount, sortOrder = _tmpSortOrder, siblingGroupId = _tmpSiblingGroupId, conceptGroupId = _tmpConceptGroupId)
                        result.add(_item)
                    }
                } finally {
                    cursor.close()
                }
                return result
            }
            26 -> { // getAffirmationsWithPositiveOnlySegments
                val connection = input as SQLiteConnection

                // Keeps affirmations outside the 'audio_fragments' category that have at least one
                // segment voiced 'PM' or 'FF' and no fragment link naming their id, either bare or
                // with the 'cp_' prefix. For example, affirmation "abc" with a PM segment is
                // excluded if a link has fragment_pair_id "cp_abc".
                val cursor = connection.prepare("\n        SELECT a.id AS id, a.ux_category AS categorySlug\n        FROM affirmations a\n        WHERE a.ux_category != 'audio_fragments'\n          AND EXISTS (SELECT 1 FROM segments s WHERE s.affirmation_id = a.id AND s.voice IN ('PM', 'FF'))\n          AND NOT EXISTS (\n              SELECT 1 FROM fragment_pm_links fpl\n              WHERE fpl.fragment_pair_id = a.id OR fpl.fragment_pair_id = 'cp_' || a.id\n          )\n    ")
                val result = ArrayList<AffirmationCategoryPair>()
                try {
                    while (cursor.step()) {
                        val _tmpId: String
                        _tmpId = cursor.getText(0)
                        val _tmpCategorySlug: String
                        _tmpCategorySlug = cursor.getText(1)
                        // Only the id and category slug are carried out, not the whole affirmation
                        // row.
                        val _item = AffirmationCategoryPair(affirmationId = _tmpId, categorySlug = _tmpCategorySlug)
                        result.add(_item)
                    }
                } finally {
                    cursor.close()
                }
                return result
            }
            27 -> { // getAll() ux categories
                val connection = input as SQLiteConnection

                // Rows sort by sort_order, and slug breaks ties, so the order is fixed even when
                // sort orders repeat.
                val cursor = connection.prepare("SELECT * FROM ux_categories ORDER BY sort_order, slug")
                val result = ArrayList<UxCategoryEntity>()
                try {
                    val _cursorIndexOfSlug = getColumnIndexOrThrow(cursor, "slug")
                    val _cursorIndexOfDisplayName = getColumnIndexOrThrow(cursor, "display_name")
                    // emoji is read as non-null, unlike description and artwork_path, which are
                    // checked with isNull first.
                    val _cursorIndexOfEmoji = getColumnIndexOrThrow(cursor, "emoji")
                    val _cursorIndexOfSortOrder = getColumnIndexOrThrow(cursor, "sort_order")
                    val _cursorIndexOfDescription = getColumnIndexOrThrow(cursor, "description")
                    val _cursorIndexOfArtworkPath = getColumnIndexOrThrow(cursor, "artwork_path")
                    while (cursor.step()) {
                        val _tmpSlug: String
                        _tmpSlug = cursor.getText(_cursorIndexOfSlug)
                        val _tmpDisplayName: String
                        _tmpDisplayName = cursor.getText(_cursorIndexOfDisplayName)
                        val _tmpEmoji: String
                        _tmpEmoji = cursor.getText(_cursorIndexOfEmoji)
                        val _tmpSortOrder: Int
                        _tmpSortOrder = cursor.getLong(_cursorIndexOfSortOrder).toInt()
                        val _tmpDescription: String?
                        if (cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null
                        } else {
                            _tmpDescription = cursor.getText(_cursorIndexOfDescription)
                        }
                        val _tmpArtworkPath: String?
                        if (cursor.isNull(_cursorIndexOfArtworkPath)) {
                            _tmpArtworkPath = null
                        } else {
                            _tmpArtworkPath = cursor.getText(_cursorIndexOfArtworkPath)
                        }
                        val _item = UxCategoryEntity(slug = _tmpSlug, displayName = _tmpDisplayName, emoji = _tmpEmoji, sortOrder = _tmpSortOrder, description = _tmpDescription, artworkPath = _tmpArtworkPath)
                        result.add(_item)
                    }
                } finally {
                    cursor.close()
                }
                return result
            }
            28 -> { // count of single-word affirmations linked to fragment pairs
                val connection = input as SQLiteConnection

                // A link matches by the bare id or by the same id with the "cp_" prefix. For
                // example, both "cp_abc" and "abc" match affirmations.id "abc".
                // COUNT(DISTINCT a.id) counts an affirmation once even when several links point at
                // it.
                val cursor = connection.prepare("\n        SELECT COUNT(DISTINCT a.id)\n        FROM affirmations a\n        JOIN fragment_pm_links fpl ON (fpl.fragment_pair_id = a.id OR fpl.fragment_pair_id = 'cp_' || a.id)\n        WHERE a.word_count = 1\n    ")
                val result: Int
                try {
                    // COUNT always yields exactly one row, so the 0 fallback covers only a step
                    // that finds nothing.
                    result = if (cursor.step()) cursor.getLong(0).toInt() else 0
                } finally {
                    cursor.close()
                }
                return result
            }
            else -> { // getCategoriesWithContentFlags
                val connection = input as SQLiteConnection

                // Rows are grouped per category, and MAX over 0/1 values gives 1 when at least one
                // affirmation in the category matches. For example, a category with three
                // affirmations, one rated 'explicit', gets hasExplicit true. A NULL belief_system
                // makes NOT IN yield NULL, so the CASE falls to 0 for that row.
                val cursor = connection.prepare("\n        SELECT a.ux_category AS categorySlug,\n               MAX(CASE WHEN a.content_rating = 'explicit' THEN 1 ELSE 0 END) AS hasExplicit,\n               MAX(CASE WHEN a.belief_system NOT IN ('universal', 'secular') THEN 1 ELSE 0 END) AS hasSpiritualContent\n        FROM affirmations a\n        WHERE a.ux_category != 'audio_fragments'\n        GROUP BY a.ux_category\n    ")
                val result = ArrayList<CategoryContentFlags>()
                try {
                    while (cursor.step()) {
                        val _tmpCategorySlug: String
                        _tmpCategorySlug = cursor.getText(0)
                        val _tmpHasExplicit: Boolean
                        val _tmp: Int
                        _tmp = cursor.getLong(1).toInt()
                        // The SQL only produces 0 or 1, so nonzero maps directly to true.
                        _tmpHasExplicit = _tmp != 0
                        val _tmpHasSpiritualContent: Boolean
                        val _tmp_1: Int
                        _tmp_1 = cursor.getLong(2).toInt()
                        _tmpHasSpiritualContent = _tmp_1 != 0
                        // Categories with no affirmations produce no row, so they are absent from
                        // the list rather than reported with false flags.
                        val _item = CategoryContentFlags(categorySlug = _tmpCategorySlug, hasExplicit = _tmpHasExplicit, hasSpiritualContent = _tmpHasSpiritualContent)
                        result.add(_item)
                    }
                } finally {
                    cursor.close()
                }
                return result
            }
        }
    }
}
