/*
 * Builds and fills SQL insert statements for twenty-nine tables through one Room insert adapter,
 * with the integer kind given at construction choosing the table. Room takes the SQL text from
 * createQuery, prepares it, and then passes each entity to bind. Both methods switch on the same
 * kind, so they must stay paired: for every kind, the columns named in the SQL are in the same
 * order as the 1-based ? parameters that bind fills. Kinds 0 to 28 each have their own table and
 * entity type. Every other value, negative ones included, reaches the else branch in both methods,
 * so the overrides table and its entity always stay matched. The only state is kind, so one
 * instance serves any number of inserts of that kind.
 */
package app.db.queries

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.velroren.sdk.android.data.db.AffirmationEntity
import com.velroren.sdk.android.data.db.AffirmationExposureAggregateEntity
import com.velroren.sdk.android.data.db.BundleInstallEntity
import com.velroren.sdk.android.data.db.CategoryRotationEntryEntity
import com.velroren.sdk.android.data.db.ExposureEntryEntity
import com.velroren.sdk.android.data.db.FragmentPmLinkEntity
import com.velroren.sdk.android.data.db.FragmentSfLinkEntity
import com.velroren.sdk.android.data.db.HarmonyPairEntity
import com.velroren.sdk.android.data.db.MusicInstallEntity
import com.velroren.sdk.android.data.db.NuggetPerceivedEntity
import com.velroren.sdk.android.data.db.PendingCollectionEntity
import com.velroren.sdk.android.data.db.SegmentEntity
import com.velroren.sdk.android.data.db.SegmentExposureEntity
import com.velroren.sdk.android.data.db.SessionRecordEntity
import com.velroren.sdk.android.data.db.UserAffirmationEntity
import com.velroren.sdk.android.data.db.UserOverrideEntity
import com.velroren.sdk.android.data.db.UserProfileEntity
import com.velroren.sdk.android.data.db.UxCategoryEntity
import com.dalsatro.app.data.db.FocusTimeBlockEntity
import com.dalsatro.app.data.db.ProgramSettingsEntity
import com.dalsatro.app.data.db.SnoozePeriodEntity
import com.dalsatro.app.data.db.journey.CategoryWeightEntity
import com.dalsatro.app.data.db.journey.FavoriteJourneyEntity
import com.dalsatro.app.data.db.journey.JourneyAgreementEntity
import com.dalsatro.app.data.db.journey.JourneyCustomisationEntity
import com.dalsatro.app.data.db.journey.JourneyUserPreferencesEntity
import com.dalsatro.app.data.preferences.impl.ClientPreferenceEntity
import com.dalsatro.app.music.data.MusicDownloadEntity
import com.dalsatro.app.music.data.MusicLicenseEntity
import com.dalsatro.app.player.data.ResumeStateEntity

