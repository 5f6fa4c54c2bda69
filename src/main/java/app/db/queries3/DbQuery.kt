/*
 * Runs one of twelve SQL statements or a JSON parse, chosen by kind and parameterised by the
 * single string argument, each time it is invoked. Database kinds cast p1 to SQLiteConnection,
 * prepare one statement, bind argument to its placeholders, collect the result and close the
 * statement in finally. Kind 10 instead casts p1 to a nullable JSONObject and builds a
 * ContentManifest. The caller must pass the input type that matches kind, or the cast throws
 * ClassCastException. Results come back as Any?, and the caller casts them to Unit, Int, a list or
 * an entity.
 */
package app.db.queries3

import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import app.billing2.AppVersionInfo
import app.billing2.ContentManifest
import com.dalsatro.app.analytics.data.AnalyticsDailySummaryEntity
import com.dalsatro.app.retention.challenge.ChallengeDayEntity
import com.dalsatro.app.retention.challenge.ChallengeEntity
import org.json.JSONObject

/** Query and parsing lambdas bound to a single string [argument], selected by [kind]. */
internal class DbQuery(
    private val argument: String,
    private val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * Any kind outside 0 to 11, negatives included, falls through to the final branch and counts
     * trial-granting shares.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            // Deletes the rating row for argument and returns Unit. The SQL matches
            // AffirmationRatingDaoImpl.delete, but it runs on whatever connection the caller
            // supplies, so any transaction is the caller's to open.
            val stmt = (p1 as SQLiteConnection).prepare("DELETE FROM affirmation_ratings WHERE affirmation_id = ?")
            try {
                stmt.bindText(1, argument)
                stmt.step()
            } finally {
                stmt.close()
            }
            Unit
        }
        1 -> {
            // Counts the challenge's days in RECORDED status; status is compared as exact text.
            val stmt = (p1 as SQLiteConnection).prepare("SELECT COUNT(*) FROM challenge_days WHERE challengeId = ? AND status = 'RECORDED'")
            try {
                stmt.bindText(1, argument)
                // COUNT(*) always yields a row, so an unknown challenge id returns 0.
                if (stmt.step()) stmt.getLong(0).toInt() else 0
            } finally {
                stmt.close()
            }
        }
        2 -> {
            val stmt = (p1 as SQLiteConnection).prepare("SELECT * FROM challenges WHERE id = ?")
            try {
                stmt.bindText(1, argument)
                // Column indexes are resolved by name before stepping, so a missing column throws
                // before any row is read.
                val idx = getColumnIndexOrThrow(stmt, "id")
                val typeIdx = getColumnIndexOrThrow(stmt, "type")
                val startDateIdx = getColumnIndexOrThrow(stmt, "startDate")
                val statusIdx = getColumnIndexOrThrow(stmt, "status")
                val completedDaysIdx = getColumnIndexOrThrow(stmt, "completedDays")
                val currentStreakIdx = getColumnIndexOrThrow(stmt, "currentStreak")
                val bestStreakIdx = getColumnIndexOrThrow(stmt, "bestStreak")
                val pausedUntilIdx = getColumnIndexOrThrow(stmt, "pausedUntil")
                val reminderTimeHHMMIdx = getColumnIndexOrThrow(stmt, "reminderTimeHHMM")
                val createdAtIdx = getColumnIndexOrThrow(stmt, "createdAt")
                val updatedAtIdx = getColumnIndexOrThrow(stmt, "updatedAt")
                // Returns the matching ChallengeEntity, or null when no challenge has this id;
                // pausedUntil is checked with isNull, so a stored NULL maps to null.
                val result = if (stmt.step()) {
                    ChallengeEntity(
                        id = stmt.getText(idx),
                        type = stmt.getText(typeIdx),
                        startDate = stmt.getLong(startDateIdx),
                        status = stmt.getText(statusIdx),
                        completedDays = stmt.getLong(completedDaysIdx).toInt(),
                        currentStreak = stmt.getLong(currentStreakIdx).toInt(),
                        bestStreak = stmt.getLong(bestStreakIdx).toInt(),
                        pausedUntil = if (stmt.isNull(pausedUntilIdx)) null else stmt.getLong(pausedUntilIdx),
                        reminderTimeHHMM = stmt.getText(reminderTimeHHMMIdx),
                        createdAt = stmt.getLong(createdAtIdx),
                        updatedAt = stmt.getLong(updatedAtIdx),
                    )
                } else {
                    null
                }
                result
            } finally {
                stmt.close()
            }
        }
        3 -> {
            // Works like kind 1 but counts MISSED days.
            val stmt = (p1 as SQLiteConnection).prepare("SELECT COUNT(*) FROM challenge_days WHERE challengeId = ? AND status = 'MISSED'")
            try {
                stmt.bindText(1, argument)
                if (stmt.step()) stmt.getLong(0).toInt() else 0
            } finally {
                stmt.close()
            }
        }
        4 -> {
            // Finds the earliest waiting day, in PENDING or NOTIFIED status, by lowest dayNumber.
            // LIMIT 1 returns at most one row, and the result is null when no day has either
            // status.
            val stmt = (p1 as SQLiteConnection).prepare("""
        SELECT * FROM challenge_days 
        WHERE challengeId = ? AND status IN ('PENDING', 'NOTIFIED') 
        ORDER BY dayNumber ASC LIMIT 1
    """)
            try {
                stmt.bindText(1, argument)
                val idx = getColumnIndexOrThrow(stmt, "challengeId")
                val idx2 = getColumnIndexOrThrow(stmt, "dayNumber")
                val idx3 = getColumnIndexOrThrow(stmt, "affirmationId")
                val idx4 = getColumnIndexOrThrow(stmt, "scheduledDate")
                val idx5 = getColumnIndexOrThrow(stmt, "status")
                val idx6 = getColumnIndexOrThrow(stmt, "recordingPath")
                val idx7 = getColumnIndexOrThrow(stmt, "notifiedAt")
                val idx8 = getColumnIndexOrThrow(stmt, "recordedAt")
                // recordingPath, notifiedAt and recordedAt are read only after an isNull check, so
                // SQL NULL maps to Kotlin null.
                val result = if (stmt.step()) {
                    ChallengeDayEntity(
                        challengeId = stmt.getText(idx),
                        dayNumber = stmt.getLong(idx2).toInt(),
                        affirmationId = stmt.getText(idx3),
                        scheduledDate = stmt.getLong(idx4),
                        status = stmt.getText(idx5),
                        recordingPath = if (stmt.isNull(idx6)) null else stmt.getText(idx6),
                        notifiedAt = if (stmt.isNull(idx7)) null else stmt.getLong(idx7),
                        recordedAt = if (stmt.isNull(idx8)) null else stmt.getLong(idx8),
                    )
                } else {
                    null
                }
                result
            } finally {
                stmt.close()
            }
        }
        5 -> {
            // Returns every day of the challenge sorted by dayNumber ascending, or an empty list
            // when the challenge has none.
            val stmt = (p1 as SQLiteConnection).prepare("SELECT * FROM challenge_days WHERE challengeId = ? ORDER BY dayNumber")
            try {
                stmt.bindText(1, argument)
                val idx = getColumnIndexOrThrow(stmt, "challengeId")
                val idx2 = getColumnIndexOrThrow(stmt, "dayNumber")
                val idx3 = getColumnIndexOrThrow(stmt, "affirmationId")
                val idx4 = getColumnIndexOrThrow(stmt, "scheduledDate")
                val idx5 = getColumnIndexOrThrow(stmt, "status")
                val idx6 = getColumnIndexOrThrow(stmt, "recordingPath")
                val idx7 = getColumnIndexOrThrow(stmt, "notifiedAt")
                val idx8 = getColumnIndexOrThrow(stmt, "recordedAt")
                val result = mutableListOf<ChallengeDayEntity>()
                while (stmt.step()) {
                    result.add(
                        ChallengeDayEntity(
                            challengeId = stmt.getText(idx),
                            dayNumber = stmt.getLong(idx2).toInt(),
                            affirmationId = stmt.getText(idx3),
                            scheduledDate = stmt.getLong(idx4),
                            status = stmt.getText(idx5),
                            recordingPath = if (stmt.isNull(idx6)) null else stmt.getText(idx6),
                            notifiedAt = if (stmt.isNull(idx7)) null else stmt.getLong(idx7),
                            recordedAt = if (stmt.isNull(idx8)) null else stmt.getLong(idx8),
                        ),
                    )
                }
                result
            } finally {
                stmt.close()
            }
        }
        6 -> {
            // Counts MISSED days after the most recent RECORDED day. COALESCE makes the cutoff 0
            // when nothing is recorded, so every missed day with a positive dayNumber counts.
            // Example: day 1 RECORDED, day 2 MISSED, day 3 RECORDED, days 4 and 5 MISSED gives a
            // cutoff of 3 and a result of 2.
            val stmt = (p1 as SQLiteConnection).prepare("""
        SELECT COUNT(*) FROM challenge_days 
        WHERE challengeId = ? 
        AND status = 'MISSED'
        AND dayNumber > (
            SELECT COALESCE(MAX(dayNumber), 0) FROM challenge_days 
            WHERE challengeId = ? AND status = 'RECORDED'
        )
    """)
            try {
                // The argument is bound twice because the outer query and the subquery each have
                // their own placeholder.
                stmt.bindText(1, argument)
                stmt.bindText(2, argument)
                if (stmt.step()) stmt.getLong(0).toInt() else 0
            } finally {
                stmt.close()
            }
        }
        7 -> {
            val connection = p1 as SQLiteConnection
            // Removes every scheduled event for a client id and returns how many rows the delete
            // removed.
            val stmt = connection.prepare("DELETE FROM scheduled_events WHERE client_id = ?")
            try {
                stmt.bindText(1, argument)
                stmt.step()
                // This is read after step and before close, so the count reflects this DELETE.
                // Three events for the client return 3; an unknown client returns 0.
                getTotalChangedRows(connection)
            } finally {
                stmt.close()
            }
        }
        8 -> {
            val connection = p1 as SQLiteConnection
            // Works like kind 7 but matches on the event id column and returns how many rows were
            // removed.
            val stmt = connection.prepare("DELETE FROM scheduled_events WHERE id = ?")
            try {
                stmt.bindText(1, argument)
                stmt.step()
                getTotalChangedRows(connection)
            } finally {
                stmt.close()
            }
        }
        9 -> {
            // Loads the daily summary whose date text equals argument exactly, or null when there
            // is none.
            val stmt = (p1 as SQLiteConnection).prepare("SELECT * FROM analytics_daily_summary WHERE date = ?")
            try {
                stmt.bindText(1, argument)
                val idx = getColumnIndexOrThrow(stmt, "id")
                val idx2 = getColumnIndexOrThrow(stmt, "date")
                val idx3 = getColumnIndexOrThrow(stmt, "journey_plays")
                val idx4 = getColumnIndexOrThrow(stmt, "total_listen_time_ms")
                val idx5 = getColumnIndexOrThrow(stmt, "journey_completions")
                val idx6 = getColumnIndexOrThrow(stmt, "affirmations_recorded")
                val idx7 = getColumnIndexOrThrow(stmt, "notifications_tapped")
                val idx8 = getColumnIndexOrThrow(stmt, "sessions_count")
                val idx9 = getColumnIndexOrThrow(stmt, "avg_session_duration_ms")
                val idx10 = getColumnIndexOrThrow(stmt, "journey_sessions")
                val idx11 = getColumnIndexOrThrow(stmt, "nudges_sent")
                val idx12 = getColumnIndexOrThrow(stmt, "nudges_tapped")
                val idx13 = getColumnIndexOrThrow(stmt, "user_voice_exposures")
                val idx14 = getColumnIndexOrThrow(stmt, "synced")
                // Counters are narrowed to Int, except id, total listen time and average session
                // duration, which stay Long. synced is true for any non-zero value.
                val result = if (stmt.step()) {
                    AnalyticsDailySummaryEntity(
                        id = stmt.getLong(idx),
                        date = stmt.getText(idx2),
                        journeyPlays = stmt.getLong(idx3).toInt(),
                        totalListenTimeMs = stmt.getLong(idx4),
                        journeyCompletions = stmt.getLong(idx5).toInt(),
                        affirmationsRecorded = stmt.getLong(idx6).toInt(),
                        notificationsTapped = stmt.getLong(idx7).toInt(),
                        sessionsCount = stmt.getLong(idx8).toInt(),
                        avgSessionDurationMs = stmt.getLong(idx9),
                        journeySessions = stmt.getLong(idx10).toInt(),
                        nudgesSent = stmt.getLong(idx11).toInt(),
                        nudgesTapped = stmt.getLong(idx12).toInt(),
                        userVoiceExposures = stmt.getLong(idx13).toInt(),
                        synced = stmt.getLong(idx14).toInt() != 0,
                    )
                } else {
                    null
                }
                result
            } finally {
                stmt.close()
            }
        }
        10 -> {
            // A null JSON object yields a null manifest instead of throwing.
            val json = p1 as JSONObject?
            if (json != null) {
                val content = json.optJSONObject("content")
                // argument serves only as the fallback client id when the JSON has no client_id
                // key.
                val clientId = json.optString("client_id", argument)
                // Lists in "content" take precedence over the top-level ones
                val categories: List<String> = content?.optJSONArray("categories")?.let { array ->
                    (0 until array.length()).map { array.getString(it) }
                } ?: json.optJSONArray("categories")?.let { array ->
                    (0 until array.length()).map { array.getString(it) }
                } ?: emptyList()
                // Voices follow the same rule as categories: content.voices first, then top-level
                // voices, else an empty list.
                val voices: List<String> = content?.optJSONArray("voices")?.let { array ->
                    (0 until array.length()).map { array.getString(it) }
                } ?: json.optJSONArray("voices")?.let { array ->
                    (0 until array.length()).map { array.getString(it) }
                } ?: emptyList()
                // Features are read only from the top level, never from content.
                val features: List<String> = json.optJSONArray("features")?.let { array ->
                    (0 until array.length()).map { array.getString(it) }
                } ?: emptyList()
                // Flags come from the content.features object. Values that optBoolean cannot read
                // as a boolean become false, and LinkedHashMap keeps the keys in the order keys()
                // returns them.
                val featureFlags: Map<String, Boolean> = content?.optJSONObject("features")?.let { flags ->
                    val map = LinkedHashMap<String, Boolean>()
                    val keys = flags.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        map[key] = flags.optBoolean(key, false)
                    }
                    map
                } ?: emptyMap()
                // A missing version becomes an empty string, and a missing app_version gives a
                // null appVersion.
                val version = json.optString("version", "")
                val appVersion = json.optJSONObject("app_version")?.let { AppVersionInfo.fromJson(it) }
                ContentManifest(clientId, categories, voices, features, featureFlags, version, appVersion)
            } else {
                null
            }
        }
        11 -> {
            // Counts the shares recorded for the given platform name.
            val stmt = (p1 as SQLiteConnection).prepare("SELECT COUNT(*) FROM social_shares WHERE platform = ?")
            try {
                stmt.bindText(1, argument)
                if (stmt.step()) stmt.getLong(0).toInt() else 0
            } finally {
                stmt.close()
            }
        }
        else -> {
            // Counts only the shares on that platform that granted a trial.
            val stmt = (p1 as SQLiteConnection).prepare("SELECT COUNT(*) FROM social_shares WHERE platform = ? AND trial_granted = 1")
            try {
                stmt.bindText(1, argument)
                if (stmt.step()) stmt.getLong(0).toInt() else 0
            } finally {
                stmt.close()
            }
        }
    }
}
