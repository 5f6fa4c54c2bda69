/*
 * Implements one function object whose body is chosen by `kind`. Depending on `kind`, it formats
 * values as labels, filters or keys map entries, runs queries on the `affirmation_ratings` and
 * `challenges` tables through an `SQLiteConnection`, tests `EducationSignals` thresholds, sets up
 * a JSON builder, handles an `AlarmItem`, or capitalizes a string. A caller picks `kind` once at
 * construction and must always pass the argument type that branch casts to. The only state is
 * `kind`, and every SQL branch closes its statement in `finally`, even when reading a row throws.
 */
package app.coherence

import androidx.sqlite.SQLiteConnection
import app.retention.EducationSignals
import app.ui2.AlarmItem
import com.dalsatro.app.journey.data.AffirmationRatingEntity
import com.dalsatro.app.retention.challenge.ChallengeEntity

/**
 * Single-argument lambdas merged into one class; [kind] selects the body.
 */
class QueryLambda(val kind: Int) : kotlin.jvm.functions.Function1<Any?, Any?> {

    /**
     * Each branch first casts `p1`, so an argument of the wrong type throws `ClassCastException`.
     * A `kind` not listed falls to `else`, which expects a `String`.
     */
    override operator fun invoke(p1: Any?): Any? {
        when (kind) {
            // Two-digit lowercase hex; byte 10 gives "0a" and byte -1 gives "ff", because `%x`
            // treats a negative `Byte` as unsigned.
            0 -> return run { p1 as Byte; "%02x".format(p1) }
            // Builds a label such as "a7(recent)" from the candidate's id and reason.
            1 -> return run { p1 as app.coherence.ScoredCandidate; "${p1.id}(${p1.reason})" }
            // The value must be a floating-point number or `%.2f` throws; a value of 1.5 under key
            // "k" gives "k=×1.50", with the decimal mark taken from the default locale.
            2 -> return run { p1 as Map.Entry<*, *>; "${p1.key}=×${"%.2f".format(p1.value)}" }
            // Keeps an entry only when its `PfFragment` status is exactly "active"; the match is
            // case-sensitive.
            4 -> return run { p1 as Map.Entry<*,*>; (p1.value as app.coherence.PfFragment).status == "active" }
            5 -> return run { p1 as Map.Entry<*,*>; p1.key as String }
            // Accepts every `EdgeRef` unconditionally.
            7 -> return run { p1 as resonance.walk.EdgeRef; true }
            8 -> return run {
                p1 as SQLiteConnection
                // Returns the ids of favorited affirmations; with no `ORDER BY`, their order is
                // not fixed.
                val statement = p1.prepare("SELECT affirmation_id FROM affirmation_ratings WHERE is_favorite = 1")
                try {
                    val list = ArrayList<String>()
                    // `step()` advances one row and returns false once rows run out, so an empty
                    // table yields an empty list.
                    while (statement.step()) list.add(statement.getText(0))
                    list
                }
                finally { statement.close() }
            }
            9 -> return run {
                p1 as SQLiteConnection
                val statement = p1.prepare("SELECT `affirmation_ratings`.`id` AS `id`, `affirmation_ratings`.`affirmation_id` AS `affirmation_id`, `affirmation_ratings`.`is_favorite` AS `is_favorite`, `affirmation_ratings`.`is_blocked` AS `is_blocked`, `affirmation_ratings`.`created_at` AS `created_at`, `affirmation_ratings`.`updated_at` AS `updated_at` FROM affirmation_ratings WHERE is_blocked = 1")
                try {
                    val list = ArrayList<AffirmationRatingEntity>()
                    // Reads columns by position in the `SELECT` order; the stored 0/1 flags become
                    // booleans through `!= 0`.
                    while (statement.step()) list.add(AffirmationRatingEntity(statement.getLong(0),statement.getText(1),statement.getLong(2).toInt()!=0,statement.getLong(3).toInt()!=0,statement.getLong(4),statement.getLong(5)))
                    list
                }
                finally { statement.close() }
            }
            10 -> return run {
                p1 as SQLiteConnection
                val statement = p1.prepare("SELECT affirmation_id FROM affirmation_ratings WHERE is_blocked = 1")
                try {
                    val list = ArrayList<String>()
                    while (statement.step()) list.add(statement.getText(0))
                    list
                }
                finally { statement.close() }
            }
            11 -> return run {
                p1 as SQLiteConnection
                val statement = p1.prepare("SELECT COUNT(*) FROM affirmation_ratings WHERE is_favorite = 1 OR is_blocked = 1")
                // `COUNT(*)` always returns one row, so the 0 fallback is only a guard; a row that
                // is both favorite and blocked counts once.
                try { if (statement.step()) statement.getLong(0).toInt() else 0 }
                finally { statement.close() }
            }
            12 -> return run {
                p1 as SQLiteConnection
                val statement = p1.prepare("DELETE FROM affirmation_ratings")
                // A single `step()` runs the `DELETE`, removing every rating row; the branch
                // returns `Unit`.
                try { statement.step(); Unit}
                finally { statement.close() }
            }
            13 -> return run {
                p1 as SQLiteConnection
                // Favorites come back with the most recently updated first.
                val statement = p1.prepare("SELECT `affirmation_ratings`.`id` AS `id`, `affirmation_ratings`.`affirmation_id` AS `affirmation_id`, `affirmation_ratings`.`is_favorite` AS `is_favorite`, `affirmation_ratings`.`is_blocked` AS `is_blocked`, `affirmation_ratings`.`created_at` AS `created_at`, `affirmation_ratings`.`updated_at` AS `updated_at` FROM affirmation_ratings WHERE is_favorite = 1 ORDER BY updated_at DESC")
                try {
                    val list = ArrayList<AffirmationRatingEntity>()
                    while (statement.step()) list.add(AffirmationRatingEntity(statement.getLong(0),statement.getText(1),statement.getLong(2).toInt()!=0,statement.getLong(3).toInt()!=0,statement.getLong(4),statement.getLong(5)))
                    list
                }
                finally { statement.close() }
            }
            14 -> return run {
                // True only without the bonus recording and from day 7 onward; for example, day 7
                // is true and day 6 is false.
                val s = p1 as EducationSignals; !s.hasBonusCollectionRecording && s.daysSinceInstall >= 7
            }
            15 -> return run { val s = p1 as EducationSignals; s.journeyCount >= 5 }
            // Needs both zero recordings and at least 8 journeys; 8 journeys with one recording
            // gives false.
            16 -> return run { val s = p1 as EducationSignals; s.recordingCount == 0 && s.journeyCount >= 8 }
            17 -> return run { val s = p1 as EducationSignals; s.journeyCount >= 12 }
            18 -> return run { val s = p1 as EducationSignals; s.journeyCount >= 20 }
            // True once 10 journeys are reached, provided in-app feedback has not been submitted.
            19 -> return run { val s = p1 as EducationSignals; !s.hasSubmittedInAppFeedback && s.journeyCount >= 10 }
            20 -> return run {
                p1 as SQLiteConnection
                // `LIMIT 1` returns at most one active challenge, and with no `ORDER BY` it is
                // unspecified which one when several are active.
                val statement = p1.prepare("SELECT `challenges`.`id` AS `id`, `challenges`.`type` AS `type`, `challenges`.`startDate` AS `startDate`, `challenges`.`status` AS `status`, `challenges`.`completedDays` AS `completedDays`, `challenges`.`currentStreak` AS `currentStreak`, `challenges`.`bestStreak` AS `bestStreak`, `challenges`.`pausedUntil` AS `pausedUntil`, `challenges`.`reminderTimeHHMM` AS `reminderTimeHHMM`, `challenges`.`createdAt` AS `createdAt`, `challenges`.`updatedAt` AS `updatedAt` FROM challenges WHERE status = 'ACTIVE' LIMIT 1")
                // Only `pausedUntil` at index 7 is checked with `isNull` and may become null; the
                // branch returns null when no row matches.
                try { if (statement.step()) ChallengeEntity(statement.getText(0),statement.getText(1),statement.getLong(2),statement.getText(3),statement.getLong(4).toInt(),statement.getLong(5).toInt(),statement.getLong(6).toInt(),if (statement.isNull(7)) null else statement.getLong(7),statement.getText(8),statement.getLong(9),statement.getLong(10)) else null }
                finally { statement.close() }
            }
            21 -> return run {
                p1 as SQLiteConnection
                // Picks the most recently created challenge, whatever its status.
                val statement = p1.prepare("SELECT `challenges`.`id` AS `id`, `challenges`.`type` AS `type`, `challenges`.`startDate` AS `startDate`, `challenges`.`status` AS `status`, `challenges`.`completedDays` AS `completedDays`, `challenges`.`currentStreak` AS `currentStreak`, `challenges`.`bestStreak` AS `bestStreak`, `challenges`.`pausedUntil` AS `pausedUntil`, `challenges`.`reminderTimeHHMM` AS `reminderTimeHHMM`, `challenges`.`createdAt` AS `createdAt`, `challenges`.`updatedAt` AS `updatedAt` FROM challenges ORDER BY createdAt DESC LIMIT 1")
                try { if (statement.step()) ChallengeEntity(statement.getText(0),statement.getText(1),statement.getLong(2),statement.getText(3),statement.getLong(4).toInt(),statement.getLong(5).toInt(),statement.getLong(6).toInt(),if (statement.isNull(7)) null else statement.getLong(7),statement.getText(8),statement.getLong(9),statement.getLong(10)) else null }
                finally { statement.close() }
            }
            // Makes the JSON configuration encode default property values and skip unknown keys
            // when decoding.
            23 -> return run { p1 as kotlinx.serialization.json.JsonBuilder; p1.encodeDefaults = true; p1.ignoreUnknownKeys = true }
            24 -> return run { p1 as AlarmItem; Unit }
            25 -> return run { p1 as AlarmItem; Unit }
            26 -> return run { p1 as AlarmItem; Unit }
            // Ignores the item and returns false for it.
            27 -> return run { p1 as AlarmItem; false }
            // Uppercases only the first character in title case, so "hello" becomes "Hello"; an
            // empty string is returned unchanged.
            28 -> return run { p1 as String; p1.replaceFirstChar { it.titlecase() } }
            else -> return run { p1 as String; p1.replaceFirstChar { it.titlecase() } }
        }
    }
}