/** Insert adapter shared by many entities; [kind] selects the table and the entity type bound. */
class MultiEntityInsertAdapter(
    private val kind: Int,
) : EntityInsertAdapter<Any?>() {
    /**
     * Returns a fixed string for each kind, with one ? per listed column. For example, kind 0
     * lists five columns and five placeholders, and bind fills indices 1 to 5 for that kind.
     * Adding or removing a column means changing the column list, the placeholder count and the
     * bind branch together. If bind uses an index past the last placeholder, SQLite rejects it as
     * out of range. A placeholder that bind never sets stays NULL.
     */
    override fun createQuery(): String =
        when (kind) {
            // With OR REPLACE, an insert that collides with a unique or primary key deletes the
            // stored row and writes this one, so saving the same license twice leaves one row
            // holding the newer values.
            0 -> "INSERT OR REPLACE INTO `music_licenses` (`track_id`,`device_key_material`,`expires_at_ms`,`signature`,`acquired_at_ms`) VALUES (?,?,?,?,?)"
            // Six columns and six placeholders, filled at indices 1 to 6 from MusicDownloadEntity.
            // OR REPLACE again makes a repeated insert overwrite the stored row instead of
            // failing.
            1 -> "INSERT OR REPLACE INTO `music_downloads` (`track_id`,`file_path`,`sha256_hash`,`download_state`,`downloaded_at_ms`,`file_size_bytes`) VALUES (?,?,?,?,?,?)"
            // The first placeholder is wrapped in nullif(?, 0): an id of 0 becomes SQL NULL and
            // any other id passes through unchanged. When the column is an integer primary key, a
            // block built with id 0 gets a new id from SQLite. A block with id 7 replaces row 7
            // because of OR REPLACE.
            2 -> "INSERT OR REPLACE INTO `focus_time_blocks` (`id`,`user_id`,`start_hour`,`start_minute`,`end_hour`,`end_minute`,`repeat_monday`,`repeat_tuesday`,`repeat_wednesday`,`repeat_thursday`,`repeat_friday`,`repeat_saturday`,`repeat_sunday`,`block_all_notifications`,`allow_focus_content`,`description`,`is_active`,`created_at`,`updated_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            // Uses the same nullif handling of id as kind 2, so an id of 0 reaches the table as
            // NULL, followed by nine bound columns.
            3 -> "INSERT OR REPLACE INTO `program_settings` (`id`,`user_id`,`focus_times`,`life_area_priorities`,`content_mix`,`nudge_style`,`notification_sound_id`,`theme`,`created_at`,`updated_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"
            // Uses the same nullif id rule. The seven columns match bind indices 1 to 7, and
            // reason is the only one that can be NULL.
            4 -> "INSERT OR REPLACE INTO `snooze_periods` (`id`,`user_id`,`start_time`,`end_time`,`reason`,`is_active`,`created_at`) VALUES (nullif(?, 0),?,?,?,?,?,?)"
            // Has no generated id. All four values come straight from the entity, so which row a
            // repeated insert replaces depends only on the supplied values and the table's keys.
            5 -> "INSERT OR REPLACE INTO `category_weights` (`user_id`,`category_slug`,`weight`,`updated_at`) VALUES (?,?,?,?)"
            // Fifteen columns, with nullif on id. Blend path, soundscape name, soundscape track
            // id, theme slugs and preset may reach the table as NULL when the entity fields are
            // null.
            6 -> "INSERT OR REPLACE INTO `favorite_journeys` (`id`,`journey_id`,`custom_name`,`category_emoji`,`voice_name`,`duration_ms`,`saved_at`,`blend_file_path`,`blend_duration_ms`,`blend_ready`,`soundscape_name`,`visual_effects_enabled`,`soundscape_track_id`,`theme_slugs`,`preset`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            // Applies nullif to id like the other auto-numbered tables. The version and time of
            // agreement are bound as integers.
            7 -> "INSERT OR REPLACE INTO `journey_agreements` (`id`,`journey_id`,`user_id`,`agreed_version`,`agreed_at`) VALUES (nullif(?, 0),?,?,?,?)"
            // Fourteen columns with no generated id. Only terms_agreed_at can be NULL here. The
            // three schedule columns are text, and the flags are stored as 0 or 1.
            8 -> "INSERT OR REPLACE INTO `journey_customisation` (`user_id`,`duration_ms`,`terms_agreed_at`,`pm_in_subliminal`,`pattern_variety`,`user_voice_in_subliminal`,`pitch_drop_semitones`,`toroidal_schedule`,`nine_d9_schedule`,`d9_schedule`,`has_customised`,`session_count`,`created_at`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            // Five columns. The three flags are stored as 0 or 1 and last_position_ms as an
            // integer.
            9 -> "INSERT OR REPLACE INTO `journey_user_preferences` (`journey_id`,`autoplay_enabled`,`autoplay_unlocked`,`loop_enabled`,`last_position_ms`) VALUES (?,?,?,?,?)"
            // Column names here and in kind 11 are camelCase, unlike the snake_case used
            // elsewhere. The quoted names must match the table's real column names exactly, or
            // preparing the statement fails.
            10 -> "INSERT OR REPLACE INTO `client_preferences` (`clientId`,`preferenceKey`,`preferenceValue`,`preferenceType`,`preferenceFile`,`lastModified`,`version`) VALUES (?,?,?,?,?,?,?)"
            // Six columns in camelCase. Position and duration are widened to integers in bind, and
            // lastPlayedMs is bound as is.
            11 -> "INSERT OR REPLACE INTO `resume_state` (`trackId`,`trackName`,`contentType`,`positionMs`,`durationMs`,`lastPlayedMs`) VALUES (?,?,?,?,?,?)"
            // A plain INSERT with no conflict clause. Unlike most kinds, a category that breaks a
            // unique or primary-key constraint makes the statement fail with a constraint error
            // instead of replacing the stored row.
            12 -> "INSERT INTO `ux_categories` (`slug`,`display_name`,`emoji`,`sort_order`,`description`,`artwork_path`) VALUES (?,?,?,?,?,?)"
            // Also a plain INSERT, like kind 12. A second affirmation with a conflicting key
            // raises an error rather than overwriting, so a batch insert stops at the first
            // duplicate.
            13 -> "INSERT INTO `affirmations` (`id`,`canonical_text`,`ux_category`,`theme`,`circuit`,`belief_system`,`content_rating`,`subliminal_safe`,`word_count`,`sort_order`,`sibling_group_id`,`concept_group_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"
            // Nine columns with OR REPLACE, so re-recording an install overwrites it.
            // manifest_path and installed_segments_archive_sha256 may be NULL.
            14 -> "INSERT OR REPLACE INTO `bundle_installs` (`bundle_id`,`bundle_type`,`display_name`,`schema_version`,`status`,`manifest_path`,`installed_at`,`updated_at`,`installed_segments_archive_sha256`) VALUES (?,?,?,?,?,?,?,?,?)"
            // With OR IGNORE, a link that collides with an existing row is skipped without error
            // and the stored row stays unchanged. nullif still turns an id of 0 into NULL.
            15 -> "INSERT OR IGNORE INTO `fragment_pm_links` (`id`,`fragment_pair_id`,`pm_pair_id`,`match_type`,`relevance_score`) VALUES (nullif(?, 0),?,?,?,?)"
            // Same conflict rule and nullif id handling as kind 15, but the linked columns here
            // are a segment id and an affirmation id.
            16 -> "INSERT OR IGNORE INTO `fragment_sf_links` (`id`,`sf_segment_id`,`pm_affirmation_id`,`match_type`,`relevance_score`) VALUES (nullif(?, 0),?,?,?,?)"
            // The widest statement: twenty-six columns and twenty-six placeholders, which bind
            // fills from index 1 (session_id) to index 26 (fragment_sf_count).
            17 -> "INSERT OR REPLACE INTO `session_records` (`session_id`,`user_id`,`journey_id`,`journey_type`,`theme`,`status`,`started_at`,`ended_at`,`listen_duration_ms`,`max_position_ms`,`was_completed`,`stop_reason`,`assembled_duration_ms`,`assembled_cycle_count`,`assembled_affirmation_count`,`assembled_subliminal_count`,`conscious_affirmations_heard`,`subliminal_affirmations_heard`,`total_segments_heard`,`cycles_completed`,`cycles_partial`,`config_snapshot`,`device_tier`,`requested_duration_ms`,`fragment_pf_count`,`fragment_sf_count`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            // The id is a text value taken from the entity with no nullif, so the caller must
            // supply each exposure's key. Sixteen placeholders in total.
            18 -> "INSERT OR REPLACE INTO `exposure_entries` (`id`,`session_id`,`affirmation_id`,`voice`,`layer`,`cycle_index`,`harmony_pair_id`,`segment_id`,`routing_lever`,`segment_start_ms`,`segment_end_ms`,`segment_duration_ms`,`exposure_status`,`heard_duration_ms`,`heard_percent`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            // Eleven columns. The four timestamp columns and the last aggregated session id may be
            // NULL, while the counts are always bound.
            19 -> "INSERT OR REPLACE INTO `affirmation_exposure_aggregates` (`user_id`,`affirmation_id`,`conscious_heard_count`,`last_conscious_heard_at`,`subliminal_heard_count`,`last_subliminal_heard_at`,`total_exposure_count`,`total_session_count`,`first_heard_at`,`last_heard_at`,`last_aggregated_session_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"
            // The ledger uses nullif on id like the other auto-numbered tables. The remaining five
            // columns are bound directly.
            20 -> "INSERT OR REPLACE INTO `category_rotation_ledger` (`id`,`user_id`,`session_id`,`category_id`,`play_count`,`session_timestamp`) VALUES (nullif(?, 0),?,?,?,?,?)"
            // Thirteen columns with no id column. Fingerprints and hashes are stored as integers,
            // and mode and the combination list as text.
            21 -> "INSERT OR REPLACE INTO `nugget_perceived` (`user_id`,`session_id`,`timestamp`,`structural_fingerprint`,`nugget_sequence_hash`,`pattern_offset`,`delivery_bias`,`vbm_variant`,`d9_profile`,`mode`,`duration_ms`,`pm_cohort_hash`,`combination_fingerprints`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"
            // Ten columns. file_path and error_message may be NULL, and sizes, retries and
            // progress are integers.
            22 -> "INSERT OR REPLACE INTO `music_installs` (`track_id`,`status`,`progress_percent`,`file_path`,`file_size_downloaded`,`file_size_total`,`retry_count`,`error_message`,`installed_at`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?)"
            // Six columns. Any of the three extraction or parse timestamps may be NULL, while
            // bundle_id, manifest_json and created_at are always set.
            23 -> "INSERT OR REPLACE INTO `pending_collections` (`bundle_id`,`manifest_json`,`audio_extracted_at`,`artwork_extracted_at`,`ce_delta_parsed_at`,`created_at`) VALUES (?,?,?,?,?,?)"
            // Fifteen columns with OR REPLACE, so a segment with an existing key is overwritten.
            // This differs from harmony pairs in kind 25, which are kept.
            24 -> "INSERT OR REPLACE INTO `segments` (`id`,`affirmation_id`,`voice`,`perspective`,`file_path`,`duration_ms`,`sample_rate`,`format`,`file_size_bytes`,`checksum_sha256`,`source_bundle_id`,`voice_actor_id`,`is_placeholder`,`locale`,`semantic_key`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            // With OR IGNORE, re-inserting a harmony pair whose key already exists keeps the
            // stored row and drops the new values without raising an error.
            25 -> "INSERT OR IGNORE INTO `harmony_pairs` (`id`,`voice_a`,`voice_b`,`segment_a_id`,`segment_b_id`,`affirmation_id`,`file_path`,`duration_ms`,`quality`,`sample_rate`,`source_bundle_id`,`actor_a_id`,`actor_b_id`,`checksum_sha256`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            // Six columns, including a play count and two timestamps per user, segment and voice.
            26 -> "INSERT OR REPLACE INTO `segment_exposure` (`user_id`,`segment_id`,`voice`,`last_played_at`,`play_count`,`first_heard_at`) VALUES (?,?,?,?,?,?)"
            // Ten columns. custom_theme and origin, the last column, may be NULL.
            27 -> "INSERT OR REPLACE INTO `user_affirmations` (`id`,`user_id`,`text`,`perspective`,`ux_category`,`custom_theme`,`is_active`,`created_at`,`updated_at`,`origin`) VALUES (?,?,?,?,?,?,?,?,?,?)"
            // Eight columns. display_name, gender and both timestamps may be NULL, and
            // encrypt_recordings is stored as 0 or 1.
            28 -> "INSERT OR REPLACE INTO `user_profile` (`user_id`,`display_name`,`gender`,`worldview`,`i_voice_preference`,`encrypt_recordings`,`created_at`,`updated_at`) VALUES (?,?,?,?,?,?,?,?)"
            else -> "INSERT OR REPLACE INTO `user_affirmation_overrides` (`user_id`,`affirmation_id`,`enabled`,`frequency_weight`) VALUES (?,?,?,?)"
        }

    override fun bind(statement: SQLiteStatement, value: Any?) {
        // The branch values must match createQuery exactly. A kind that chose table A there but
        // reached entity B here would fail the cast, or bind the wrong fields.
        when (kind) {
            0 -> {
                // The unchecked cast throws if this adapter is handed an entity of any other
                // class.
                val entity = value as MusicLicenseEntity
                // All five fields are passed straight to bindText or bindLong, so none of these
                // columns is ever written as NULL by this branch.
                statement.bindText(1, entity.trackId)
                statement.bindText(2, entity.deviceKeyMaterial)
                statement.bindLong(3, entity.expiresAtMs)
                statement.bindText(4, entity.signature)
                statement.bindLong(5, entity.acquiredAtMs)
            }
            1 -> {
                // Six fields fill indices 1 to 6 in the same order as the column list of kind 1.
                val entity = value as MusicDownloadEntity
                statement.bindText(1, entity.trackId)
                statement.bindText(2, entity.filePath)
                statement.bindText(3, entity.sha256Hash)
                statement.bindText(4, entity.downloadState)
                statement.bindLong(5, entity.downloadedAtMs)
                statement.bindLong(6, entity.fileSizeBytes)
            }
            2 -> {
                val entity = value as FocusTimeBlockEntity
                // The id is bound unchanged. The nullif in the SQL is what turns a 0 here into
                // NULL.
                statement.bindLong(1, entity.id)
                statement.bindText(2, entity.userId)
                // Hours and minutes are widened with toLong, because the statement binds integers
                // only as 64-bit values.
                statement.bindLong(3, entity.startHour.toLong())
                statement.bindLong(4, entity.startMinute.toLong())
                statement.bindLong(5, entity.endHour.toLong())
                statement.bindLong(6, entity.endMinute.toLong())
                // Each weekday flag is stored as 1 or 0. For example, a block that repeats only on
                // Monday writes 1 at index 7 and 0 at indices 8 through 13.
                statement.bindLong(7, (if (entity.repeatMonday) 1L else 0L))
                statement.bindLong(8, (if (entity.repeatTuesday) 1L else 0L))
                statement.bindLong(9, (if (entity.repeatWednesday) 1L else 0L))
                statement.bindLong(10, (if (entity.repeatThursday) 1L else 0L))
                statement.bindLong(11, (if (entity.repeatFriday) 1L else 0L))
                statement.bindLong(12, (if (entity.repeatSaturday) 1L else 0L))
                statement.bindLong(13, (if (entity.repeatSunday) 1L else 0L))
                // The two notification flags fill indices 14 and 15, right after the seven weekday
                // flags.
                statement.bindLong(14, (if (entity.blockAllNotifications) 1L else 0L))
                statement.bindLong(15, (if (entity.allowFocusContent) 1L else 0L))
                val description = entity.description
                // A null description becomes SQL NULL at index 16. Any other value, including an
                // empty string, is stored as text.
                if (description == null) statement.bindNull(16) else statement.bindText(16, description)
                // isActive fills index 17, after the description, matching the order of is_active
                // in the column list.
                statement.bindLong(17, (if (entity.isActive) 1L else 0L))
                statement.bindLong(18, entity.createdAt)
                statement.bindLong(19, entity.updatedAt)
            }
            3 -> {
                val entity = value as ProgramSettingsEntity
                // A program setting with id 0 reaches the table as NULL through the nullif in its
                // SQL.
                statement.bindLong(1, entity.id)
                statement.bindText(2, entity.userId)
                // The focus times, priorities, content mix, nudge style, sound id and theme are
                // all bound as text at indices 3 to 8.
                statement.bindText(3, entity.focusTimes)
                statement.bindText(4, entity.lifeAreaPriorities)
                statement.bindText(5, entity.contentMix)
                statement.bindText(6, entity.nudgeStyle)
                statement.bindText(7, entity.notificationSoundId)
                statement.bindText(8, entity.theme)
                statement.bindLong(9, entity.createdAt)
                statement.bindLong(10, entity.updatedAt)
            }
            4 -> {
                val entity = value as SnoozePeriodEntity
                // The id is bound raw, and nullif in the SQL maps 0 to NULL.
                statement.bindLong(1, entity.id)
                statement.bindText(2, entity.userId)
                statement.bindLong(3, entity.startTime)
                statement.bindLong(4, entity.endTime)
                val reason = entity.reason
                // reason is the only nullable column in this branch. A null value is written as
                // SQL NULL at index 5.
                if (reason == null) statement.bindNull(5) else statement.bindText(5, reason)
                statement.bindLong(6, (if (entity.isActive) 1L else 0L))
                statement.bindLong(7, entity.createdAt)
            }
            5 -> {
                val entity = value as CategoryWeightEntity
                // userId and categorySlug are bound at indices 1 and 2. A repeated pair collides
                // on the table's keys, and OR REPLACE lets the newer weight win.
                statement.bindText(1, entity.userId)
                statement.bindText(2, entity.categorySlug)
                // weight lands in parameter 3, the `weight` column.
                statement.bindDouble(3, entity.weight.toDouble())
                // updatedAt is the last of four parameters, matching the four placeholders of kind
                // 5.
                statement.bindLong(4, entity.updatedAt)
            }
            6 -> {
                val entity = value as FavoriteJourneyEntity
                // The id at index 1 goes through nullif in the SQL, so a new favorite built with
                // id 0 does not keep 0 as its id.
                statement.bindLong(1, entity.id)
                statement.bindText(2, entity.journeyId)
                statement.bindText(3, entity.customName)
                statement.bindText(4, entity.categoryEmoji)
                statement.bindText(5, entity.voiceName)
                statement.bindLong(6, entity.durationMs)
                statement.bindLong(7, entity.savedAt)
                val blendFilePath = entity.blendFilePath
                // A favorite with no blend file stores NULL at index 8, while blendDurationMs at
                // index 9 is always bound.
                if (blendFilePath == null) statement.bindNull(8) else statement.bindText(8, blendFilePath)
                statement.bindLong(9, entity.blendDurationMs)
                // blendReady and visualEffectsEnabled, at indices 10 and 12, are stored as 1 or 0.
                statement.bindLong(10, (if (entity.blendReady) 1L else 0L))
                val soundscapeName = entity.soundscapeName
                if (soundscapeName == null) statement.bindNull(11) else statement.bindText(11, soundscapeName)
                statement.bindLong(12, (if (entity.visualEffectsEnabled) 1L else 0L))
                val soundscapeTrackId = entity.soundscapeTrackId
                // The soundscape track id, theme slugs and preset at indices 13 to 15 each become
                // NULL when absent.
                if (soundscapeTrackId == null) statement.bindNull(13) else statement.bindText(13, soundscapeTrackId)
                val themeSlugs = entity.themeSlugs
                if (themeSlugs == null) statement.bindNull(14) else statement.bindText(14, themeSlugs)
                val preset = entity.preset
                if (preset == null) statement.bindNull(15) else statement.bindText(15, preset)
            }
            7 -> {
                val entity = value as JourneyAgreementEntity
                // The id is bound as is. nullif in the kind 7 SQL turns 0 into NULL.
                statement.bindLong(1, entity.id)
                statement.bindText(2, entity.journeyId)
                statement.bindText(3, entity.userId)
                // agreedVersion is widened with toLong so it can be stored through bindLong.
                statement.bindLong(4, entity.agreedVersion.toLong())
                statement.bindLong(5, entity.agreedAt)
            }
            8 -> {
                val entity = value as JourneyCustomisationEntity
                statement.bindText(1, entity.userId)
                // durationMs is widened with toLong before binding.
                statement.bindLong(2, entity.durationMs.toLong())
                val termsAgreedAt = entity.termsAgreedAt
                // A null termsAgreedAt stores NULL at index 3. Otherwise the value is bound as an
                // integer.
                if (termsAgreedAt == null) statement.bindNull(3) else statement.bindLong(3, termsAgreedAt)
                // The three subliminal and variety flags fill indices 4 to 6 as 1 or 0.
                statement.bindLong(4, (if (entity.pmInSubliminal) 1L else 0L))
                statement.bindLong(5, (if (entity.patternVariety) 1L else 0L))
                statement.bindLong(6, (if (entity.userVoiceInSubliminal) 1L else 0L))
                // pitchDropSemitones is parameter 7, `pitch_drop_semitones`.
                statement.bindDouble(7, entity.pitchDropSemitones.toDouble())
                // The three schedules are bound as text at indices 8 to 10 and cannot be NULL in
                // this branch.
                statement.bindText(8, entity.toroidalSchedule)
                statement.bindText(9, entity.nineD9Schedule)
                statement.bindText(10, entity.d9Schedule)
                statement.bindLong(11, (if (entity.hasCustomised) 1L else 0L))
                // The session count is widened with toLong, and the two timestamps at indices 13
                // and 14 complete the fourteen parameters.
                statement.bindLong(12, entity.sessionCount.toLong())
                statement.bindLong(13, entity.createdAt)
                statement.bindLong(14, entity.updatedAt)
            }
            9 -> {
                val entity = value as JourneyUserPreferencesEntity
                statement.bindText(1, entity.journeyId)
                // The autoplay and loop flags at indices 2 to 4 are stored as 1 or 0.
                statement.bindLong(2, (if (entity.autoplayEnabled) 1L else 0L))
                statement.bindLong(3, (if (entity.autoplayUnlocked) 1L else 0L))
                statement.bindLong(4, (if (entity.loopEnabled) 1L else 0L))
                // lastPositionMs is bound directly as an integer at index 5, the last placeholder.
                statement.bindLong(5, entity.lastPositionMs)
            }
            10 -> {
                val entity = value as ClientPreferenceEntity
                // Key, value, type and file are all bound as text. The value is stored as text
                // whatever preferenceType says.
                statement.bindText(1, entity.clientId)
                statement.bindText(2, entity.preferenceKey)
                statement.bindText(3, entity.preferenceValue)
                statement.bindText(4, entity.preferenceType)
                statement.bindText(5, entity.preferenceFile)
                statement.bindLong(6, entity.lastModified)
                // version is widened with toLong and fills index 7, the last camelCase column.
                statement.bindLong(7, entity.version.toLong())
            }
            11 -> {
                val entity = value as ResumeStateEntity
                // trackId, trackName and contentType fill the first three camelCase columns as
                // text.
                statement.bindText(1, entity.trackId)
                statement.bindText(2, entity.trackName)
                statement.bindText(3, entity.contentType)
                // Position and duration are widened with toLong, and lastPlayedMs is already bound
                // as an integer.
                statement.bindLong(4, entity.positionMs.toLong())
                statement.bindLong(5, entity.durationMs.toLong())
                statement.bindLong(6, entity.lastPlayedMs)
            }
            12 -> {
                val entity = value as UxCategoryEntity
                // slug is written first, matching the column list. A repeated slug makes this
                // plain INSERT fail if slug is a key.
                statement.bindText(1, entity.slug)
                statement.bindText(2, entity.displayName)
                statement.bindText(3, entity.emoji)
                statement.bindLong(4, entity.sortOrder.toLong())
                val description = entity.description
                // description and artworkPath are the two optional columns, written as NULL when
                // missing.
                if (description == null) statement.bindNull(5) else statement.bindText(5, description)
                val artworkPath = entity.artworkPath
                if (artworkPath == null) statement.bindNull(6) else statement.bindText(6, artworkPath)
            }
            13 -> {
                val entity = value as AffirmationEntity
                // The affirmation id is text supplied by the caller. No nullif applies in this
                // kind.
                statement.bindText(1, entity.id)
                statement.bindText(2, entity.canonicalText)
                statement.bindText(3, entity.uxCategory)
                statement.bindText(4, entity.theme)
                // circuit is widened with toLong before binding at index 5.
                statement.bindLong(5, entity.circuit.toLong())
                statement.bindText(6, entity.beliefSystem)
                statement.bindText(7, entity.contentRating)
                statement.bindLong(8, (if (entity.subliminalSafe) 1L else 0L))
                val wordCount = entity.wordCount
                // A null wordCount stores NULL. Otherwise it is widened with toLong, so a count of
                // 12 is stored as the integer 12.
                if (wordCount == null) statement.bindNull(9) else statement.bindLong(9, wordCount.toLong())
                statement.bindLong(10, entity.sortOrder.toLong())
                val siblingGroupId = entity.siblingGroupId
                // The sibling and concept group ids at indices 11 and 12 may both be NULL.
                if (siblingGroupId == null) statement.bindNull(11) else statement.bindText(11, siblingGroupId)
                val conceptGroupId = entity.conceptGroupId
                if (conceptGroupId == null) statement.bindNull(12) else statement.bindText(12, conceptGroupId)
            }
            14 -> {
                val entity = value as BundleInstallEntity
                // The first five fields cover identity, type, name, schema version and status.
                // Only manifestPath, which follows them, is optional before the timestamps.
                statement.bindText(1, entity.bundleId)
                statement.bindText(2, entity.bundleType)
                statement.bindText(3, entity.displayName)
                statement.bindLong(4, entity.schemaVersion.toLong())
                statement.bindText(5, entity.status)
                val manifestPath = entity.manifestPath
                if (manifestPath == null) statement.bindNull(6) else statement.bindText(6, manifestPath)
                statement.bindLong(7, entity.installedAt)
                statement.bindLong(8, entity.updatedAt)
                val installedSegmentsArchiveSha256 = entity.installedSegmentsArchiveSha256
                // The archive hash at index 9 is stored as NULL when no hash is present on the
                // entity.
                if (installedSegmentsArchiveSha256 == null) statement.bindNull(9) else statement.bindText(9, installedSegmentsArchiveSha256)
            }
            15 -> {
                val entity = value as FragmentPmLinkEntity
                // id is widened with toLong. The nullif in the kind 15 SQL still maps 0 to NULL.
                statement.bindLong(1, entity.id.toLong())
                statement.bindText(2, entity.fragmentPairId)
                statement.bindText(3, entity.pmPairId)
                statement.bindText(4, entity.matchType)
                statement.bindDouble(5, entity.relevanceScore.toDouble())
            }
            16 -> {
                val entity = value as FragmentSfLinkEntity
                // Same layout as kind 15, with the segment and affirmation ids in place of the two
                // pair ids.
                statement.bindLong(1, entity.id.toLong())
                statement.bindText(2, entity.sfSegmentId)
                statement.bindText(3, entity.pmAffirmationId)
                statement.bindText(4, entity.matchType)
                statement.bindDouble(5, entity.relevanceScore.toDouble())
            }
            17 -> {
                val entity = value as SessionRecordEntity
                // Session id, user, journey and journey type come first as text. Theme at index 5
                // is the first nullable column.
                statement.bindText(1, entity.sessionId)
                statement.bindText(2, entity.userId)
                statement.bindText(3, entity.journeyId)
                statement.bindText(4, entity.journeyType)
                val theme = entity.theme
                if (theme == null) statement.bindNull(5) else statement.bindText(5, theme)
                statement.bindText(6, entity.status)
                statement.bindLong(7, entity.startedAt)
                val endedAt = entity.endedAt
                // A null endedAt stores NULL at index 8. Otherwise the end time is bound as an
                // integer.
                if (endedAt == null) statement.bindNull(8) else statement.bindLong(8, endedAt)
                statement.bindLong(9, entity.listenDurationMs.toLong())
                statement.bindLong(10, entity.maxPositionMs.toLong())
                // wasCompleted is stored as 1 or 0 at index 11.
                statement.bindLong(11, (if (entity.wasCompleted) 1L else 0L))
                val stopReason = entity.stopReason
                if (stopReason == null) statement.bindNull(12) else statement.bindText(12, stopReason)
                // The assembled and heard counters at indices 13 to 21 are each widened with
                // toLong and cannot be NULL.
                statement.bindLong(13, entity.assembledDurationMs.toLong())
                statement.bindLong(14, entity.assembledCycleCount.toLong())
                statement.bindLong(15, entity.assembledAffirmationCount.toLong())
                statement.bindLong(16, entity.assembledSubliminalCount.toLong())
                statement.bindLong(17, entity.consciousAffirmationsHeard.toLong())
                statement.bindLong(18, entity.subliminalAffirmationsHeard.toLong())
                statement.bindLong(19, entity.totalSegmentsHeard.toLong())
                statement.bindLong(20, entity.cyclesCompleted.toLong())
                statement.bindLong(21, entity.cyclesPartial.toLong())
                val configSnapshot = entity.configSnapshot
                // configSnapshot at index 22 is optional text, and deviceTier right after it is
                // required.
                if (configSnapshot == null) statement.bindNull(22) else statement.bindText(22, configSnapshot)
                statement.bindText(23, entity.deviceTier)
                statement.bindLong(24, entity.requestedDurationMs.toLong())
                statement.bindLong(25, entity.fragmentPfCount.toLong())
                // The fragment count ends at index 26, the last of the twenty-six placeholders in
                // kind 17.
                statement.bindLong(26, entity.fragmentSfCount.toLong())
            }
            18 -> {
                val entity = value as ExposureEntryEntity
                // The exposure id is text from the caller and is bound first.
                statement.bindText(1, entity.id)
                statement.bindText(2, entity.sessionId)
                statement.bindText(3, entity.affirmationId)
                statement.bindText(4, entity.voice)
                statement.bindText(5, entity.layer)
                statement.bindLong(6, entity.cycleIndex.toLong())
                val harmonyPairId = entity.harmonyPairId
                // Harmony pair, segment and routing lever at indices 7 to 9 are each written as
                // NULL when absent.
                if (harmonyPairId == null) statement.bindNull(7) else statement.bindText(7, harmonyPairId)
                val segmentId = entity.segmentId
                if (segmentId == null) statement.bindNull(8) else statement.bindText(8, segmentId)
                val routingLever = entity.routingLever
                if (routingLever == null) statement.bindNull(9) else statement.bindText(9, routingLever)
                // Segment start, end and duration are widened with toLong at indices 10 to 12.
                statement.bindLong(10, entity.segmentStartMs.toLong())
                statement.bindLong(11, entity.segmentEndMs.toLong())
                statement.bindLong(12, entity.segmentDurationMs.toLong())
                statement.bindText(13, entity.exposureStatus)
                statement.bindLong(14, entity.heardDurationMs.toLong())
                // heardPercent goes to parameter 15, `heard_percent`.
                statement.bindDouble(15, entity.heardPercent.toDouble())
                // timestamp fills index 16, the last of the sixteen placeholders.
                statement.bindLong(16, entity.timestamp)
            }
            19 -> {
                val entity = value as AffirmationExposureAggregateEntity
                statement.bindText(1, entity.userId)
                statement.bindText(2, entity.affirmationId)
                // The conscious count is always bound. Its last-heard time at index 4 may be NULL.
                statement.bindLong(3, entity.consciousHeardCount.toLong())
                val lastConsciousHeardAt = entity.lastConsciousHeardAt
                if (lastConsciousHeardAt == null) statement.bindNull(4) else statement.bindLong(4, lastConsciousHeardAt)
                statement.bindLong(5, entity.subliminalHeardCount.toLong())
                val lastSubliminalHeardAt = entity.lastSubliminalHeardAt
                // The subliminal count and its optional last-heard time follow at indices 5 and 6,
                // in the same pattern.
                if (lastSubliminalHeardAt == null) statement.bindNull(6) else statement.bindLong(6, lastSubliminalHeardAt)
                statement.bindLong(7, entity.totalExposureCount.toLong())
                statement.bindLong(8, entity.totalSessionCount.toLong())
                val firstHeardAt = entity.firstHeardAt
                // firstHeardAt and lastHeardAt at indices 9 and 10 are each NULL when unset.
                if (firstHeardAt == null) statement.bindNull(9) else statement.bindLong(9, firstHeardAt)
                val lastHeardAt = entity.lastHeardAt
                if (lastHeardAt == null) statement.bindNull(10) else statement.bindLong(10, lastHeardAt)
                val lastAggregatedSessionId = entity.lastAggregatedSessionId
                // The last aggregated session id, at index 11, is the final and optional
                // parameter.
                if (lastAggregatedSessionId == null) statement.bindNull(11) else statement.bindText(11, lastAggregatedSessionId)
            }
            20 -> {
                val entity = value as CategoryRotationEntryEntity
                // The ledger id is bound as is, and nullif in the kind 20 SQL maps 0 to NULL.
                statement.bindLong(1, entity.id)
                statement.bindText(2, entity.userId)
                statement.bindText(3, entity.sessionId)
                statement.bindText(4, entity.categoryId)
                // playCount is widened with toLong, and the session timestamp closes the six
                // parameters.
                statement.bindLong(5, entity.playCount.toLong())
                statement.bindLong(6, entity.sessionTimestamp)
            }
            21 -> {
                val entity = value as NuggetPerceivedEntity
                statement.bindText(1, entity.userId)
                statement.bindText(2, entity.sessionId)
                statement.bindLong(3, entity.timestamp)
                // structuralFingerprint is passed to bindLong directly, while the sequence hash
                // and later numeric fields are converted with toLong.
                statement.bindLong(4, entity.structuralFingerprint)
                statement.bindLong(5, entity.nuggetSequenceHash.toLong())
                statement.bindLong(6, entity.patternOffset.toLong())
                statement.bindLong(7, entity.deliveryBias.toLong())
                statement.bindLong(8, entity.vbmVariant.toLong())
                statement.bindLong(9, entity.d9Profile.toLong())
                // mode is text at index 10. pmCohortHash at index 12 is bound without conversion.
                statement.bindText(10, entity.mode)
                statement.bindLong(11, entity.durationMs.toLong())
                statement.bindLong(12, entity.pmCohortHash)
                // combinationFingerprints is stored as a single text value in the last column.
                statement.bindText(13, entity.combinationFingerprints)
            }
            22 -> {
                val entity = value as MusicInstallEntity
                statement.bindText(1, entity.trackId)
                statement.bindText(2, entity.status)
                // progressPercent and retryCount are widened with toLong. The two file sizes are
                // bound directly.
                statement.bindLong(3, entity.progressPercent.toLong())
                val filePath = entity.filePath
                // The file path stays NULL until set on the entity, and the error message at index
                // 8 follows the same rule.
                if (filePath == null) statement.bindNull(4) else statement.bindText(4, filePath)
                statement.bindLong(5, entity.fileSizeDownloaded)
                statement.bindLong(6, entity.fileSizeTotal)
                statement.bindLong(7, entity.retryCount.toLong())
                val errorMessage = entity.errorMessage
                if (errorMessage == null) statement.bindNull(8) else statement.bindText(8, errorMessage)
                statement.bindLong(9, entity.installedAt)
                // updatedAt fills index 10, the last placeholder of kind 22.
                statement.bindLong(10, entity.updatedAt)
            }
            23 -> {
                val entity = value as PendingCollectionEntity
                statement.bindText(1, entity.bundleId)
                // manifestJson is stored whole as text at index 2.
                statement.bindText(2, entity.manifestJson)
                val audioExtractedAt = entity.audioExtractedAt
                // Each of the three extraction or parse timestamps stores NULL while unset. The
                // value is bound only once the entity carries it.
                if (audioExtractedAt == null) statement.bindNull(3) else statement.bindLong(3, audioExtractedAt)
                val artworkExtractedAt = entity.artworkExtractedAt
                if (artworkExtractedAt == null) statement.bindNull(4) else statement.bindLong(4, artworkExtractedAt)
                val ceDeltaParsedAt = entity.ceDeltaParsedAt
                if (ceDeltaParsedAt == null) statement.bindNull(5) else statement.bindLong(5, ceDeltaParsedAt)
                // createdAt is always bound and closes the six parameters.
                statement.bindLong(6, entity.createdAt)
            }
            24 -> {
                val entity = value as SegmentEntity
                // The segment's id, affirmation, voice, perspective and file path are required
                // text at indices 1 to 5.
                statement.bindText(1, entity.id)
                statement.bindText(2, entity.affirmationId)
                statement.bindText(3, entity.voice)
                statement.bindText(4, entity.perspective)
                statement.bindText(5, entity.filePath)
                // Duration and sample rate are widened with toLong.
                statement.bindLong(6, entity.durationMs.toLong())
                statement.bindLong(7, entity.sampleRate.toLong())
                statement.bindText(8, entity.format)
                val fileSizeBytes = entity.fileSizeBytes
                // A null fileSizeBytes stores NULL. Otherwise it is bound as an integer.
                if (fileSizeBytes == null) statement.bindNull(9) else statement.bindLong(9, fileSizeBytes)
                val checksumSha256 = entity.checksumSha256
                if (checksumSha256 == null) statement.bindNull(10) else statement.bindText(10, checksumSha256)
                val sourceBundleId = entity.sourceBundleId
                if (sourceBundleId == null) statement.bindNull(11) else statement.bindText(11, sourceBundleId)
                val voiceActorId = entity.voiceActorId
                if (voiceActorId == null) statement.bindNull(12) else statement.bindText(12, voiceActorId)
                // isPlaceholder is stored as 1 or 0, between the optional actor id and the
                // optional locale.
                statement.bindLong(13, (if (entity.isPlaceholder) 1L else 0L))
                val locale = entity.locale
                if (locale == null) statement.bindNull(14) else statement.bindText(14, locale)
                val semanticKey = entity.semanticKey
                // semanticKey is the fifteenth and last parameter and may be NULL.
                if (semanticKey == null) statement.bindNull(15) else statement.bindText(15, semanticKey)
            }
            25 -> {
                val entity = value as HarmonyPairEntity
                // The pair id and both voices are required text. Both segment ids and the
                // affirmation id may be NULL.
                statement.bindText(1, entity.id)
                statement.bindText(2, entity.voiceA)
                statement.bindText(3, entity.voiceB)
                val segmentAId = entity.segmentAId
                if (segmentAId == null) statement.bindNull(4) else statement.bindText(4, segmentAId)
                val segmentBId = entity.segmentBId
                if (segmentBId == null) statement.bindNull(5) else statement.bindText(5, segmentBId)
                val affirmationId = entity.affirmationId
                if (affirmationId == null) statement.bindNull(6) else statement.bindText(6, affirmationId)
                // filePath is required, and duration and sample rate are widened with toLong.
                statement.bindText(7, entity.filePath)
                statement.bindLong(8, entity.durationMs.toLong())
                statement.bindText(9, entity.quality)
                statement.bindLong(10, entity.sampleRate.toLong())
                val sourceBundleId = entity.sourceBundleId
                if (sourceBundleId == null) statement.bindNull(11) else statement.bindText(11, sourceBundleId)
                val actorAId = entity.actorAId
                if (actorAId == null) statement.bindNull(12) else statement.bindText(12, actorAId)
                val actorBId = entity.actorBId
                if (actorBId == null) statement.bindNull(13) else statement.bindText(13, actorBId)
                val checksumSha256 = entity.checksumSha256
                // The checksum closes the fourteen parameters. When it is absent, NULL is stored.
                if (checksumSha256 == null) statement.bindNull(14) else statement.bindText(14, checksumSha256)
            }
            26 -> {
                val entity = value as SegmentExposureEntity
                // User, segment and voice are text. playCount is widened with toLong, and both
                // timestamps are bound directly.
                statement.bindText(1, entity.userId)
                statement.bindText(2, entity.segmentId)
                statement.bindText(3, entity.voice)
                statement.bindLong(4, entity.lastPlayedAt)
                statement.bindLong(5, entity.playCount.toLong())
                statement.bindLong(6, entity.firstHeardAt)
            }
            27 -> {
                val entity = value as UserAffirmationEntity
                // Id, user, text, perspective and category are required text at indices 1 to 5.
                statement.bindText(1, entity.id)
                statement.bindText(2, entity.userId)
                statement.bindText(3, entity.text)
                statement.bindText(4, entity.perspective)
                statement.bindText(5, entity.uxCategory)
                val customTheme = entity.customTheme
                // customTheme may be NULL. isActive is stored as 1 or 0 right after it.
                if (customTheme == null) statement.bindNull(6) else statement.bindText(6, customTheme)
                statement.bindLong(7, (if (entity.isActive) 1L else 0L))
                statement.bindLong(8, entity.createdAt)
                statement.bindLong(9, entity.updatedAt)
                val origin = entity.origin
                // origin is the tenth parameter and is stored as NULL when absent.
                if (origin == null) statement.bindNull(10) else statement.bindText(10, origin)
            }
            28 -> {
                val entity = value as UserProfileEntity
                // userId is required, and display name and gender may be NULL.
                statement.bindText(1, entity.userId)
                val displayName = entity.displayName
                if (displayName == null) statement.bindNull(2) else statement.bindText(2, displayName)
                val gender = entity.gender
                if (gender == null) statement.bindNull(3) else statement.bindText(3, gender)
                statement.bindText(4, entity.worldview)
                statement.bindText(5, entity.iVoicePreference)
                // encryptRecordings is stored as 1 or 0 at index 6.
                statement.bindLong(6, (if (entity.encryptRecordings) 1L else 0L))
                val createdAt = entity.createdAt
                // Both timestamps are optional here and store NULL when unset.
                if (createdAt == null) statement.bindNull(7) else statement.bindLong(7, createdAt)
                val updatedAt = entity.updatedAt
                if (updatedAt == null) statement.bindNull(8) else statement.bindLong(8, updatedAt)
            }
            else -> {
                // Every kind outside 0 to 28 lands here, just as it reaches the overrides SQL in
                // createQuery, so the table and entity always match.
                val entity = value as UserOverrideEntity
                statement.bindText(1, entity.userId)
                statement.bindText(2, entity.affirmationId)
                statement.bindLong(3, (if (entity.enabled) 1L else 0L))
                statement.bindDouble(4, entity.frequencyWeight.toDouble())
            }
        }
    }
}
