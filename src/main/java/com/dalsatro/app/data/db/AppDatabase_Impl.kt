/*
 * Supplies the concrete AppDatabase. It builds each DAO implementation on first request, gives
 * Room the schema open delegate, names the tables used for change tracking and clearing, and
 * reports no type converters and no automatic migrations. Room calls createOpenDelegate and
 * createInvalidationTracker while opening, and app code only calls the DAO accessors, each of
 * which reads one lazy field. The same 22 table names appear in the tracker and in clearAllTables,
 * so a table left out of either list is either not observed or not cleared.
 */
package com.dalsatro.app.data.db

import app.progress.sync.DatabasePlaytimeUpdater
import app.progress.sync.PlaytimeUpdater
import app.db.queries3.AffirmationRatingDaoImpl
import app.analytics.data.AnalyticsEventDaoImpl
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import app.challenge.ChallengeDaoImpl
import com.dalsatro.app.analytics.data.AnalyticsEventDao
import com.dalsatro.app.data.db.journey.CategoryWeightDao
import com.dalsatro.app.data.db.journey.FavoriteJourneyDao
import com.dalsatro.app.data.db.journey.JourneyAgreementDao
import com.dalsatro.app.data.db.journey.JourneyCustomisationDao
import com.dalsatro.app.data.db.journey.JourneyUserPreferencesDao
import com.dalsatro.app.data.preferences.impl.ClientPreferenceDao
import com.dalsatro.app.journey.data.AffirmationRatingDao
import com.dalsatro.app.music.data.MusicLicenseDao
import com.dalsatro.app.player.data.ResumeStateDao
import com.dalsatro.app.retention.challenge.ChallengeDao
import com.dalsatro.app.scheduling.data.ScheduleDao
import com.dalsatro.app.social.data.SocialShareDao
import app.db.queries2.DownloadQueueDao_Impl
import app.db.queries2.FocusTimeBlockDao_Impl
import app.db.queries2.ProgramSettingsDao_Impl
import app.db.queries2.SchemaOpenDelegate
import app.db.queries2.SnoozePeriodDao_Impl
import app.db.queries2.UserProgressDaoImpl
import app.journey.CategoryWeightDaoImpl
import app.journey.FavoriteJourneyDaoImpl
import app.journey.JourneyAgreementDaoImpl
import app.journey.JourneyCustomisationDaoImpl
import app.journey.JourneyUserPreferencesDaoImpl
import kotlin.reflect.KClass
import app.db.queries.MusicLicenseDaoImpl
import app.content3.ResumeStateDaoImpl
import app.preferences.client.ClientPreferenceDaoImpl
import app.scheduling.dao.ScheduleDaoImpl
import app.social.data.SocialShareDaoImpl

/**
 * Silences warnings that the patterns below would raise, such as unchecked casts and
 * underscore-prefixed names; it has no effect on behaviour.
 */
