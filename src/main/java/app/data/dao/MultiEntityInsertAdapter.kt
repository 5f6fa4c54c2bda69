package app.data.dao

import app.db.adapters.JourneyUtils
import app.db.sqlite.RecordCursor
import com.velroren.sdk.android.data.db.UserRecordingEntity
import com.velroren.sdk.android.data.db.UxCategoryEntity
import com.dalsatro.app.analytics.data.AnalyticsDailySummaryEntity
import com.dalsatro.app.analytics.data.AnalyticsEventEntity
import com.dalsatro.app.journey.data.AffirmationRatingEntity
import com.dalsatro.app.retention.challenge.ChallengeDayEntity
import com.dalsatro.app.retention.challenge.ChallengeEntity
import com.dalsatro.app.social.data.SocialShareEntity

// One insert adapter shared by several DAOs; tableIndex selects the entity type and its statement.
class MultiEntityInsertAdapter(val tableIndex: Int) : JourneyUtils() {
    /**
     * Returns the whole INSERT statement, not just a table name. Any tableIndex outside 0..6,
     * including negative ones, selects the social_shares statement.
     */
    override fun tableName(): String = when (tableIndex) {
        0 -> "INSERT OR REPLACE INTO `user_recordings` (`id`,`user_id`,`affirmation_id`,`custom_text`,`perspective`,`file_path`,`duration_ms`,`created_at`,`rms_db`,`peak_db`,`gain_adjustment_db`,`sample_rate`,`override_active`,`kind`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        1 -> "INSERT OR REPLACE INTO `ux_categories` (`slug`,`display_name`,`emoji`,`sort_order`,`description`,`artwork_path`) VALUES (?,?,?,?,?,?)"
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next rowid for a new row.
        // A nonzero id replaces the row that has that id.
        2 -> "INSERT OR REPLACE INTO `affirmation_ratings` (`id`,`affirmation_id`,`is_favorite`,`is_blocked`,`created_at`,`updated_at`) VALUES (nullif(?, 0),?,?,?,?,?)"
        3 -> "INSERT OR REPLACE INTO `challenges` (`id`,`type`,`startDate`,`status`,`completedDays`,`currentStreak`,`bestStreak`,`pausedUntil`,`reminderTimeHHMM`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"
        4 -> "INSERT OR REPLACE INTO `challenge_days` (`challengeId`,`dayNumber`,`affirmationId`,`scheduledDate`,`status`,`recordingPath`,`notifiedAt`,`recordedAt`) VALUES (?,?,?,?,?,?,?,?)"
        // OR ABORT makes an existing id a constraint error instead of replacing the stored event.
        5 -> "INSERT OR ABORT INTO `analytics_events` (`id`,`event_name`,`event_data`,`timestamp`,`synced`,`consent_level`) VALUES (nullif(?, 0),?,?,?,?,?)"
        6 -> "INSERT OR REPLACE INTO `analytics_daily_summary` (`id`,`date`,`journey_plays`,`total_listen_time_ms`,`journey_completions`,`affirmations_recorded`,`notifications_tapped`,`sessions_count`,`avg_session_duration_ms`,`journey_sessions`,`nudges_sent`,`nudges_tapped`,`user_voice_exposures`,`synced`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)"
        else -> "INSERT OR IGNORE INTO `social_shares` (`id`,`platform`,`post_id_hash`,`trust_level`,`share_text_hash`,`attested_at_ms`,`trial_granted`,`trial_days_granted`,`server_confirmed`,`device_id_hash`,`bundle_id`,`share_type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"
    }
    /**
     * Binds the fields of v to the 1-based placeholders, in the column order of the matching
     * statement. v must be the entity type for tableIndex, or the cast throws ClassCastException.
     */
    override fun bindStatement(s: RecordCursor, v: Any) {
        when (tableIndex) {
            0 -> {
                val it = v as UserRecordingEntity
                s.setString(1, it.id)
                s.setString(2, it.userId)
                // When an optional field is null, its slot goes to removeAt instead of a setter.
                // The slot numbers in the two branches must match.
                it.affirmationId?.let { s.setString(3, it) } ?: s.removeAt(3)
                it.customText?.let { s.setString(4, it) } ?: s.removeAt(4)
                s.setString(5, it.perspective)
                s.setString(6, it.filePath)
                it.durationMs?.let { s.setLong(7, it.toLong()) } ?: s.removeAt(7)
                it.createdAt?.let { s.setLong(8, it) } ?: s.removeAt(8)
                it.rmsDb?.let {
                    // setDouble takes the value first and the slot index second, unlike setString
                    // and setLong.
                    s.setDouble(it.toDouble(), 9)
                } ?: s.removeAt(9)
                it.peakDb?.let {
                    s.setDouble(it.toDouble(), 10)
                } ?: s.removeAt(10)
                it.gainAdjustmentDb?.let {
                    s.setDouble(it.toDouble(), 11)
                } ?: s.removeAt(11)
                it.sampleRate?.let { s.setLong(12, it.toLong()) } ?: s.removeAt(12)
                // Booleans are written as integer 1 or 0, because SQLite has no boolean type.
                s.setLong(13, if (it.overrideActive) 1L else 0L)
                s.setString(14, it.kind)
            }
            1 -> {
                val it = v as UxCategoryEntity
                s.setString(1, it.slug)
                s.setString(2, it.displayName)
                s.setString(3, it.emoji)
                s.setLong(4, it.sortOrder)
                it.description?.let { s.setString(5, it) } ?: s.removeAt(5)
                it.artworkPath?.let { s.setString(6, it) } ?: s.removeAt(6)
            }
            2 -> {
                val it = v as AffirmationRatingEntity
                s.setLong(1, it.id)
                s.setString(2, it.affirmationId)
                s.setLong(3, if (it.isFavorite) 1L else 0L)
                s.setLong(4, if (it.isBlocked) 1L else 0L)
                s.setLong(5, it.createdAt)
                s.setLong(6, it.updatedAt)
            }
            3 -> {
                val it = v as ChallengeEntity
                s.setString(1, it.id)
                s.setString(2, it.type)
                s.setLong(3, it.startDate)
                s.setString(4, it.status)
                s.setLong(5, it.completedDays)
                s.setLong(6, it.currentStreak)
                s.setLong(7, it.bestStreak)
                it.pausedUntil?.let { s.setLong(8, it) } ?: s.removeAt(8)
                s.setString(9, it.reminderTimeHHMM)
                s.setLong(10, it.createdAt)
                s.setLong(11, it.updatedAt)
            }
            4 -> {
                val it = v as ChallengeDayEntity
                s.setString(1, it.challengeId)
                s.setLong(2, it.dayNumber)
                s.setString(3, it.affirmationId)
                s.setLong(4, it.scheduledDate)
                s.setString(5, it.status)
                it.recordingPath?.let { s.setString(6, it) } ?: s.removeAt(6)
                it.notifiedAt?.let { s.setLong(7, it) } ?: s.removeAt(7)
                it.recordedAt?.let { s.setLong(8, it) } ?: s.removeAt(8)
            }
            5 -> {
                val it = v as AnalyticsEventEntity
                s.setLong(1, it.id)
                s.setString(2, it.eventName)
                it.eventData?.let { s.setString(3, it) } ?: s.removeAt(3)
                s.setLong(4, it.timestamp)
                s.setLong(5, if (it.synced) 1L else 0L)
                s.setString(6, it.consentLevel)
            }
            6 -> {
                val it = v as AnalyticsDailySummaryEntity
                s.setLong(1, it.id)
                s.setString(2, it.date)
                s.setLong(3, it.journeyPlays)
                s.setLong(4, it.totalListenTimeMs)
                s.setLong(5, it.journeyCompletions)
                s.setLong(6, it.affirmationsRecorded)
                s.setLong(7, it.notificationsTapped)
                s.setLong(8, it.sessionsCount)
                s.setLong(9, it.avgSessionDurationMs)
                s.setLong(10, it.journeySessions)
                s.setLong(11, it.nudgesSent)
                s.setLong(12, it.nudgesTapped)
                s.setLong(13, it.userVoiceExposures)
                s.setLong(14, if (it.synced) 1L else 0L)
            }
            else -> {
                // social_shares uses OR IGNORE, so a share whose nonzero id already exists is
                // skipped without an error.
                val it = v as SocialShareEntity
                s.setLong(1, it.id)
                s.setString(2, it.platform)
                s.setString(3, it.postIdHash)
                s.setString(4, it.trustLevel)
                s.setString(5, it.shareTextHash)
                s.setLong(6, it.attestedAtMs)
                s.setLong(7, if (it.trialGranted) 1L else 0L)
                s.setLong(8, it.trialDaysGranted)
                s.setLong(9, if (it.serverConfirmed) 1L else 0L)
                s.setString(10, it.deviceIdHash)
                it.bundleId?.let { s.setString(11, it) } ?: s.removeAt(11)
                s.setString(12, it.shareType)
            }
        }
    }
}
