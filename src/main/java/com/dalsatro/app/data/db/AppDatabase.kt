/*
 * Declares the database as one abstract accessor for each of its nineteen DAOs, a way to open it
 * eagerly and a name constant. AppDatabase_Impl subclasses it and supplies every accessor, the
 * table list and the open delegate, while callers hold only this base type and ask it for the DAO
 * they need.
 */
package com.dalsatro.app.data.db

import app.progress.sync.PlaytimeUpdater
import androidx.room.RoomDatabase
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

/**
 * Room database holding all of the app's tables.
 */
abstract class AppDatabase : RoomDatabase() {
    /**
     * Each accessor is overridden in AppDatabase_Impl by a lazily built implementation that is
     * given this database, so repeated calls on one instance return the same object.
     */
    abstract fun programSettingsDao(): ProgramSettingsDao
    abstract fun focusTimeBlockDao(): FocusTimeBlockDao
    abstract fun snoozePeriodDao(): SnoozePeriodDao
    abstract fun affirmationRatingDao(): AffirmationRatingDao
    abstract fun analyticsEventDao(): AnalyticsEventDao
    abstract fun categoryWeightDao(): CategoryWeightDao
    abstract fun challengeDao(): ChallengeDao
    abstract fun clientPreferenceDao(): ClientPreferenceDao
    /**
     * Unlike its neighbours, this accessor's type is PlaytimeUpdater; AppDatabase_Impl returns a
     * DatabasePlaytimeUpdater for it.
     */
    abstract fun dailyActivityDao(): PlaytimeUpdater
    abstract fun downloadQueueDao(): DownloadQueueDao
    abstract fun favoriteJourneyDao(): FavoriteJourneyDao
    abstract fun journeyAgreementDao(): JourneyAgreementDao
    abstract fun journeyCustomisationDao(): JourneyCustomisationDao
    abstract fun journeyUserPreferencesDao(): JourneyUserPreferencesDao
    abstract fun musicLicenseDao(): MusicLicenseDao
    abstract fun resumeStateDao(): ResumeStateDao
    abstract fun scheduleDao(): ScheduleDao
    abstract fun socialShareDao(): SocialShareDao
    abstract fun userProgressDao(): UserProgressDao

    /**
     * Forces Room's identity-hash check now instead of lazily on first use.
     */
    internal fun assertRoomIdentityEagerOpen() {
        // Reading the property opens the connection if it is not open yet. The returned handle is
        // thrown away because only the act of opening matters, and that disk work runs on the
        // calling thread.
        openHelper.writableDatabase
    }

    companion object {
        const val DATABASE_NAME = "focus_app_db"
    }
}
