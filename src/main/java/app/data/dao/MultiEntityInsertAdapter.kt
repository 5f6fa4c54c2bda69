/*
 * Writes rows of eight entity types through one Room insert adapter whose tableIndex picks both
 * the SQL text and the binding code. Room asks createQuery for the statement and then calls bind
 * for each value, so every value passed in must be the entity type that matches the index. Both
 * methods switch on the same index, and each bind branch fills positional parameters in the column
 * order of its INSERT string. Indexes 0 to 6 map to named tables, and any other index falls to the
 * social shares insert.
 */
package app.data.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.velroren.sdk.android.data.db.UserRecordingEntity
import com.velroren.sdk.android.data.db.UxCategoryEntity
import com.dalsatro.app.analytics.data.AnalyticsDailySummaryEntity
import com.dalsatro.app.analytics.data.AnalyticsEventEntity
import com.dalsatro.app.journey.data.AffirmationRatingEntity
import com.dalsatro.app.retention.challenge.ChallengeDayEntity
import com.dalsatro.app.retention.challenge.ChallengeEntity
import com.dalsatro.app.social.data.SocialShareEntity

// One insert adapter shared by several DAOs; tableIndex selects the entity type and its statement.
class MultiEntityInsertAdapter(val tableIndex: Int) : EntityInsertAdapter<Any>() {
    /**
     * Each conflict clause sets what happens when a row collides with an existing key. REPLACE
     * overwrites the old row, ABORT at index 5 fails the insert with an error, and IGNORE in the
     * else branch keeps the old row and silently skips the new one.
     */
    override fun createQuery(): String = when (tableIndex) {
        0 -> "INSERT OR REPLACE INTO `user_recordings` (`id`,`user_id`,`affirmation_id`,`custom_text`,`perspective`,`file_path`,`duration_ms`,`created_at`,`rms_db`,`peak_db`,`gain_adjustment_db`,`sample_rate`,`override_active`,`kind`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        1 -> "INSERT OR REPLACE INTO `ux_categories` (`slug`,`display_name`,`emoji`,`sort_order`,`description`,`artwork_path`) VALUES (?,?,?,?,?,?)"
        // nullif(?, 0) turns a bound id of 0 into NULL, which leaves the key to the database. For
        // example, an id of 0 becomes NULL, while an id of 7 stays 7 and, under REPLACE,
        // overwrites row 7. The same wrapper appears at indexes 5, 6 and the else branch.
        2 -> "INSERT OR REPLACE INTO `affirmation_ratings` (`id`,`affirmation_id`,`is_favorite`,`is_blocked`,`created_at`,`updated_at`) VALUES (nullif(?, 0),?,?,?,?,?)"
        3 -> "INSERT OR REPLACE INTO `challenges` (`id`,`type`,`startDate`,`status`,`completedDays`,`currentStreak`,`bestStreak`,`pausedUntil`,`reminderTimeHHMM`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"
        4 -> "INSERT OR REPLACE INTO `challenge_days` (`challengeId`,`dayNumber`,`affirmationId`,`scheduledDate`,`status`,`recordingPath`,`notifiedAt`,`recordedAt`) VALUES (?,?,?,?,?,?,?,?)"
        5 -> "INSERT OR ABORT INTO `analytics_events` (`id`,`event_name`,`event_data`,`timestamp`,`synced`,`consent_level`) VALUES (nullif(?, 0),?,?,?,?,?)"
        6 -> "INSERT OR REPLACE INTO `analytics_daily_summary` (`id`,`date`,`journey_plays`,`total_listen_time_ms`,`journey_completions`,`affirmations_recorded`,`notifications_tapped`,`sessions_count`,`avg_session_duration_ms`,`journey_sessions`,`nudges_sent`,`nudges_tapped`,`user_voice_exposures`,`synced`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)"
        else -> "INSERT OR IGNORE INTO `social_shares` (`id`,`platform`,`post_id_hash`,`trust_level`,`share_text_hash`,`attested_at_ms`,`trial_granted`,`trial_days_granted`,`server_confirmed`,`device_id_hash`,`bundle_id`,`share_type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"
    }
    /**
     * Parameter numbers start at 1 and must line up with the column list in createQuery. Adding,
     * removing or reordering a column means changing both methods together.
     */
    override fun bind(s: SQLiteStatement, v: Any) {
        when (tableIndex) {
            0 -> {
                // The cast throws ClassCastException if the adapter was built with an index that
                // does not match the value's type.
                val it = v as UserRecordingEntity
                s.bindText(1, it.id)
                s.bindText(2, it.userId)
                // A nullable field binds its value when present and SQL NULL otherwise. The same
                // let-or-bindNull pattern is used for every optional column below.
                it.affirmationId?.let { s.bindText(3, it) } ?: s.bindNull(3)
                it.customText?.let { s.bindText(4, it) } ?: s.bindNull(4)
                s.bindText(5, it.perspective)
                s.bindText(6, it.filePath)
                it.durationMs?.let { s.bindLong(7, it.toLong()) } ?: s.bindNull(7)
                it.createdAt?.let { s.bindLong(8, it) } ?: s.bindNull(8)
                it.rmsDb?.let {
                    s.bindDouble(9, it.toDouble())
                } ?: s.bindNull(9)
                it.peakDb?.let {
                    s.bindDouble(10, it.toDouble())
                } ?: s.bindNull(10)
                it.gainAdjustmentDb?.let {
                    s.bindDouble(11, it.toDouble())
                } ?: s.bindNull(11)
                it.sampleRate?.let { s.bindLong(12, it.toLong()) } ?: s.bindNull(12)
                // Booleans are stored as 1 for true and 0 for false, here and in every other
                // branch.
                s.bindLong(13, if (it.overrideActive) 1L else 0L)
                s.bindText(14, it.kind)
            }
            1 -> {
                val it = v as UxCategoryEntity
                s.bindText(1, it.slug)
                s.bindText(2, it.displayName)
                s.bindText(3, it.emoji)
                s.bindLong(4, it.sortOrder.toLong())
                it.description?.let { s.bindText(5, it) } ?: s.bindNull(5)
                it.artworkPath?.let { s.bindText(6, it) } ?: s.bindNull(6)
            }
            2 -> {
                val it = v as AffirmationRatingEntity
                // A rating id of 0 reaches nullif in the query and is stored as NULL rather than
                // 0.
                s.bindLong(1, it.id)
                s.bindText(2, it.affirmationId)
                s.bindLong(3, if (it.isFavorite) 1L else 0L)
                s.bindLong(4, if (it.isBlocked) 1L else 0L)
                s.bindLong(5, it.createdAt)
                s.bindLong(6, it.updatedAt)
            }
            3 -> {
                val it = v as ChallengeEntity
                s.bindText(1, it.id)
                s.bindText(2, it.type)
                s.bindLong(3, it.startDate)
                s.bindText(4, it.status)
                s.bindLong(5, it.completedDays.toLong())
                s.bindLong(6, it.currentStreak.toLong())
                s.bindLong(7, it.bestStreak.toLong())
                // pausedUntil is the only nullable column in this table. A missing value binds
                // NULL, and every other field here is required.
                it.pausedUntil?.let { s.bindLong(8, it) } ?: s.bindNull(8)
                s.bindText(9, it.reminderTimeHHMM)
                s.bindLong(10, it.createdAt)
                s.bindLong(11, it.updatedAt)
            }
            4 -> {
                val it = v as ChallengeDayEntity
                s.bindText(1, it.challengeId)
                s.bindLong(2, it.dayNumber.toLong())
                s.bindText(3, it.affirmationId)
                s.bindLong(4, it.scheduledDate)
                s.bindText(5, it.status)
                it.recordingPath?.let { s.bindText(6, it) } ?: s.bindNull(6)
                it.notifiedAt?.let { s.bindLong(7, it) } ?: s.bindNull(7)
                it.recordedAt?.let { s.bindLong(8, it) } ?: s.bindNull(8)
            }
            5 -> {
                val it = v as AnalyticsEventEntity
                // An event with id 0 gets a database-chosen key. A nonzero id that already exists
                // makes the whole insert fail, because this table uses ABORT.
                s.bindLong(1, it.id)
                s.bindText(2, it.eventName)
                it.eventData?.let { s.bindText(3, it) } ?: s.bindNull(3)
                s.bindLong(4, it.timestamp)
                s.bindLong(5, if (it.synced) 1L else 0L)
                s.bindText(6, it.consentLevel)
            }
            6 -> {
                val it = v as AnalyticsDailySummaryEntity
                // The Int counters below are widened with toLong, and the Long totals are bound
                // directly.
                s.bindLong(1, it.id)
                s.bindText(2, it.date)
                s.bindLong(3, it.journeyPlays.toLong())
                s.bindLong(4, it.totalListenTimeMs)
                s.bindLong(5, it.journeyCompletions.toLong())
                s.bindLong(6, it.affirmationsRecorded.toLong())
                s.bindLong(7, it.notificationsTapped.toLong())
                s.bindLong(8, it.sessionsCount.toLong())
                s.bindLong(9, it.avgSessionDurationMs)
                s.bindLong(10, it.journeySessions.toLong())
                s.bindLong(11, it.nudgesSent.toLong())
                s.bindLong(12, it.nudgesTapped.toLong())
                s.bindLong(13, it.userVoiceExposures.toLong())
                s.bindLong(14, if (it.synced) 1L else 0L)
            }
            else -> {
                // This branch serves every index outside 0 to 6, so an unexpected index is treated
                // as a social share.
                val it = v as SocialShareEntity
                s.bindLong(1, it.id)
                s.bindText(2, it.platform)
                s.bindText(3, it.postIdHash)
                s.bindText(4, it.trustLevel)
                s.bindText(5, it.shareTextHash)
                s.bindLong(6, it.attestedAtMs)
                s.bindLong(7, if (it.trialGranted) 1L else 0L)
                s.bindLong(8, it.trialDaysGranted.toLong())
                s.bindLong(9, if (it.serverConfirmed) 1L else 0L)
                s.bindText(10, it.deviceIdHash)
                // bundleId is the only optional column in a social share. A missing value is
                // stored as NULL.
                it.bundleId?.let { s.bindText(11, it) } ?: s.bindNull(11)
                s.bindText(12, it.shareType)
            }
        }
    }
}
