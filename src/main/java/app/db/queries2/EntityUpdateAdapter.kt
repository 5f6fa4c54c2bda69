/*
 * Turns a fixed table index into one SQL statement and a matching binder for one entity type, so a
 * single adapter class serves deletes and full-row updates across fourteen tables: one for each
 * index from 0 to 12, and one for any other value. createQuery picks the SQL text. bind fills its
 * ? placeholders from the entity, cast to the type that index expects, in the same left-to-right
 * order as the columns in the SQL. Both methods switch on tableIndex, which is fixed at
 * construction, so one instance always pairs one statement with one binder. Room's
 * EntityDeleteOrUpdateAdapter base class prepares this SQL and calls bind for each entity it is
 * given.
 */
package app.db.queries2

import androidx.sqlite.SQLiteStatement
import com.velroren.sdk.android.data.db.AffirmationEntity
import com.velroren.sdk.android.data.db.BundleInstallEntity
import com.velroren.sdk.android.data.db.PendingCollectionEntity
import com.velroren.sdk.android.data.db.SessionRecordEntity
import com.velroren.sdk.android.data.db.UserAffirmationEntity
import com.velroren.sdk.android.data.db.UserProfileEntity
import com.velroren.sdk.android.data.db.UxCategoryEntity
import com.dalsatro.app.data.db.DownloadQueueEntity
import com.dalsatro.app.data.db.FocusTimeBlockEntity
import com.dalsatro.app.data.db.ProgramSettingsEntity
import com.dalsatro.app.data.db.UserProgressEntity
import com.dalsatro.app.data.db.journey.FavoriteJourneyEntity
import com.dalsatro.app.retention.challenge.ChallengeDayEntity
import com.dalsatro.app.retention.challenge.ChallengeEntity
import androidx.room.EntityDeleteOrUpdateAdapter

