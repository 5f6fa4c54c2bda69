/*
 * Two tests run ChallengeNotificationWorker, built by the app's worker factory, against the
 * challenge DAO taken from the app's generated Hilt component. The first makes sure an active
 * challenge has a row for today, then expects one notification titled with that day's number, a
 * tap that reaches the recording screen, and the row marked notified. The second seeds a challenge
 * whose start lies TOTAL_DAYS days back with only its last day pending, then expects no
 * notification and the challenge completed. Both read every posted notification, so any other post
 * in the same test would break their single() or isEmpty() checks.
 */
package com.dalsatro.app.retention.challenge

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import app.challenge.ChallengeEngine
import app.retention.RetentionStateStore
import app.ui2.ApplicationComponentImpl
import com.dalsatro.app.FocusApplication
import com.dalsatro.app.recording.ui.SinewaveRecordingActivity
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.workerParameters

/** The challenge alarm's work, as the app's worker factory builds it: today's day is posted, and its tap opens the recording screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class ChallengeNotificationWorkerTest {
    @Test
    fun todaysChallengeDayIsPostedAndOpensTheRecordingScreen() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>() as FocusApplication
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        // The retention store is one per process: no nudge delivered yet, every category on.
        RetentionStateStore(app).dataStore.edit { it.clear() }
        val challenges = (BroadcastReceiverComponentManager.generatedComponent(app) as ApplicationComponentImpl).appDatabaseProvider.get().challengeDao()
        val today = ChallengeEngine.today()
        // An active challenge already in the database is reused; only when there is none is
        // "notify-1" inserted, starting at the start of today, so the day number below is always
        // computed, never assumed.
        val challenge = challenges.getActiveChallenge()
            ?: ChallengeEntity(id = "notify-1", startDate = ChallengeEngine.startOfDayMs(today), status = "ACTIVE").also { challenges.insertChallenge(it) }
        val day = ChallengeEngine.dayNumberOn(challenge, today)
        // Today's row, with an affirmation id, is the row whose status the last assertion expects
        // the worker to change to notified.
        challenges.insertDays(listOf(ChallengeDayEntity(challenge.id, day, "aff_calm_001", ChallengeEngine.startOfDayMs(today))))

        val result = (app.workerFactory.createWorker(app, ChallengeNotificationWorker::class.java.name, workerParameters()) as CoroutineWorker).doWork()

        assertEquals(ListenableWorker.Result.success(), result)
        val posted = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        // The title must match exactly, the escaped character included, with the day number
        // computed above.
        assertEquals("Day $day Challenge \uD83C\uDFAF", posted.extras.getString("android.title"))
        val open = shadowOf(posted.contentIntent).savedIntent
        // The resolved entry's targetActivity is compared, a field the package manager fills when
        // the resolved activity is an alias.
        assertEquals(SinewaveRecordingActivity::class.java.name, app.packageManager.resolveActivity(open, 0)!!.activityInfo.targetActivity)
        assertEquals(ChallengeDayEntity.STATUS_NOTIFIED, challenges.getDay(challenge.id, day)!!.status)
    }

    @Test
    fun aChallengePastItsLastDayEndsInsteadOfStayingActive() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>() as FocusApplication
        val challenges = (BroadcastReceiverComponentManager.generatedComponent(app) as ApplicationComponentImpl).appDatabaseProvider.get().challengeDao()
        // Started 30 days ago, so today is day 31: days 1 to 29 were recorded, the last day was never done.
        val start = ChallengeEngine.today().minusDays(ChallengeEntity.TOTAL_DAYS.toLong())
        val challenge = ChallengeEntity(id = "ended-1", startDate = ChallengeEngine.startOfDayMs(start), status = "ACTIVE", completedDays = 29)
        challenges.insertChallenge(challenge)
        // With TOTAL_DAYS at 30 this gives thirty rows. Day n is dated n - 1 days after the start,
        // so day 1 falls on the start day, and every day is recorded except the last, which stays
        // pending.
        challenges.insertDays((1..ChallengeEntity.TOTAL_DAYS).map { n ->
            val status = if (n < ChallengeEntity.TOTAL_DAYS) ChallengeDayEntity.STATUS_RECORDED else ChallengeDayEntity.STATUS_PENDING
            ChallengeDayEntity(challenge.id, n, "aff_calm_001", ChallengeEngine.startOfDayMs(start.plusDays(n - 1L)), status)
        })

        val result = (app.workerFactory.createWorker(app, ChallengeNotificationWorker::class.java.name, workerParameters()) as CoroutineWorker).doWork()

        assertEquals(ListenableWorker.Result.success(), result)
        assertTrue(shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.isEmpty())
        // The last day is still pending, yet the status must become completed because the calendar
        // has passed the challenge's end.
        assertEquals(ChallengeEntity.STATUS_COMPLETED, challenges.getChallengeById(challenge.id)!!.status)
        assertNull(challenges.getActiveChallenge())
    }
}