@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "ClassName", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName"])
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Every DAO field follows this pattern. Kotlin's default lazy is synchronized, so the
   * implementation is built once, on the first accessor call from any thread, and then shared.
   * Passing this ties the DAO to this database instance.
   */
  private val _challengeDao: Lazy<ChallengeDao> = lazy { ChallengeDaoImpl(this) }

  private val _scheduleDao: Lazy<ScheduleDao> = lazy { ScheduleDaoImpl(this) }

  private val _programSettingsDao: Lazy<ProgramSettingsDao> = lazy { ProgramSettingsDao_Impl(this) }

  private val _focusTimeBlockDao: Lazy<FocusTimeBlockDao> = lazy { FocusTimeBlockDao_Impl(this) }

  private val _snoozePeriodDao: Lazy<SnoozePeriodDao> = lazy { SnoozePeriodDao_Impl(this) }

  private val _journeyAgreementDao: Lazy<JourneyAgreementDao> = lazy { JourneyAgreementDaoImpl(this) }

  private val _journeyUserPreferencesDao: Lazy<JourneyUserPreferencesDao> =
      lazy { JourneyUserPreferencesDaoImpl(this) }

  private val _favoriteJourneyDao: Lazy<FavoriteJourneyDao> = lazy { FavoriteJourneyDaoImpl(this) }

  /**
   * Backs dailyActivityDao, whose type is PlaytimeUpdater rather than a Dao interface; it is also
   * the one key in the type-converter map below whose name is not a DAO name.
   */
  private val _dailyActivityDao: Lazy<PlaytimeUpdater> = lazy { DatabasePlaytimeUpdater(this) }

  private val _resumeStateDao: Lazy<ResumeStateDao> = lazy { ResumeStateDaoImpl(this) }

  private val _clientPreferenceDao: Lazy<ClientPreferenceDao> = lazy { ClientPreferenceDaoImpl(this) }

  private val _analyticsEventDao: Lazy<AnalyticsEventDao> = lazy { AnalyticsEventDaoImpl(this) }

  private val _socialShareDao: Lazy<SocialShareDao> = lazy { SocialShareDaoImpl(this) }

  private val _journeyCustomisationDao: Lazy<JourneyCustomisationDao> =
      lazy { JourneyCustomisationDaoImpl(this) }

  private val _categoryWeightDao: Lazy<CategoryWeightDao> = lazy { CategoryWeightDaoImpl(this) }

  private val _userProgressDao: Lazy<UserProgressDao> = lazy { UserProgressDaoImpl(this) }

  private val _musicLicenseDao: Lazy<MusicLicenseDao> = lazy { MusicLicenseDaoImpl(this) }

  private val _affirmationRatingDao: Lazy<AffirmationRatingDao> = lazy { AffirmationRatingDaoImpl(this) }

  private val _downloadQueueDao: Lazy<DownloadQueueDao> = lazy { DownloadQueueDao_Impl(this) }

  /**
   * Builds a new SchemaOpenDelegate on each call and gives it this database, through which it
   * reaches initInvalidationTracker.
   */
  public override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = SchemaOpenDelegate(this)
    return _openDelegate
  }

  /** Lets SchemaOpenDelegate, which Room calls on open, reach the protected tracker set-up. */
  internal fun initInvalidationTracker(connection: androidx.sqlite.SQLiteConnection): Unit =
      internalInitInvalidationTracker(connection)

  /**
   * Both maps stay empty, so no shadow tables or views are registered. Invalidation is tracked
   * only for the 22 table names passed after them, each table under its own name.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = LinkedHashMap<String, String>()
    val _viewTables: MutableMap<String, Set<String>> = LinkedHashMap<String, Set<String>>()
    return InvalidationTracker(
      this,
      _shadowTablesMap,
      _viewTables,
      "scheduled_events",
      "program_settings",
      "focus_time_blocks",
      "snooze_periods",
      "journey_agreements",
      "journey_user_preferences",
      "resume_state",
      "client_preferences",
      "analytics_events",
      "analytics_daily_summary",
      "journey_customisation",
      "category_weights",
      "user_progress",
      "social_shares",
      "favorite_journeys",
      "challenges",
      "challenge_days",
      "music_licenses",
      "music_downloads",
      "affirmation_ratings",
      "download_queue",
      "daily_activity",
    )
  }

  /**
   * Deletes the rows of the same 22 tables listed in createInvalidationTracker. The leading false
   * is Room's foreign-key flag, so no foreign-key handling is set up around the deletes. On an
   * already empty database the tables simply stay empty.
   */
  public override fun clearAllTables() {
    performClear(false, "scheduled_events", "program_settings", "focus_time_blocks", "snooze_periods",
        "journey_agreements", "journey_user_preferences", "resume_state", "client_preferences",
        "analytics_events", "analytics_daily_summary", "journey_customisation", "category_weights",
        "user_progress", "social_shares", "favorite_journeys", "challenges", "challenge_days",
        "music_licenses", "music_downloads", "affirmation_ratings", "download_queue", "daily_activity")
  }

  /**
   * Maps each of the 19 DAO types, PlaytimeUpdater included, to an empty list, which declares that
   * none of them needs a type converter. A new LinkedHashMap is returned on every call, in the
   * same insertion order.
   */
  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = LinkedHashMap<KClass<*>, List<KClass<*>>>()
    _typeConvertersMap.put(ChallengeDao::class, emptyList<KClass<*>>())
    _typeConvertersMap.put(ScheduleDao::class, emptyList<KClass<*>>())
    _typeConvertersMap.put(ProgramSettingsDao::class, emptyList<KClass<*>>())
    _typeConvertersMap.put(FocusTimeBlockDao::class, emptyList<KClass<*>>())
    _typeConvertersMap.put(SnoozePeriodDao::class, emptyList<KClass<*>>())
    _typeConvertersMap.put(JourneyAgreementDao::class, emptyList<KClass<*>>())
    _typeConvertersMap.put(JourneyUserPreferencesDao::class, emptyList<KClass<*>>())
    _typeConvertersMap.put(FavoriteJourneyDao::class, emptyList<KClass<*>>())
    _typeConvertersMap.put(PlaytimeUpdater::class, emptyList<KClass<*>>())
    _typeConvertersMap.put(ResumeStateDao::class, emptyList<KClass<*>>())
    _typeConvertersMap.put(ClientPreferenceDao::class, emptyList<KClass<*>>())
    _typeConvertersMap.put(AnalyticsEventDao::class, emptyList<KClass<*>>())
    _typeConvertersMap.put(SocialShareDao::class, emptyList<KClass<*>>())
    _typeConvertersMap.put(JourneyCustomisationDao::class, emptyList<KClass<*>>())
    _typeConvertersMap.put(CategoryWeightDao::class, emptyList<KClass<*>>())
    _typeConvertersMap.put(UserProgressDao::class, emptyList<KClass<*>>())
    _typeConvertersMap.put(MusicLicenseDao::class, emptyList<KClass<*>>())
    _typeConvertersMap.put(AffirmationRatingDao::class, emptyList<KClass<*>>())
    _typeConvertersMap.put(DownloadQueueDao::class, emptyList<KClass<*>>())
    return _typeConvertersMap
  }

  /**
   * Returns a new empty set on each call, so no auto-migration spec classes are required.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf<KClass<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  /**
   * Ignores autoMigrationSpecs and returns an empty list, so this class adds no automatic
   * migrations to whatever migrations the database is built with.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each accessor from here to the end reads its lazy field's value, so the implementation is
   * constructed on the first call only and the same object is returned afterwards.
   */
  public override fun challengeDao(): ChallengeDao = _challengeDao.value

  public override fun scheduleDao(): ScheduleDao = _scheduleDao.value

  public override fun programSettingsDao(): ProgramSettingsDao = _programSettingsDao.value

  public override fun focusTimeBlockDao(): FocusTimeBlockDao = _focusTimeBlockDao.value

  public override fun snoozePeriodDao(): SnoozePeriodDao = _snoozePeriodDao.value

  public override fun journeyAgreementDao(): JourneyAgreementDao = _journeyAgreementDao.value

  public override fun journeyUserPreferencesDao(): JourneyUserPreferencesDao =
      _journeyUserPreferencesDao.value

  public override fun favoriteJourneyDao(): FavoriteJourneyDao = _favoriteJourneyDao.value

  public override fun dailyActivityDao(): PlaytimeUpdater = _dailyActivityDao.value

  public override fun resumeStateDao(): ResumeStateDao = _resumeStateDao.value

  public override fun clientPreferenceDao(): ClientPreferenceDao = _clientPreferenceDao.value

  public override fun analyticsEventDao(): AnalyticsEventDao = _analyticsEventDao.value

  public override fun socialShareDao(): SocialShareDao = _socialShareDao.value

  public override fun journeyCustomisationDao(): JourneyCustomisationDao =
      _journeyCustomisationDao.value

  public override fun categoryWeightDao(): CategoryWeightDao = _categoryWeightDao.value

  public override fun userProgressDao(): UserProgressDao = _userProgressDao.value

  public override fun musicLicenseDao(): MusicLicenseDao = _musicLicenseDao.value

  public override fun affirmationRatingDao(): AffirmationRatingDao = _affirmationRatingDao.value

  /**
   * Last accessor. DownloadQueueDao_Impl is built here on the first call, and its interface is
   * declared in this same package.
   */
  public override fun downloadQueueDao(): DownloadQueueDao = _downloadQueueDao.value
}