// tableIndex selects which entity's delete/update statement and bindings this adapter handles.
public class EntityUpdateAdapter(
  @JvmField public val tableIndex: Int,
) : EntityDeleteOrUpdateAdapter<Any?>() {
  /**
   * Returns the SQL for tableIndex, and any value outside 0 to 12, including a negative one, falls
   * through to the challenge_days update. Every ? is filled by position in bind. Adding, removing
   * or reordering a column here needs the same change in that index's bind branch, or values land
   * in the wrong columns.
   */
  public override fun createQuery(): String = when (tableIndex) {
    // The delete branches (0, 3 and 4) each have a single placeholder for the key, so their bind
    // branches set only index 1.
    0 -> "DELETE FROM `download_queue` WHERE `id` = ?"
    // UPDATE OR ABORT makes SQLite abort the statement and undo its changes if the new row breaks
    // a constraint. The key column appears both in SET and in WHERE, and bind gives it the same
    // value at both places, so the row's key is rewritten with its current value.
    1 -> "UPDATE OR ABORT `focus_time_blocks` SET `id` = ?,`user_id` = ?,`start_hour` = ?,`start_minute` = ?,`end_hour` = ?,`end_minute` = ?,`repeat_monday` = ?,`repeat_tuesday` = ?,`repeat_wednesday` = ?,`repeat_thursday` = ?,`repeat_friday` = ?,`repeat_saturday` = ?,`repeat_sunday` = ?,`block_all_notifications` = ?,`allow_focus_content` = ?,`description` = ?,`is_active` = ?,`created_at` = ?,`updated_at` = ? WHERE `id` = ?"
    2 -> "UPDATE OR ABORT `program_settings` SET `id` = ?,`user_id` = ?,`focus_times` = ?,`life_area_priorities` = ?,`content_mix` = ?,`nudge_style` = ?,`notification_sound_id` = ?,`theme` = ?,`created_at` = ?,`updated_at` = ? WHERE `id` = ?"
    3 -> "DELETE FROM `user_progress` WHERE `user_id` = ?"
    4 -> "DELETE FROM `favorite_journeys` WHERE `id` = ?"
    // Plain UPDATE uses SQLite's default conflict handling, which is ABORT, so on a constraint
    // violation it behaves like the OR ABORT branches.
    5 -> "UPDATE `ux_categories` SET `slug` = ?,`display_name` = ?,`emoji` = ?,`sort_order` = ?,`description` = ?,`artwork_path` = ? WHERE `slug` = ?"
    6 -> "UPDATE `affirmations` SET `id` = ?,`canonical_text` = ?,`ux_category` = ?,`theme` = ?,`circuit` = ?,`belief_system` = ?,`content_rating` = ?,`subliminal_safe` = ?,`word_count` = ?,`sort_order` = ?,`sibling_group_id` = ?,`concept_group_id` = ? WHERE `id` = ?"
    7 -> "UPDATE OR ABORT `bundle_installs` SET `bundle_id` = ?,`bundle_type` = ?,`display_name` = ?,`schema_version` = ?,`status` = ?,`manifest_path` = ?,`installed_at` = ?,`updated_at` = ?,`installed_segments_archive_sha256` = ? WHERE `bundle_id` = ?"
    // Twenty-six SET columns plus the WHERE session_id make 27 placeholders, which must match
    // bind's indexes 1 to 27 for this branch.
    8 -> "UPDATE OR ABORT `session_records` SET `session_id` = ?,`user_id` = ?,`journey_id` = ?,`journey_type` = ?,`theme` = ?,`status` = ?,`started_at` = ?,`ended_at` = ?,`listen_duration_ms` = ?,`max_position_ms` = ?,`was_completed` = ?,`stop_reason` = ?,`assembled_duration_ms` = ?,`assembled_cycle_count` = ?,`assembled_affirmation_count` = ?,`assembled_subliminal_count` = ?,`conscious_affirmations_heard` = ?,`subliminal_affirmations_heard` = ?,`total_segments_heard` = ?,`cycles_completed` = ?,`cycles_partial` = ?,`config_snapshot` = ?,`device_tier` = ?,`requested_duration_ms` = ?,`fragment_pf_count` = ?,`fragment_sf_count` = ? WHERE `session_id` = ?"
    9 -> "UPDATE OR ABORT `pending_collections` SET `bundle_id` = ?,`manifest_json` = ?,`audio_extracted_at` = ?,`artwork_extracted_at` = ?,`ce_delta_parsed_at` = ?,`created_at` = ? WHERE `bundle_id` = ?"
    10 -> "UPDATE OR ABORT `user_affirmations` SET `id` = ?,`user_id` = ?,`text` = ?,`perspective` = ?,`ux_category` = ?,`custom_theme` = ?,`is_active` = ?,`created_at` = ?,`updated_at` = ?,`origin` = ? WHERE `id` = ?"
    11 -> "UPDATE OR ABORT `user_profile` SET `user_id` = ?,`display_name` = ?,`gender` = ?,`worldview` = ?,`i_voice_preference` = ?,`encrypt_recordings` = ?,`created_at` = ?,`updated_at` = ? WHERE `user_id` = ?"
    // These column names are camelCase rather than snake_case like most other tables, so they must
    // be written exactly this way when editing.
    12 -> "UPDATE OR ABORT `challenges` SET `id` = ?,`type` = ?,`startDate` = ?,`status` = ?,`completedDays` = ?,`currentStreak` = ?,`bestStreak` = ?,`pausedUntil` = ?,`reminderTimeHHMM` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `id` = ?"
    else -> "UPDATE OR ABORT `challenge_days` SET `challengeId` = ?,`dayNumber` = ?,`affirmationId` = ?,`scheduledDate` = ?,`status` = ?,`recordingPath` = ?,`notifiedAt` = ?,`recordedAt` = ? WHERE `challengeId` = ? AND `dayNumber` = ?"
  }

  /**
   * Fills the statement from createQuery using 1-based placeholder indexes. The cast at the top of
   * each branch throws if entity is null or of another class, so the caller must pass only the
   * entity type that matches tableIndex. Booleans become 1 or 0 through bindLong, and numeric
   * fields are converted with toLong. Nullable fields bind SQL NULL instead of skipping an index,
   * so later positions stay aligned.
   */
  public override fun bind(statement: SQLiteStatement, entity: Any?): Unit = when (tableIndex) {
    0 -> {
      val _item = entity as DownloadQueueEntity
      // Binds the numeric id to the single placeholder of the download_queue delete.
      statement.bindLong(1, _item.id)
    }
    1 -> {
      val _item = entity as FocusTimeBlockEntity
      // Index 1 sets the id column, and index 20 binds the same id again for the WHERE clause.
      statement.bindLong(1, _item.id)
      statement.bindText(2, _item.userId)
      statement.bindLong(3, _item.startHour.toLong())
      statement.bindLong(4, _item.startMinute.toLong())
      statement.bindLong(5, _item.endHour.toLong())
      statement.bindLong(6, _item.endMinute.toLong())
      // Booleans are stored as integers. repeatMonday true binds 1 at index 7 and false binds 0.
      // The same pattern covers each weekday up to Sunday at index 13.
      val _tmp: Int = if (_item.repeatMonday) 1 else 0
      statement.bindLong(7, _tmp.toLong())
      val _tmp_1: Int = if (_item.repeatTuesday) 1 else 0
      statement.bindLong(8, _tmp_1.toLong())
      val _tmp_2: Int = if (_item.repeatWednesday) 1 else 0
      statement.bindLong(9, _tmp_2.toLong())
      val _tmp_3: Int = if (_item.repeatThursday) 1 else 0
      statement.bindLong(10, _tmp_3.toLong())
      val _tmp_4: Int = if (_item.repeatFriday) 1 else 0
      statement.bindLong(11, _tmp_4.toLong())
      val _tmp_5: Int = if (_item.repeatSaturday) 1 else 0
      statement.bindLong(12, _tmp_5.toLong())
      val _tmp_6: Int = if (_item.repeatSunday) 1 else 0
      statement.bindLong(13, _tmp_6.toLong())
      val _tmp_7: Int = if (_item.blockAllNotifications) 1 else 0
      statement.bindLong(14, _tmp_7.toLong())
      val _tmp_8: Int = if (_item.allowFocusContent) 1 else 0
      statement.bindLong(15, _tmp_8.toLong())
      // Every listed column is overwritten, so a null description binds NULL at 16 and clears any
      // description stored in the row.
      val _tmpDescription: String? = _item.description
      if (_tmpDescription == null) {
        statement.bindNull(16)
      } else {
        statement.bindText(16, _tmpDescription)
      }
      val _tmp_9: Int = if (_item.isActive) 1 else 0
      statement.bindLong(17, _tmp_9.toLong())
      // The timestamps are bound as given, and nothing here refreshes updatedAt, so the caller
      // must set it before updating.
      statement.bindLong(18, _item.createdAt)
      statement.bindLong(19, _item.updatedAt)
      // The twentieth placeholder is the WHERE id. If no row has this id, the UPDATE changes
      // nothing and raises no error.
      statement.bindLong(20, _item.id)
    }
    2 -> {
      val _item = entity as ProgramSettingsEntity
      statement.bindLong(1, _item.id)
      statement.bindText(2, _item.userId)
      statement.bindText(3, _item.focusTimes)
      statement.bindText(4, _item.lifeAreaPriorities)
      statement.bindText(5, _item.contentMix)
      statement.bindText(6, _item.nudgeStyle)
      statement.bindText(7, _item.notificationSoundId)
      statement.bindText(8, _item.theme)
      statement.bindLong(9, _item.createdAt)
      statement.bindLong(10, _item.updatedAt)
      // Index 11 repeats id for the WHERE clause, the last of this branch's eleven placeholders.
      statement.bindLong(11, _item.id)
    }
    3 -> {
      val _item = entity as UserProgressEntity
      // user_progress rows are deleted by the user_id text, not by a numeric id, so index 1 takes
      // userId.
      statement.bindText(1, _item.userId)
    }
    4 -> {
      val _item = entity as FavoriteJourneyEntity
      // Deletes the favorite_journeys row whose numeric id matches this entity.
      statement.bindLong(1, _item.id)
    }
    5 -> {
      val _item = entity as UxCategoryEntity
      // The slug is both the new value at index 1 and the WHERE key at index 7, so the update
      // leaves the row's slug unchanged.
      statement.bindText(1, _item.slug)
      statement.bindText(2, _item.displayName)
      statement.bindText(3, _item.emoji)
      statement.bindLong(4, _item.sortOrder.toLong())
      // description and artworkPath are nullable. Each binds NULL at its own index (5 or 6) when
      // absent.
      val _tmpDescription_1: String? = _item.description
      if (_tmpDescription_1 == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, _tmpDescription_1)
      }
      val _tmpArtworkPath: String? = _item.artworkPath
      if (_tmpArtworkPath == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, _tmpArtworkPath)
      }
      statement.bindText(7, _item.slug)
    }
    6 -> {
      val _item = entity as AffirmationEntity
      statement.bindText(1, _item.id)
      statement.bindText(2, _item.canonicalText)
      statement.bindText(3, _item.uxCategory)
      statement.bindText(4, _item.theme)
      // circuit is converted with toLong, so, for example, 2 binds as 2L at index 5.
      statement.bindLong(5, _item.circuit.toLong())
      statement.bindText(6, _item.beliefSystem)
      statement.bindText(7, _item.contentRating)
      val _tmp_10: Int = if (_item.subliminalSafe) 1 else 0
      statement.bindLong(8, _tmp_10.toLong())
      // A null wordCount binds NULL at index 9. Otherwise, for example, 12 binds as the long 12.
      val _tmpWordCount: Int? = _item.wordCount
      if (_tmpWordCount == null) {
        statement.bindNull(9)
      } else {
        statement.bindLong(9, _tmpWordCount.toLong())
      }
      statement.bindLong(10, _item.sortOrder.toLong())
      val _tmpSiblingGroupId: String? = _item.siblingGroupId
      if (_tmpSiblingGroupId == null) {
        statement.bindNull(11)
      } else {
        statement.bindText(11, _tmpSiblingGroupId)
      }
      val _tmpConceptGroupId: String? = _item.conceptGroupId
      if (_tmpConceptGroupId == null) {
        statement.bindNull(12)
      } else {
        statement.bindText(12, _tmpConceptGroupId)
      }
      // Index 13 is the WHERE id, the last of thirteen placeholders.
      statement.bindText(13, _item.id)
    }
    7 -> {
      val _item = entity as BundleInstallEntity
      // bundleId is the key: it is set at index 1 and matched at index 10.
      statement.bindText(1, _item.bundleId)
      statement.bindText(2, _item.bundleType)
      statement.bindText(3, _item.displayName)
      statement.bindLong(4, _item.schemaVersion.toLong())
      statement.bindText(5, _item.status)
      val _tmpManifestPath: String? = _item.manifestPath
      if (_tmpManifestPath == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, _tmpManifestPath)
      }
      statement.bindLong(7, _item.installedAt)
      statement.bindLong(8, _item.updatedAt)
      // A missing archive hash binds NULL at index 9, which clears any hash already stored for the
      // bundle.
      val _tmpInstalledSegmentsArchiveSha256: String? = _item.installedSegmentsArchiveSha256
      if (_tmpInstalledSegmentsArchiveSha256 == null) {
        statement.bindNull(9)
      } else {
        statement.bindText(9, _tmpInstalledSegmentsArchiveSha256)
      }
      statement.bindText(10, _item.bundleId)
    }
    8 -> {
      val _item = entity as SessionRecordEntity
      statement.bindText(1, _item.sessionId)
      statement.bindText(2, _item.userId)
      statement.bindText(3, _item.journeyId)
      statement.bindText(4, _item.journeyType)
      val _tmpTheme: String? = _item.theme
      if (_tmpTheme == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, _tmpTheme)
      }
      statement.bindText(6, _item.status)
      statement.bindLong(7, _item.startedAt)
      // A null endedAt binds NULL at index 8. Otherwise the Long is bound unchanged.
      val _tmpEndedAt: Long? = _item.endedAt
      if (_tmpEndedAt == null) {
        statement.bindNull(8)
      } else {
        statement.bindLong(8, _tmpEndedAt)
      }
      // These durations are converted with toLong before binding, as are all the counters down to
      // fragmentSfCount.
      statement.bindLong(9, _item.listenDurationMs.toLong())
      statement.bindLong(10, _item.maxPositionMs.toLong())
      val _tmp_11: Int = if (_item.wasCompleted) 1 else 0
      statement.bindLong(11, _tmp_11.toLong())
      val _tmpStopReason: String? = _item.stopReason
      if (_tmpStopReason == null) {
        statement.bindNull(12)
      } else {
        statement.bindText(12, _tmpStopReason)
      }
      // Indexes 13 to 21 take the assembled and heard counters in the exact column order of the
      // SQL, so a swap here would silently store one counter in another's column.
      statement.bindLong(13, _item.assembledDurationMs.toLong())
      statement.bindLong(14, _item.assembledCycleCount.toLong())
      statement.bindLong(15, _item.assembledAffirmationCount.toLong())
      statement.bindLong(16, _item.assembledSubliminalCount.toLong())
      statement.bindLong(17, _item.consciousAffirmationsHeard.toLong())
      statement.bindLong(18, _item.subliminalAffirmationsHeard.toLong())
      statement.bindLong(19, _item.totalSegmentsHeard.toLong())
      statement.bindLong(20, _item.cyclesCompleted.toLong())
      statement.bindLong(21, _item.cyclesPartial.toLong())
      val _tmpConfigSnapshot: String? = _item.configSnapshot
      if (_tmpConfigSnapshot == null) {
        statement.bindNull(22)
      } else {
        statement.bindText(22, _tmpConfigSnapshot)
      }
      // deviceTier is bound as text with no null check, while configSnapshot just above is
      // checked.
      statement.bindText(23, _item.deviceTier)
      statement.bindLong(24, _item.requestedDurationMs.toLong())
      statement.bindLong(25, _item.fragmentPfCount.toLong())
      statement.bindLong(26, _item.fragmentSfCount.toLong())
      // The 27th placeholder is the WHERE session_id.
      statement.bindText(27, _item.sessionId)
    }
    9 -> {
      val _item = entity as PendingCollectionEntity
      statement.bindText(1, _item.bundleId)
      statement.bindText(2, _item.manifestJson)
      // Each of the three timestamps is nullable and binds NULL when unset. An update carrying a
      // null timestamp therefore clears one stored earlier.
      val _tmpAudioExtractedAt: Long? = _item.audioExtractedAt
      if (_tmpAudioExtractedAt == null) {
        statement.bindNull(3)
      } else {
        statement.bindLong(3, _tmpAudioExtractedAt)
      }
      val _tmpArtworkExtractedAt: Long? = _item.artworkExtractedAt
      if (_tmpArtworkExtractedAt == null) {
        statement.bindNull(4)
      } else {
        statement.bindLong(4, _tmpArtworkExtractedAt)
      }
      val _tmpCeDeltaParsedAt: Long? = _item.ceDeltaParsedAt
      if (_tmpCeDeltaParsedAt == null) {
        statement.bindNull(5)
      } else {
        statement.bindLong(5, _tmpCeDeltaParsedAt)
      }
      statement.bindLong(6, _item.createdAt)
      // bundleId at index 7 matches the WHERE clause, while at index 1 it rewrites the key with
      // the same value.
      statement.bindText(7, _item.bundleId)
    }
    10 -> {
      val _item = entity as UserAffirmationEntity
      // id, userId, text, perspective and uxCategory are bound as text with no null checks.
      statement.bindText(1, _item.id)
      statement.bindText(2, _item.userId)
      statement.bindText(3, _item.text)
      statement.bindText(4, _item.perspective)
      statement.bindText(5, _item.uxCategory)
      val _tmpCustomTheme: String? = _item.customTheme
      if (_tmpCustomTheme == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, _tmpCustomTheme)
      }
      // isActive true binds 1 and false binds 0 at index 7.
      val _tmp_12: Int = if (_item.isActive) 1 else 0
      statement.bindLong(7, _tmp_12.toLong())
      statement.bindLong(8, _item.createdAt)
      statement.bindLong(9, _item.updatedAt)
      val _tmpOrigin: String? = _item.origin
      if (_tmpOrigin == null) {
        statement.bindNull(10)
      } else {
        statement.bindText(10, _tmpOrigin)
      }
      // Index 11 is the WHERE id.
      statement.bindText(11, _item.id)
    }
    11 -> {
      val _item = entity as UserProfileEntity
      // userId is the key: it is set at index 1 and matched again at index 9.
      statement.bindText(1, _item.userId)
      val _tmpDisplayName: String? = _item.displayName
      if (_tmpDisplayName == null) {
        statement.bindNull(2)
      } else {
        statement.bindText(2, _tmpDisplayName)
      }
      val _tmpGender: String? = _item.gender
      if (_tmpGender == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmpGender)
      }
      statement.bindText(4, _item.worldview)
      statement.bindText(5, _item.iVoicePreference)
      // encryptRecordings binds 1 when true and 0 when false.
      val _tmp_13: Int = if (_item.encryptRecordings) 1 else 0
      statement.bindLong(6, _tmp_13.toLong())
      // Unlike the other branches that bind createdAt and updatedAt, both are nullable here and
      // bind NULL when absent.
      val _tmpCreatedAt: Long? = _item.createdAt
      if (_tmpCreatedAt == null) {
        statement.bindNull(7)
      } else {
        statement.bindLong(7, _tmpCreatedAt)
      }
      val _tmpUpdatedAt: Long? = _item.updatedAt
      if (_tmpUpdatedAt == null) {
        statement.bindNull(8)
      } else {
        statement.bindLong(8, _tmpUpdatedAt)
      }
      statement.bindText(9, _item.userId)
    }
    12 -> {
      val _item = entity as ChallengeEntity
      statement.bindText(1, _item.id)
      statement.bindText(2, _item.type)
      // startDate is bound as the Long held by the entity, with no conversion.
      statement.bindLong(3, _item.startDate)
      statement.bindText(4, _item.status)
      statement.bindLong(5, _item.completedDays.toLong())
      statement.bindLong(6, _item.currentStreak.toLong())
      statement.bindLong(7, _item.bestStreak.toLong())
      val _tmpPausedUntil: Long? = _item.pausedUntil
      if (_tmpPausedUntil == null) {
        statement.bindNull(8)
      } else {
        statement.bindLong(8, _tmpPausedUntil)
      }
      // reminderTimeHHMM is bound as text as it stands, and its format is not checked here.
      statement.bindText(9, _item.reminderTimeHHMM)
      statement.bindLong(10, _item.createdAt)
      statement.bindLong(11, _item.updatedAt)
      // Index 12 repeats id for the WHERE clause.
      statement.bindText(12, _item.id)
    }
    else -> {
      // challenge_days has a two-column key: challengeId and dayNumber are set at indexes 1 and 2
      // and matched again at 9 and 10. For day 3 of a challenge, 3 binds at both index 2 and index
      // 10. This update can change a day's other columns but never moves the row to another day or
      // challenge.
      val _item = entity as ChallengeDayEntity
      statement.bindText(1, _item.challengeId)
      statement.bindLong(2, _item.dayNumber.toLong())
      statement.bindText(3, _item.affirmationId)
      statement.bindLong(4, _item.scheduledDate)
      statement.bindText(5, _item.status)
      // recordingPath, notifiedAt and recordedAt are nullable. Each binds NULL at index 6, 7 or 8
      // when absent, clearing any stored value.
      val _tmpRecordingPath: String? = _item.recordingPath
      if (_tmpRecordingPath == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, _tmpRecordingPath)
      }
      val _tmpNotifiedAt: Long? = _item.notifiedAt
      if (_tmpNotifiedAt == null) {
        statement.bindNull(7)
      } else {
        statement.bindLong(7, _tmpNotifiedAt)
      }
      val _tmpRecordedAt: Long? = _item.recordedAt
      if (_tmpRecordedAt == null) {
        statement.bindNull(8)
      } else {
        statement.bindLong(8, _tmpRecordedAt)
      }
      statement.bindText(9, _item.challengeId)
      // This is the last placeholder and the second half of the WHERE key, so both key parts
      // always come from the same entity.
      statement.bindLong(10, _item.dayNumber.toLong())
    }
  }
}
