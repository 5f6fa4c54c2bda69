/*
 * Gathers many unrelated small functions behind one (Any?) -> Any? shape: the integer given at
 * construction picks a branch of invoke, and that branch casts its untyped input to the type it
 * expects. The database branches take an open SQLiteConnection, prepare one SQL statement, step
 * through the rows, map columns by position into entity, DTO, list or number results, and close
 * the statement in a finally block so it is released even when mapping throws. The other branches
 * build a Compose slide-and-fade transition, fill keyframe specs, negate or divide integers,
 * format text or bytes, or copy playback fields into another type. No state is kept between calls
 * beyond the fixed kind, so an instance gives the same result for the same input each time.
 */
package app.db.queries

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.EaseInOutSine
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import app.audio4.PlaybackPosition
import app.db.queries2.DownloadStatsDto
import androidx.sqlite.SQLiteConnection
import androidx.room.util.getTotalChangedRows
import app.recording.PlaybackProgress
import app.retention.NudgeCategory
import com.dalsatro.app.data.db.journey.FavoriteJourneyEntity
import com.dalsatro.app.music.data.MusicDownloadEntity

/** Shared function object; [kind] selects which query, transition or mapping it runs. */
class RoomQueryLambda(private val kind: Int) : (Any?) -> Any? {

    /**
     * Every branch casts input with as, so a value of the wrong type throws ClassCastException
     * instead of returning null, and the caller must pair each kind with its matching input and
     * cast the result back, for example to Long for kind 1, to a list for kind 2 or to Int for
     * kind 22. Kinds 8 and 9 have no branch of their own and fall through to the byte formatting
     * in else.
     */
    override fun invoke(input: Any?): Any? = when (kind) {
        // Deletes every row of music_licenses, since the statement has no WHERE clause, and yields
        // Unit, so the caller learns nothing about how many rows went.
        0 -> {
            val _connection = input as SQLiteConnection
            val _cmp = _connection.prepare("DELETE FROM music_licenses")
            try {
                // One step runs the DELETE to completion; its Boolean result is ignored because a
                // write returns no rows.
                _cmp.step()
            } finally {
                // Closing in finally releases the prepared statement even when step throws.
                _cmp.close()
            }
            Unit
        }
        1 -> {
            val _connection = input as SQLiteConnection
            // SUM over zero matching rows is NULL in SQLite, so COALESCE turns that into 0 and
            // getLong never reads a NULL. For example, two completed downloads of 1000 and 2500
            // bytes give 3500, and none give 0. Only rows whose state is exactly 'COMPLETED' are
            // summed.
            val _cmp = _connection.prepare("SELECT COALESCE(SUM(file_size_bytes), 0) FROM music_downloads WHERE download_state = 'COMPLETED'")
            try {
                // An aggregate without GROUP BY returns exactly one row, so step yields true here;
                // the 0L fallback applies only if it does not.
                if (_cmp.step()) _cmp.getLong(0) else 0L
            } finally {
                _cmp.close()
            }
        }
        2 -> {
            val _connection = input as SQLiteConnection
            // The order of the selected columns fixes the indexes 0 to 5 read below, so reordering
            // the SELECT requires reordering the reads too.
            val _cmp = _connection.prepare("SELECT `music_downloads`.`track_id` AS `track_id`, `music_downloads`.`file_path` AS `file_path`, `music_downloads`.`sha256_hash` AS `sha256_hash`, `music_downloads`.`download_state` AS `download_state`, `music_downloads`.`downloaded_at_ms` AS `downloaded_at_ms`, `music_downloads`.`file_size_bytes` AS `file_size_bytes` FROM music_downloads WHERE download_state = 'COMPLETED'")
            try {
                // When no download is completed the loop never runs and an empty list is returned,
                // not null.
                val _out = ArrayList<MusicDownloadEntity>()
                while (_cmp.step()) {
                    val _item: MusicDownloadEntity
                    val _tmpTrackId: String
                    // Each column is read with getText or getLong without an isNull check, so all
                    // six columns are treated as non-null here; note that file_path lands in the
                    // value named _tmpLocalPath.
                    _tmpTrackId = _cmp.getText(0)
                    val _tmpLocalPath: String
                    _tmpLocalPath = _cmp.getText(1)
                    val _tmpSha256Hash: String
                    _tmpSha256Hash = _cmp.getText(2)
                    val _tmpDownloadState: String
                    _tmpDownloadState = _cmp.getText(3)
                    val _tmpDownloadedAtMs: Long
                    _tmpDownloadedAtMs = _cmp.getLong(4)
                    val _tmpFileSizeBytes: Long
                    _tmpFileSizeBytes = _cmp.getLong(5)
                    // Arguments are passed by position, so their order must match the parameter
                    // order of the MusicDownloadEntity constructor.
                    _item = MusicDownloadEntity(_tmpTrackId,_tmpLocalPath,_tmpSha256Hash,_tmpDownloadState,_tmpDownloadedAtMs,_tmpFileSizeBytes)
                    _out.add(_item)
                }
                _out
            } finally {
                _cmp.close()
            }
        }
        // Builds a transition in which incoming content starts one full width to the right and
        // slides in while fading in, and outgoing content slides out to the left while fading out,
        // both running together. The exit offset comes from kind 4, which negates its input: with
        // a width of 1080 the new content starts at x = 1080 and the old content ends at x =
        // -1080.
        3 -> {
            // The cast has no use beyond failing fast when the input is not a transition scope;
            // the result does not depend on the scope.
            input as AnimatedContentTransitionScope<*>
            // Enters from the full width: app.alarm.ui.SwitchLambda's kind 1 (internal there) is this identity.
            @Suppress("UNCHECKED_CAST")
            (slideInHorizontally(initialOffsetX = { fullWidth: Int -> fullWidth }) + fadeIn()).togetherWith(slideOutHorizontally(targetOffsetX = RoomQueryLambda(4) as (Int) -> Int) + fadeOut())
        }
        // Negates the Int: 240 gives -240. Negating Int.MIN_VALUE overflows and returns
        // Int.MIN_VALUE unchanged.
        4 -> -(input as Int)
        // The as cast binds tighter than /, so this is integer division of the input, which
        // truncates toward zero: 1080 gives 270, 7 gives 1, and -7 gives -1.
        5 -> input as Int / 4
        // Same result as kind 4: 300 gives -300.
        6 -> -(input as Int)
        // Same result as kinds 4 and 6.
        7 -> -(input as Int)
        // Prefixes the text with two spaces and a check-mark emoji; a null input fails the String
        // cast.
        10 -> "  ✅ ${input as String}"
        // name returns the enum constant's declared identifier, which stays the same even if the
        // enum overrides toString.
        11 -> (input as NudgeCategory).name
        // Fills a 4000 ms keyframe spec with one value per second: 1.0, up to 1.05, back to 1.0,
        // down to 0.95 and back to 1.0, each segment eased with EaseInOutSine. Because the first
        // and last values are both 1.0, a repeated animation loops without a jump.
        12 -> with(input as KeyframesSpec.KeyframesSpecConfig<Float>) {
            durationMillis = 4_000
            1.0f at 0 using EaseInOutSine
            1.05f at 1_000 using EaseInOutSine
            1.0f at 2_000 using EaseInOutSine
            0.95f at 3_000 using EaseInOutSine
            1.0f at 4_000 using EaseInOutSine
            // The builder only mutates the config through the with receiver, so Unit is the
            // branch's result.
            Unit
        }
        // Identical keyframes to kind 12; a change to one of kinds 12, 13 and 14 does not carry
        // over to the others.
        13 -> with(input as KeyframesSpec.KeyframesSpecConfig<Float>) {
            durationMillis = 4_000
            1.0f at 0 using EaseInOutSine
            1.05f at 1_000 using EaseInOutSine
            1.0f at 2_000 using EaseInOutSine
            0.95f at 3_000 using EaseInOutSine
            1.0f at 4_000 using EaseInOutSine
            Unit
        }
        // Identical keyframes to kinds 12 and 13.
        14 -> with(input as KeyframesSpec.KeyframesSpecConfig<Float>) {
            durationMillis = 4_000
            1.0f at 0 using EaseInOutSine
            1.05f at 1_000 using EaseInOutSine
            1.0f at 2_000 using EaseInOutSine
            0.95f at 3_000 using EaseInOutSine
            1.0f at 4_000 using EaseInOutSine
            Unit
        }
        15 -> {
            // The smart cast after this line lets the next line read the position's fields
            // directly.
            input as PlaybackPosition
            // Copies currentMs, totalMs and progress in that order with no scaling or rounding, so
            // the two types must keep matching units.
            PlaybackProgress(input.currentMs, input.totalMs, input.progress)
        }
        16 -> {
            val _connection = input as SQLiteConnection
            // Deletes every queue row whose status is exactly 'CANCELLED' and returns how many
            // rows went.
            val _cmp = _connection.prepare("DELETE FROM download_queue WHERE status = 'CANCELLED'")
            try {
                _cmp.step()
                // The change count is read right after step and before close, on the same
                // connection, so it reflects this DELETE: three cancelled rows give 3, and none
                // give 0.
                getTotalChangedRows(_connection)
            } finally {
                _cmp.close()
            }
        }
        17 -> {
            val _connection = input as SQLiteConnection
            // Same pattern as kind 16 for status 'FAILED': the DELETE runs, then the changed-row
            // count is returned.
            val _cmp = _connection.prepare("DELETE FROM download_queue WHERE status = 'FAILED'")
            try {
                _cmp.step()
                getTotalChangedRows(_connection)
            } finally {
                _cmp.close()
            }
        }
        18 -> {
            val _connection = input as SQLiteConnection
            // Counts queue rows per status in one pass: each CASE adds 1 when the status matches,
            // so 3 QUEUED rows and 1 FAILED row give total 4, queued 3, failed 1 and 0 for the
            // other statuses. Rows with any other status count only toward total, and the two byte
            // columns sum the whole table.
            val _cmp = _connection.prepare("""
        SELECT
            COUNT(*) as total,
            SUM(CASE WHEN status = 'QUEUED' THEN 1 ELSE 0 END) as queued,
            SUM(CASE WHEN status = 'DOWNLOADING' THEN 1 ELSE 0 END) as downloading,
            SUM(CASE WHEN status = 'COMPLETED' THEN 1 ELSE 0 END) as completed,
            SUM(CASE WHEN status = 'FAILED' THEN 1 ELSE 0 END) as failed,
            SUM(CASE WHEN status = 'PAUSED' THEN 1 ELSE 0 END) as paused,
            SUM(CASE WHEN status = 'CANCELLED' THEN 1 ELSE 0 END) as cancelled,
            SUM(total_bytes) as totalBytes,
            SUM(bytes_downloaded) as downloadedBytes
        FROM download_queue
    """)
            try {
                // An aggregate without GROUP BY returns exactly one row, even on an empty table.
                if (_cmp.step()) {
                    val _result: DownloadStatsDto
                    // COUNT(*) is never NULL, but SUM over an empty table is, so an empty queue
                    // gives total 0 and null for every other field; that is why each field is
                    // nullable and checked with isNull.
                    val _tmpTotal: Int?
                    if (_cmp.isNull(0)) {
                        _tmpTotal = null
                    } else {
                        // SQLite hands integers back as Long, and toInt narrows them to Int, which
                        // keeps the value intact for counts up to Int.MAX_VALUE.
                        _tmpTotal = _cmp.getLong(0).toInt()
                    }
                    val _tmpQueued: Int?
                    if (_cmp.isNull(1)) {
                        _tmpQueued = null
                    } else {
                        _tmpQueued = _cmp.getLong(1).toInt()
                    }
                    val _tmpDownloading: Int?
                    if (_cmp.isNull(2)) {
                        _tmpDownloading = null
                    } else {
                        _tmpDownloading = _cmp.getLong(2).toInt()
                    }
                    val _tmpCompleted: Int?
                    if (_cmp.isNull(3)) {
                        _tmpCompleted = null
                    } else {
                        _tmpCompleted = _cmp.getLong(3).toInt()
                    }
                    val _tmpFailed: Int?
                    if (_cmp.isNull(4)) {
                        _tmpFailed = null
                    } else {
                        _tmpFailed = _cmp.getLong(4).toInt()
                    }
                    val _tmpPaused: Int?
                    if (_cmp.isNull(5)) {
                        _tmpPaused = null
                    } else {
                        _tmpPaused = _cmp.getLong(5).toInt()
                    }
                    val _tmpCancelled: Int?
                    if (_cmp.isNull(6)) {
                        _tmpCancelled = null
                    } else {
                        _tmpCancelled = _cmp.getLong(6).toInt()
                    }
                    // The byte totals stay Long, with no narrowing; rows whose total_bytes or
                    // bytes_downloaded is NULL are skipped by SUM.
                    val _tmpTotalBytes: Long?
                    if (_cmp.isNull(7)) {
                        _tmpTotalBytes = null
                    } else {
                        _tmpTotalBytes = _cmp.getLong(7)
                    }
                    val _tmpDownloadedBytes: Long?
                    if (_cmp.isNull(8)) {
                        _tmpDownloadedBytes = null
                    } else {
                        _tmpDownloadedBytes = _cmp.getLong(8)
                    }
                    // Arguments are positional and must follow the order of the DownloadStatsDto
                    // constructor parameters.
                    _result = DownloadStatsDto(_tmpTotal,_tmpQueued,_tmpDownloading,_tmpCompleted,_tmpFailed,_tmpPaused,_tmpCancelled,_tmpTotalBytes,_tmpDownloadedBytes)
                    _result
                } else {
                    // Thrown as IllegalStateException by error when step yields no row.
                    error("The query result was empty, but expected a single row to return a NON-NULL object of type <com.dalsatro.app.`data`.db.DownloadStatsDto>.")
                }
            } finally {
                // Closing in finally releases the statement on the error path as well.
                _cmp.close()
            }
        }
        19 -> {
            val _connection = input as SQLiteConnection
            // The IS NOT NULL filter is what allows the loop below to read each path with getText
            // into a non-null String.
            val _cmp = _connection.prepare("""
        SELECT blend_file_path FROM favorite_journeys
        WHERE blend_file_path IS NOT NULL
        """)
            try {
                val _out = ArrayList<String>()
                while (_cmp.step()) {
                    val _item: String
                    _item = _cmp.getText(0)
                    _out.add(_item)
                }
                // With no ORDER BY the order of the paths is whatever SQLite returns, and an empty
                // list means no favorite has a blend file path.
                _out
            } finally {
                _cmp.close()
            }
        }
        20 -> {
            val _connection = input as SQLiteConnection
            // Returns only favorites whose blend is ready and whose path is set, newest saved_at
            // first; the same query and mapping appear again in kind 24.
            val _cmp = _connection.prepare("""
        SELECT `favorite_journeys`.`id` AS `id`, `favorite_journeys`.`journey_id` AS `journey_id`, `favorite_journeys`.`custom_name` AS `custom_name`, `favorite_journeys`.`category_emoji` AS `category_emoji`, `favorite_journeys`.`voice_name` AS `voice_name`, `favorite_journeys`.`duration_ms` AS `duration_ms`, `favorite_journeys`.`saved_at` AS `saved_at`, `favorite_journeys`.`blend_file_path` AS `blend_file_path`, `favorite_journeys`.`blend_duration_ms` AS `blend_duration_ms`, `favorite_journeys`.`blend_ready` AS `blend_ready`, `favorite_journeys`.`soundscape_name` AS `soundscape_name`, `favorite_journeys`.`visual_effects_enabled` AS `visual_effects_enabled`, `favorite_journeys`.`soundscape_track_id` AS `soundscape_track_id`, `favorite_journeys`.`theme_slugs` AS `theme_slugs`, `favorite_journeys`.`preset` AS `preset` FROM favorite_journeys
        WHERE blend_ready = 1 AND blend_file_path IS NOT NULL
        ORDER BY saved_at DESC
        """)
            try {
                val _out = ArrayList<FavoriteJourneyEntity>()
                while (_cmp.step()) {
                    val _item: FavoriteJourneyEntity
                    val _tmpId: Long
                    // Columns are read by the index of their position in the SELECT: 0 id through
                    // 14 preset.
                    _tmpId = _cmp.getLong(0)
                    val _tmpJourneyId: String
                    _tmpJourneyId = _cmp.getText(1)
                    val _tmpCustomName: String
                    _tmpCustomName = _cmp.getText(2)
                    val _tmpCategoryEmoji: String
                    _tmpCategoryEmoji = _cmp.getText(3)
                    val _tmpVoiceName: String
                    _tmpVoiceName = _cmp.getText(4)
                    val _tmpDurationMs: Long
                    _tmpDurationMs = _cmp.getLong(5)
                    val _tmpSavedAt: Long
                    _tmpSavedAt = _cmp.getLong(6)
                    // Columns 7, 10, 12, 13 and 14 may be NULL and are checked with isNull first;
                    // all other columns are read directly as non-null values.
                    val _tmpBlendFilePath: String?
                    if (_cmp.isNull(7)) {
                        _tmpBlendFilePath = null
                    } else {
                        _tmpBlendFilePath = _cmp.getText(7)
                    }
                    val _tmpBlendDurationMs: Long
                    _tmpBlendDurationMs = _cmp.getLong(8)
                    val _tmp: Int
                    // blend_ready is stored as an integer: 0 maps to false and any nonzero value
                    // maps to true, so 1 and 2 both give true.
                    _tmp = _cmp.getLong(9).toInt()
                    val _tmpBlendReady: Boolean
                    _tmpBlendReady = _tmp != 0
                    val _tmpSoundscapeName: String?
                    if (_cmp.isNull(10)) {
                        _tmpSoundscapeName = null
                    } else {
                        _tmpSoundscapeName = _cmp.getText(10)
                    }
                    val _tmp_1: Int
                    // visual_effects_enabled uses the same integer-to-Boolean rule as blend_ready.
                    _tmp_1 = _cmp.getLong(11).toInt()
                    val _tmpVisualEffectsEnabled: Boolean
                    _tmpVisualEffectsEnabled = _tmp_1 != 0
                    val _tmpSoundscapeTrackId: String?
                    if (_cmp.isNull(12)) {
                        _tmpSoundscapeTrackId = null
                    } else {
                        _tmpSoundscapeTrackId = _cmp.getText(12)
                    }
                    val _tmpThemeSlugs: String?
                    if (_cmp.isNull(13)) {
                        _tmpThemeSlugs = null
                    } else {
                        _tmpThemeSlugs = _cmp.getText(13)
                    }
                    val _tmpPreset: String?
                    if (_cmp.isNull(14)) {
                        _tmpPreset = null
                    } else {
                        _tmpPreset = _cmp.getText(14)
                    }
                    // Fifteen positional arguments, which must stay in the order of the
                    // FavoriteJourneyEntity constructor parameters.
                    _item = FavoriteJourneyEntity(_tmpId,_tmpJourneyId,_tmpCustomName,_tmpCategoryEmoji,_tmpVoiceName,_tmpDurationMs,_tmpSavedAt,_tmpBlendFilePath,_tmpBlendDurationMs,_tmpBlendReady,_tmpSoundscapeName,_tmpVisualEffectsEnabled,_tmpSoundscapeTrackId,_tmpThemeSlugs,_tmpPreset)
                    _out.add(_item)
                }
                // An empty list is returned when no row matches.
                _out
            } finally {
                _cmp.close()
            }
        }
        21 -> {
            val _connection = input as SQLiteConnection
            // Returns every favorite, newest saved_at first; trimIndent only strips whitespace, so
            // the rows match those of kind 23.
            val _cmp = _connection.prepare("""
        SELECT `favorite_journeys`.`id` AS `id`, `favorite_journeys`.`journey_id` AS `journey_id`, `favorite_journeys`.`custom_name` AS `custom_name`, `favorite_journeys`.`category_emoji` AS `category_emoji`, `favorite_journeys`.`voice_name` AS `voice_name`, `favorite_journeys`.`duration_ms` AS `duration_ms`, `favorite_journeys`.`saved_at` AS `saved_at`, `favorite_journeys`.`blend_file_path` AS `blend_file_path`, `favorite_journeys`.`blend_duration_ms` AS `blend_duration_ms`, `favorite_journeys`.`blend_ready` AS `blend_ready`, `favorite_journeys`.`soundscape_name` AS `soundscape_name`, `favorite_journeys`.`visual_effects_enabled` AS `visual_effects_enabled`, `favorite_journeys`.`soundscape_track_id` AS `soundscape_track_id`, `favorite_journeys`.`theme_slugs` AS `theme_slugs`, `favorite_journeys`.`preset` AS `preset` FROM favorite_journeys ORDER BY saved_at DESC
                """.trimIndent())
            try {
                val _out = ArrayList<FavoriteJourneyEntity>()
                while (_cmp.step()) {
                    val _item: FavoriteJourneyEntity
                    val _tmpId: Long
                    // Same column-to-index mapping as kind 20, with the same isNull checks on
                    // columns 7, 10, 12, 13 and 14.
                    _tmpId = _cmp.getLong(0)
                    val _tmpJourneyId: String
                    _tmpJourneyId = _cmp.getText(1)
                    val _tmpCustomName: String
                    _tmpCustomName = _cmp.getText(2)
                    val _tmpCategoryEmoji: String
                    _tmpCategoryEmoji = _cmp.getText(3)
                    val _tmpVoiceName: String
                    _tmpVoiceName = _cmp.getText(4)
                    val _tmpDurationMs: Long
                    _tmpDurationMs = _cmp.getLong(5)
                    val _tmpSavedAt: Long
                    _tmpSavedAt = _cmp.getLong(6)
                    val _tmpBlendFilePath: String?
                    if (_cmp.isNull(7)) {
                        _tmpBlendFilePath = null
                    } else {
                        _tmpBlendFilePath = _cmp.getText(7)
                    }
                    val _tmpBlendDurationMs: Long
                    _tmpBlendDurationMs = _cmp.getLong(8)
                    val _tmp: Int
                    // Nonzero means true here as well: 0 gives false and 1 gives true.
                    _tmp = _cmp.getLong(9).toInt()
                    val _tmpBlendReady: Boolean
                    _tmpBlendReady = _tmp != 0
                    val _tmpSoundscapeName: String?
                    if (_cmp.isNull(10)) {
                        _tmpSoundscapeName = null
                    } else {
                        _tmpSoundscapeName = _cmp.getText(10)
                    }
                    val _tmp_1: Int
                    _tmp_1 = _cmp.getLong(11).toInt()
                    val _tmpVisualEffectsEnabled: Boolean
                    _tmpVisualEffectsEnabled = _tmp_1 != 0
                    val _tmpSoundscapeTrackId: String?
                    if (_cmp.isNull(12)) {
                        _tmpSoundscapeTrackId = null
                    } else {
                        _tmpSoundscapeTrackId = _cmp.getText(12)
                    }
                    val _tmpThemeSlugs: String?
                    if (_cmp.isNull(13)) {
                        _tmpThemeSlugs = null
                    } else {
                        _tmpThemeSlugs = _cmp.getText(13)
                    }
                    val _tmpPreset: String?
                    if (_cmp.isNull(14)) {
                        _tmpPreset = null
                    } else {
                        _tmpPreset = _cmp.getText(14)
                    }
                    // Positional construction, as in kind 20.
                    _item = FavoriteJourneyEntity(_tmpId,_tmpJourneyId,_tmpCustomName,_tmpCategoryEmoji,_tmpVoiceName,_tmpDurationMs,_tmpSavedAt,_tmpBlendFilePath,_tmpBlendDurationMs,_tmpBlendReady,_tmpSoundscapeName,_tmpVisualEffectsEnabled,_tmpSoundscapeTrackId,_tmpThemeSlugs,_tmpPreset)
                    _out.add(_item)
                }
                _out
            } finally {
                _cmp.close()
            }
        }
        22 -> {
            val _connection = input as SQLiteConnection
            // Uses the same filter as kinds 20, 24 and 25, so this count equals the size of the
            // list those kinds return.
            val _cmp = _connection.prepare("SELECT COUNT(*) FROM favorite_journeys WHERE blend_ready = 1 AND blend_file_path IS NOT NULL")
            try {
                // COUNT(*) returns one row; toInt narrows the Long, and 0 is the fallback if no
                // row arrives.
                if (_cmp.step()) _cmp.getLong(0).toInt() else 0
            } finally {
                _cmp.close()
            }
        }
        23 -> {
            val _connection = input as SQLiteConnection
            // Returns all favorites, newest first, as a single-line query; the rows are the same
            // as in kind 21.
            val _cmp = _connection.prepare("SELECT `favorite_journeys`.`id` AS `id`, `favorite_journeys`.`journey_id` AS `journey_id`, `favorite_journeys`.`custom_name` AS `custom_name`, `favorite_journeys`.`category_emoji` AS `category_emoji`, `favorite_journeys`.`voice_name` AS `voice_name`, `favorite_journeys`.`duration_ms` AS `duration_ms`, `favorite_journeys`.`saved_at` AS `saved_at`, `favorite_journeys`.`blend_file_path` AS `blend_file_path`, `favorite_journeys`.`blend_duration_ms` AS `blend_duration_ms`, `favorite_journeys`.`blend_ready` AS `blend_ready`, `favorite_journeys`.`soundscape_name` AS `soundscape_name`, `favorite_journeys`.`visual_effects_enabled` AS `visual_effects_enabled`, `favorite_journeys`.`soundscape_track_id` AS `soundscape_track_id`, `favorite_journeys`.`theme_slugs` AS `theme_slugs`, `favorite_journeys`.`preset` AS `preset` FROM favorite_journeys ORDER BY saved_at DESC")
            try {
                val _out = ArrayList<FavoriteJourneyEntity>()
                while (_cmp.step()) {
                    val _item: FavoriteJourneyEntity
                    val _tmpId: Long
                    // Column mapping identical to kind 20, index for index.
                    _tmpId = _cmp.getLong(0)
                    val _tmpJourneyId: String
                    _tmpJourneyId = _cmp.getText(1)
                    val _tmpCustomName: String
                    _tmpCustomName = _cmp.getText(2)
                    val _tmpCategoryEmoji: String
                    _tmpCategoryEmoji = _cmp.getText(3)
                    val _tmpVoiceName: String
                    _tmpVoiceName = _cmp.getText(4)
                    val _tmpDurationMs: Long
                    _tmpDurationMs = _cmp.getLong(5)
                    val _tmpSavedAt: Long
                    _tmpSavedAt = _cmp.getLong(6)
                    val _tmpBlendFilePath: String?
                    if (_cmp.isNull(7)) {
                        _tmpBlendFilePath = null
                    } else {
                        _tmpBlendFilePath = _cmp.getText(7)
                    }
                    val _tmpBlendDurationMs: Long
                    _tmpBlendDurationMs = _cmp.getLong(8)
                    val _tmp: Int
                    // Integer-to-Boolean conversion as in kind 20.
                    _tmp = _cmp.getLong(9).toInt()
                    val _tmpBlendReady: Boolean
                    _tmpBlendReady = _tmp != 0
                    val _tmpSoundscapeName: String?
                    if (_cmp.isNull(10)) {
                        _tmpSoundscapeName = null
                    } else {
                        _tmpSoundscapeName = _cmp.getText(10)
                    }
                    val _tmp_1: Int
                    _tmp_1 = _cmp.getLong(11).toInt()
                    val _tmpVisualEffectsEnabled: Boolean
                    _tmpVisualEffectsEnabled = _tmp_1 != 0
                    val _tmpSoundscapeTrackId: String?
                    if (_cmp.isNull(12)) {
                        _tmpSoundscapeTrackId = null
                    } else {
                        _tmpSoundscapeTrackId = _cmp.getText(12)
                    }
                    val _tmpThemeSlugs: String?
                    if (_cmp.isNull(13)) {
                        _tmpThemeSlugs = null
                    } else {
                        _tmpThemeSlugs = _cmp.getText(13)
                    }
                    val _tmpPreset: String?
                    if (_cmp.isNull(14)) {
                        _tmpPreset = null
                    } else {
                        _tmpPreset = _cmp.getText(14)
                    }
                    // Positional construction in constructor order.
                    _item = FavoriteJourneyEntity(_tmpId,_tmpJourneyId,_tmpCustomName,_tmpCategoryEmoji,_tmpVoiceName,_tmpDurationMs,_tmpSavedAt,_tmpBlendFilePath,_tmpBlendDurationMs,_tmpBlendReady,_tmpSoundscapeName,_tmpVisualEffectsEnabled,_tmpSoundscapeTrackId,_tmpThemeSlugs,_tmpPreset)
                    _out.add(_item)
                }
                _out
            } finally {
                _cmp.close()
            }
        }
        24 -> {
            val _connection = input as SQLiteConnection
            // Query text, filter and ordering identical to kind 20.
            val _cmp = _connection.prepare("""
        SELECT `favorite_journeys`.`id` AS `id`, `favorite_journeys`.`journey_id` AS `journey_id`, `favorite_journeys`.`custom_name` AS `custom_name`, `favorite_journeys`.`category_emoji` AS `category_emoji`, `favorite_journeys`.`voice_name` AS `voice_name`, `favorite_journeys`.`duration_ms` AS `duration_ms`, `favorite_journeys`.`saved_at` AS `saved_at`, `favorite_journeys`.`blend_file_path` AS `blend_file_path`, `favorite_journeys`.`blend_duration_ms` AS `blend_duration_ms`, `favorite_journeys`.`blend_ready` AS `blend_ready`, `favorite_journeys`.`soundscape_name` AS `soundscape_name`, `favorite_journeys`.`visual_effects_enabled` AS `visual_effects_enabled`, `favorite_journeys`.`soundscape_track_id` AS `soundscape_track_id`, `favorite_journeys`.`theme_slugs` AS `theme_slugs`, `favorite_journeys`.`preset` AS `preset` FROM favorite_journeys
        WHERE blend_ready = 1 AND blend_file_path IS NOT NULL
        ORDER BY saved_at DESC
        """)
            try {
                val _out = ArrayList<FavoriteJourneyEntity>()
                while (_cmp.step()) {
                    val _item: FavoriteJourneyEntity
                    val _tmpId: Long
                    // Column reads identical to kind 20.
                    _tmpId = _cmp.getLong(0)
                    val _tmpJourneyId: String
                    _tmpJourneyId = _cmp.getText(1)
                    val _tmpCustomName: String
                    _tmpCustomName = _cmp.getText(2)
                    val _tmpCategoryEmoji: String
                    _tmpCategoryEmoji = _cmp.getText(3)
                    val _tmpVoiceName: String
                    _tmpVoiceName = _cmp.getText(4)
                    val _tmpDurationMs: Long
                    _tmpDurationMs = _cmp.getLong(5)
                    val _tmpSavedAt: Long
                    _tmpSavedAt = _cmp.getLong(6)
                    val _tmpBlendFilePath: String?
                    if (_cmp.isNull(7)) {
                        _tmpBlendFilePath = null
                    } else {
                        _tmpBlendFilePath = _cmp.getText(7)
                    }
                    val _tmpBlendDurationMs: Long
                    _tmpBlendDurationMs = _cmp.getLong(8)
                    val _tmp: Int
                    // Any nonzero stored value gives true.
                    _tmp = _cmp.getLong(9).toInt()
                    val _tmpBlendReady: Boolean
                    _tmpBlendReady = _tmp != 0
                    val _tmpSoundscapeName: String?
                    if (_cmp.isNull(10)) {
                        _tmpSoundscapeName = null
                    } else {
                        _tmpSoundscapeName = _cmp.getText(10)
                    }
                    val _tmp_1: Int
                    _tmp_1 = _cmp.getLong(11).toInt()
                    val _tmpVisualEffectsEnabled: Boolean
                    _tmpVisualEffectsEnabled = _tmp_1 != 0
                    val _tmpSoundscapeTrackId: String?
                    if (_cmp.isNull(12)) {
                        _tmpSoundscapeTrackId = null
                    } else {
                        _tmpSoundscapeTrackId = _cmp.getText(12)
                    }
                    val _tmpThemeSlugs: String?
                    if (_cmp.isNull(13)) {
                        _tmpThemeSlugs = null
                    } else {
                        _tmpThemeSlugs = _cmp.getText(13)
                    }
                    val _tmpPreset: String?
                    if (_cmp.isNull(14)) {
                        _tmpPreset = null
                    } else {
                        _tmpPreset = _cmp.getText(14)
                    }
                    // Positional construction in constructor order.
                    _item = FavoriteJourneyEntity(_tmpId,_tmpJourneyId,_tmpCustomName,_tmpCategoryEmoji,_tmpVoiceName,_tmpDurationMs,_tmpSavedAt,_tmpBlendFilePath,_tmpBlendDurationMs,_tmpBlendReady,_tmpSoundscapeName,_tmpVisualEffectsEnabled,_tmpSoundscapeTrackId,_tmpThemeSlugs,_tmpPreset)
                    _out.add(_item)
                }
                _out
            } finally {
                _cmp.close()
            }
        }
        25 -> {
            val _connection = input as SQLiteConnection
            // The newest favorite with a ready blend and a set path; LIMIT 1 keeps only the first
            // row after ordering by saved_at DESC.
            val _cmp = _connection.prepare("""
        SELECT `favorite_journeys`.`id` AS `id`, `favorite_journeys`.`journey_id` AS `journey_id`, `favorite_journeys`.`custom_name` AS `custom_name`, `favorite_journeys`.`category_emoji` AS `category_emoji`, `favorite_journeys`.`voice_name` AS `voice_name`, `favorite_journeys`.`duration_ms` AS `duration_ms`, `favorite_journeys`.`saved_at` AS `saved_at`, `favorite_journeys`.`blend_file_path` AS `blend_file_path`, `favorite_journeys`.`blend_duration_ms` AS `blend_duration_ms`, `favorite_journeys`.`blend_ready` AS `blend_ready`, `favorite_journeys`.`soundscape_name` AS `soundscape_name`, `favorite_journeys`.`visual_effects_enabled` AS `visual_effects_enabled`, `favorite_journeys`.`soundscape_track_id` AS `soundscape_track_id`, `favorite_journeys`.`theme_slugs` AS `theme_slugs`, `favorite_journeys`.`preset` AS `preset` FROM favorite_journeys
        WHERE blend_ready = 1 AND blend_file_path IS NOT NULL
        ORDER BY saved_at DESC
        LIMIT 1
        """)
            try {
                // Reads at most one row, since the query returns at most one.
                if (_cmp.step()) {
                    val _result: FavoriteJourneyEntity
                    val _tmpId: Long
                    // Column reads and null checks match kind 20.
                    _tmpId = _cmp.getLong(0)
                    val _tmpJourneyId: String
                    _tmpJourneyId = _cmp.getText(1)
                    val _tmpCustomName: String
                    _tmpCustomName = _cmp.getText(2)
                    val _tmpCategoryEmoji: String
                    _tmpCategoryEmoji = _cmp.getText(3)
                    val _tmpVoiceName: String
                    _tmpVoiceName = _cmp.getText(4)
                    val _tmpDurationMs: Long
                    _tmpDurationMs = _cmp.getLong(5)
                    val _tmpSavedAt: Long
                    _tmpSavedAt = _cmp.getLong(6)
                    val _tmpBlendFilePath: String?
                    if (_cmp.isNull(7)) {
                        _tmpBlendFilePath = null
                    } else {
                        _tmpBlendFilePath = _cmp.getText(7)
                    }
                    val _tmpBlendDurationMs: Long
                    _tmpBlendDurationMs = _cmp.getLong(8)
                    val _tmp: Int
                    // Nonzero gives true, as in the list queries.
                    _tmp = _cmp.getLong(9).toInt()
                    val _tmpBlendReady: Boolean
                    _tmpBlendReady = _tmp != 0
                    val _tmpSoundscapeName: String?
                    if (_cmp.isNull(10)) {
                        _tmpSoundscapeName = null
                    } else {
                        _tmpSoundscapeName = _cmp.getText(10)
                    }
                    val _tmp_1: Int
                    _tmp_1 = _cmp.getLong(11).toInt()
                    val _tmpVisualEffectsEnabled: Boolean
                    _tmpVisualEffectsEnabled = _tmp_1 != 0
                    val _tmpSoundscapeTrackId: String?
                    if (_cmp.isNull(12)) {
                        _tmpSoundscapeTrackId = null
                    } else {
                        _tmpSoundscapeTrackId = _cmp.getText(12)
                    }
                    val _tmpThemeSlugs: String?
                    if (_cmp.isNull(13)) {
                        _tmpThemeSlugs = null
                    } else {
                        _tmpThemeSlugs = _cmp.getText(13)
                    }
                    val _tmpPreset: String?
                    if (_cmp.isNull(14)) {
                        _tmpPreset = null
                    } else {
                        _tmpPreset = _cmp.getText(14)
                    }
                    // Positional construction in constructor order.
                    _result = FavoriteJourneyEntity(_tmpId,_tmpJourneyId,_tmpCustomName,_tmpCategoryEmoji,_tmpVoiceName,_tmpDurationMs,_tmpSavedAt,_tmpBlendFilePath,_tmpBlendDurationMs,_tmpBlendReady,_tmpSoundscapeName,_tmpVisualEffectsEnabled,_tmpSoundscapeTrackId,_tmpThemeSlugs,_tmpPreset)
                    _result
                } else {
                    // When no favorite qualifies, null is returned rather than thrown, unlike the
                    // single-row stats query of kind 18.
                    null
                }
            } finally {
                _cmp.close()
            }
        }
        26 -> {
            val _connection = input as SQLiteConnection
            // Counts every favorite with no filter; toInt narrows the count, and 0 is the
            // fallback.
            val _cmp = _connection.prepare("SELECT COUNT(*) FROM favorite_journeys")
            try {
                if (_cmp.step()) _cmp.getLong(0).toInt() else 0
            } finally {
                _cmp.close()
            }
        }
        27 -> {
            val _connection = input as SQLiteConnection
            // The newest favorite of all, ready or not; returns null when the table is empty.
            val _cmp = _connection.prepare("SELECT `favorite_journeys`.`id` AS `id`, `favorite_journeys`.`journey_id` AS `journey_id`, `favorite_journeys`.`custom_name` AS `custom_name`, `favorite_journeys`.`category_emoji` AS `category_emoji`, `favorite_journeys`.`voice_name` AS `voice_name`, `favorite_journeys`.`duration_ms` AS `duration_ms`, `favorite_journeys`.`saved_at` AS `saved_at`, `favorite_journeys`.`blend_file_path` AS `blend_file_path`, `favorite_journeys`.`blend_duration_ms` AS `blend_duration_ms`, `favorite_journeys`.`blend_ready` AS `blend_ready`, `favorite_journeys`.`soundscape_name` AS `soundscape_name`, `favorite_journeys`.`visual_effects_enabled` AS `visual_effects_enabled`, `favorite_journeys`.`soundscape_track_id` AS `soundscape_track_id`, `favorite_journeys`.`theme_slugs` AS `theme_slugs`, `favorite_journeys`.`preset` AS `preset` FROM favorite_journeys ORDER BY saved_at DESC LIMIT 1")
            try {
                if (_cmp.step()) {
                    val _result: FavoriteJourneyEntity
                    val _tmpId: Long
                    // Same index mapping as the other favorite queries.
                    _tmpId = _cmp.getLong(0)
                    val _tmpJourneyId: String
                    _tmpJourneyId = _cmp.getText(1)
                    val _tmpCustomName: String
                    _tmpCustomName = _cmp.getText(2)
                    val _tmpCategoryEmoji: String
                    _tmpCategoryEmoji = _cmp.getText(3)
                    val _tmpVoiceName: String
                    _tmpVoiceName = _cmp.getText(4)
                    val _tmpDurationMs: Long
                    _tmpDurationMs = _cmp.getLong(5)
                    val _tmpSavedAt: Long
                    _tmpSavedAt = _cmp.getLong(6)
                    val _tmpBlendFilePath: String?
                    if (_cmp.isNull(7)) {
                        _tmpBlendFilePath = null
                    } else {
                        _tmpBlendFilePath = _cmp.getText(7)
                    }
                    val _tmpBlendDurationMs: Long
                    _tmpBlendDurationMs = _cmp.getLong(8)
                    val _tmp: Int
                    // Integer-to-Boolean conversion as above.
                    _tmp = _cmp.getLong(9).toInt()
                    val _tmpBlendReady: Boolean
                    _tmpBlendReady = _tmp != 0
                    val _tmpSoundscapeName: String?
                    if (_cmp.isNull(10)) {
                        _tmpSoundscapeName = null
                    } else {
                        _tmpSoundscapeName = _cmp.getText(10)
                    }
                    val _tmp_1: Int
                    _tmp_1 = _cmp.getLong(11).toInt()
                    val _tmpVisualEffectsEnabled: Boolean
                    _tmpVisualEffectsEnabled = _tmp_1 != 0
                    val _tmpSoundscapeTrackId: String?
                    if (_cmp.isNull(12)) {
                        _tmpSoundscapeTrackId = null
                    } else {
                        _tmpSoundscapeTrackId = _cmp.getText(12)
                    }
                    val _tmpThemeSlugs: String?
                    if (_cmp.isNull(13)) {
                        _tmpThemeSlugs = null
                    } else {
                        _tmpThemeSlugs = _cmp.getText(13)
                    }
                    val _tmpPreset: String?
                    if (_cmp.isNull(14)) {
                        _tmpPreset = null
                    } else {
                        _tmpPreset = _cmp.getText(14)
                    }
                    // Positional construction in constructor order.
                    _result = FavoriteJourneyEntity(_tmpId,_tmpJourneyId,_tmpCustomName,_tmpCategoryEmoji,_tmpVoiceName,_tmpDurationMs,_tmpSavedAt,_tmpBlendFilePath,_tmpBlendDurationMs,_tmpBlendReady,_tmpSoundscapeName,_tmpVisualEffectsEnabled,_tmpSoundscapeTrackId,_tmpThemeSlugs,_tmpPreset)
                    _result
                } else {
                    // No favorites yields null.
                    null
                }
            } finally {
                _cmp.close()
            }
        }
        // Formats one byte as two lowercase hex digits; for a Byte the formatter adds 256 to
        // negative values, so -1 gives "ff", 10 gives "0a" and 127 gives "7f". The else branch
        // below does the same for kinds 8, 9 and every other kind that has no branch.
        28 -> "%02x".format(input as Byte)
        else -> "%02x".format(input as Byte)
    }
}
