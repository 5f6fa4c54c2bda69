/*
 * Posts one reminder notification each time WorkManager runs this worker, unless reminders are
 * disabled or the current time falls within quiet hours. doWork reads the notification settings
 * from DataStore and gets the audio repository, content router and notification router from a Hilt
 * entry point. When the TEST_NOTIFICATION input flag is set, it posts a random bundled voice
 * message. Otherwise it asks the routing engine, and if that fails it makes a weighted random
 * category pick. Both normal pickers skip IDs kept in a short SharedPreferences history, and each
 * delivered ID is added to that history after posting. A notification sound is then started on a
 * separate coroutine scope, and every run that does not throw returns success.
 */
package com.dalsatro.app

import android.content.Context
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.audio.AudioRepository
import app.audio.ContentCategory
import app.audio.ItemSource
import app.audio3.NotificationAudioManager
import app.audio3.NotificationContent
import app.audio3.NotificationRouter
import app.client.config.ColorWeights
import app.routing.ContentRouter
import app.affirmation.sync.AffirmationRepository
import app.ui2.NotificationSettings
import app.ui2.ReminderFlowMapper
import app.ui2.dataStore
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import java.time.LocalTime
import kotlin.random.Random
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * WorkManager worker that selects content and posts the daily reminder notification.
 * Selects content via the intelligent routing engine, falling back to weighted category selection.
 *
 * Also handles:
 *   - Recents tracking (8-item SharedPreferences history)
 *   - Quiet hours enforcement
 */
@HiltWorker
class AffirmationWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val affirmationRepository: AffirmationRepository
) : CoroutineWorker(context, params) {

    companion object {
        const val WORK_TAG = "DAILY_AFFIRMATION"
        private const val TESTING_MODE = false

        const val NOTIFICATION_ID_BASE = 3000
        const val CHANNEL_ID = "daily_reminders_channel"

        // Recents tracking - prevent repeating recently-used content
        private const val PREFS_NAME = "affirmation_worker_history"
        /**
         * The stored value is a comma-joined list of content IDs, oldest first.
         */
        private const val KEY_RECENT_CONTENT_IDS = "recent_content_ids"
        /**
         * This is the upper bound on stored IDs; recordDeliveredContentId drops the oldest entries
         * beyond this count.
         */
        private const val MAX_RECENT_HISTORY = 8

        // Content categories eligible for nudge routing
        private val NUDGE_ELIGIBLE_CATEGORIES = setOf(
            ContentCategory.REMINDER,
            ContentCategory.VOICE_MESSAGE
        )
    }

    /**
     * Check if current time is within quiet hours.
     */
    private fun isWithinQuietHours(settings: NotificationSettings): Boolean {
        // Both bounds must be 24-hour HH:mm strings; any other format makes parse throw, and the
        // exception propagates out of doWork.
        val now = LocalTime.now()
        val start = LocalTime.parse(settings.quietStart,
            java.time.format.DateTimeFormatter.ofPattern("HH:mm"))
        val end = LocalTime.parse(settings.quietEnd,
            java.time.format.DateTimeFormatter.ofPattern("HH:mm"))

        // When start equals end, isBefore is false and the overnight branch tests now >= start ||
        // now < start, which is true at every time, so the whole day is quiet. For 22:00 to 07:00,
        // 23:30 matches the first test, 06:59 matches the second and 12:00 matches neither.
        return if (start.isBefore(end)) {
            // Same-day range: e.g., 09:00 to 17:00
            now >= start && now < end
        } else {
            // Overnight range: e.g., 22:00 to 07:00
            now >= start || now < end
        }
    }

    override suspend fun doWork(): Result {
        val context = applicationContext
        val settingsStore = context.dataStore
        // Only the first value emitted through ReminderFlowMapper is taken, and it is cast; a
        // value of any other type throws ClassCastException.
        val notificationSettings = flow<Any?> { settingsStore.data.collect(ReminderFlowMapper(this, 0)) }.first() as NotificationSettings

        // Early success returns post nothing and leave the recents history unchanged.
        if (!notificationSettings.enabled) {
            return Result.success()
        }

        // Quiet times are parsed only when the feature is enabled, so malformed times are harmless
        // while it is off.
        if (notificationSettings.quietHoursEnabled && isWithinQuietHours(notificationSettings)) {
            return Result.success()
        }

        // Hilt entry point pattern
        val entryPoint = EntryPointAccessors.fromApplication(
            context,
            AffirmationWorkerEntryPoint::class.java
        )

        // These dependencies are resolved at run time from the singleton component, because only
        // the affirmation repository is constructor-injected.
        val audioRepository = entryPoint.audioRepository()
        val notificationRouter = entryPoint.notificationRouter()
        val intelligentRoutingEngine = entryPoint.intelligentRoutingEngine()

        // The flag is read from the work request's input data; when it is absent, the run is a
        // normal one.
        val isTestMode = inputData.getBoolean("TEST_NOTIFICATION", false)

        // Only the non-test path uses these IDs; test mode picks from every bundled voice message.
        val excludeIds = getRecentContentIds()

        // Select content; test notifications always use a voice message
        val notificationContent = if (isTestMode) {
            // first() takes the repository's current list once instead of observing later updates.
            val sparks = audioRepository.getByCategory(ContentCategory.VOICE_MESSAGE, ItemSource.BUNDLED_INFLUENCER).first()
            if (sparks.isNotEmpty()) {
                val audioContent = sparks.random()
                // Test content always auto-plays, whatever its URI, unlike routed content.
                NotificationContent(
                    contentId = audioContent.id,
                    category = ContentCategory.VOICE_MESSAGE,
                    source = ItemSource.BUNDLED_INFLUENCER,
                    text = audioContent.title,
                    audioContent = audioContent,
                    autoPlay = true
                )
            } else {
                android.util.Log.w("AffirmationWorker", "No VOICE_MESSAGE content available for TEST_NOTIFICATION")
                null
            }
        } else {
            // Use Intelligent Routing Engine via selectOptimalContent()
            selectOptimalContent(
                audioRepository = audioRepository,
                intelligentRoutingEngine = intelligentRoutingEngine,
                weights = app.db.util.AppUtils.resolveFlavor().notificationWeights,
                excludeRecentIds = excludeIds
            )
        }

        // Null content posts nothing and does not touch the history.
        if (notificationContent != null) {
            showNotification(notificationContent, notificationRouter)

            // Record delivered content ID to recents history
            recordDeliveredContentId(notificationContent.contentId)

            // Only failures raised while choosing the ID or launching the coroutine are caught
            // here; an exception inside the launched block surfaces in that scope instead.
            try {
                val notifSoundId = selectNotificationSoundId(notificationSettings)
                // Playback runs in NotificationAudioManager's own scope, so doWork returns without
                // waiting for the sound.
                NotificationAudioManager.scope.launch {
                    NotificationAudioManager.playSelectedSound(context, audioRepository, notifSoundId)
                }
            } catch (e: Exception) {
                android.util.Log.e("AffirmationWorker", "CRITICAL: Exception playing notification sound", e)
            }
        } else {
            android.util.Log.w("AffirmationWorker", "No content selected - cannot post notification")
        }

        return Result.success()
    }

    /**
     * Get set of recently delivered content IDs from SharedPreferences.
     * Called in doWork() to exclude recently-used content from selection.
     */
    private fun getRecentContentIds(): Set<String> {
        val prefs = applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // A missing key yields an empty string, which split turns into one blank entry; the filter
        // removes it, so a fresh install returns an empty set.
        val csv = prefs.getString(KEY_RECENT_CONTENT_IDS, "") ?: ""
        return csv.split(",").filter { it.isNotBlank() }.toSet()
    }

    /**
     * Record a delivered content ID to rolling 8-item history.
     */
    private fun recordDeliveredContentId(contentId: String) {
        val prefs = applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val ids = prefs.getString(KEY_RECENT_CONTENT_IDS, "")
            ?.split(",")?.filter { it.isNotBlank() }?.toMutableList() ?: mutableListOf()
        // Duplicates are not merged, so delivering the same ID twice stores it twice.
        ids.add(contentId)
        // With 8 stored IDs, adding a ninth makes 9, and one removal from the front leaves the
        // newest 8.
        while (ids.size > MAX_RECENT_HISTORY) {
            ids.removeAt(0)
        }
        prefs.edit().putString(KEY_RECENT_CONTENT_IDS, ids.joinToString(",")).apply()
    }

    /**
     * Select the notification sound id, or null to use the default sound.
     */
    private fun selectNotificationSoundId(
        notificationSettings: NotificationSettings
    ): String? {
        // Per this method's contract, null means the default sound; every other case returns one
        // fixed sound ID.
        if (notificationSettings.randomSoundsEnabled) return null // Use default

        return "notif_nothing_but_the_tide"
    }

    /**
     * Selects content via the Intelligent Routing Engine, falling back to weighted category selection.
     */
    suspend fun selectOptimalContent(
        audioRepository: AudioRepository,
        intelligentRoutingEngine: ContentRouter,
        weights: ColorWeights,
        excludeRecentIds: Set<String> = emptySet()
    ): NotificationContent? {
        try {
            // A null result or any exception other than cancellation falls through to the weighted
            // fallback below.
            val audioContent = intelligentRoutingEngine.selectContent(
                category = null,
                clientId = "terminate",
                excludedIds = excludeRecentIds,
                userState = null,
                allowedCategories = NUDGE_ELIGIBLE_CATEGORIES
            )

            if (audioContent != null) {
                // autoPlay is false only for a UriSource whose uri equals Uri.EMPTY; any other
                // source type gives null, which is not equal to Uri.EMPTY, so autoPlay is true.
                return NotificationContent(
                    contentId = audioContent.id,
                    category = audioContent.category,
                    source = audioContent.source,
                    text = audioContent.title,
                    audioContent = audioContent,
                    autoPlay = (audioContent.source_uri as? app.audio.playback.UriSource)?.uri != android.net.Uri.EMPTY
                )
            }

            android.util.Log.w("AffirmationWorker", "\u26a0\ufe0f IntelligentRoutingEngine returned null, using fallback selection")
        } catch (e: kotlinx.coroutines.CancellationException) {
            // CancellationException is itself an Exception, so this clause must stay before the
            // general catch; otherwise a cancelled worker would run the fallback instead of
            // stopping.
            throw e
        } catch (e: Exception) {
            android.util.Log.e("AffirmationWorker", "\u274c Error in IntelligentRoutingEngine selection: ${e.message}", e)
        }

        // This line is reached after a null routing result or a logged error.
        return selectWeightedContentFallback(audioRepository, weights, excludeRecentIds)
    }

    /**
     * Picks between the reminder and voice-message categories by their normalized weights, then
     * returns a random item from the chosen category; returns null when both categories are empty.
     */
    suspend fun selectWeightedContentFallback(
        audioRepository: AudioRepository,
        weights: ColorWeights,
        excludeRecentIds: Set<String> = emptySet()
    ): NotificationContent? {
        // Affirmation and journey weights count toward the total but never become candidates. For
        // example, reminder 1, affirmation 1, voice 2 and journey 0 give a total of 4 and
        // normalized weights of 0.25, 0.25, 0.5 and 0.
        val totalWeight = weights.reminder + weights.affirmation + weights.voice + weights.journey
        // A total of zero or less throws IllegalArgumentException before any division happens.
        require(totalWeight > 0f) { "At least one weight must be > 0" }
        val normalized = ColorWeights(
            weights.reminder / totalWeight,
            weights.affirmation / totalWeight,
            weights.voice / totalWeight,
            weights.journey / totalWeight
        )

        app.db.util.AppUtils.resolveFlavor()

        val availableCategories = mutableListOf<Pair<ContentCategory, Float>>()

        // --- Reminder / Spark Content ---
        val sparkContent = audioRepository
            .getByCategory(ContentCategory.REMINDER, ItemSource.BUNDLED_INFLUENCER).first()
            .let { raw ->
                val unseen = raw.filter { c -> c.id !in excludeRecentIds }
                // If every reminder was sent recently, the full list is reused so the category
                // stays eligible.
                if (unseen.isEmpty()) raw else unseen
            }

        if (sparkContent.isNotEmpty()) {
            availableCategories.add(Pair(ContentCategory.REMINDER, normalized.reminder))
        }

        // --- Voice Messages ---
        val voiceContent = audioRepository
            .getByCategory(ContentCategory.VOICE_MESSAGE, ItemSource.BUNDLED_INFLUENCER).first()
            .let { raw ->
                val unseen = raw.filter { c -> c.id !in excludeRecentIds }
                // The same reuse rule applies to voice messages.
                if (unseen.isEmpty()) raw else unseen
            }

        if (voiceContent.isNotEmpty()) {
            availableCategories.add(Pair(ContentCategory.VOICE_MESSAGE, normalized.voice))
        }

        // --- Enforce Weights ---
        if (availableCategories.isEmpty()) {
            android.util.Log.w("AffirmationWorker", "No content available in any category")
            return null
        }

        // In the example, both categories present give a total of 0.75, and the draw falls in [0,
        // 0.75). A draw below 0.25 picks REMINDER and anything else picks VOICE_MESSAGE, so the
        // odds are 1 to 2.
        val totalAvailableWeight = availableCategories.sumOf { it.second.toDouble() }.toFloat()
        val random = Random.nextFloat() * totalAvailableWeight
        var cumulative = 0f
        // This default ensures a category is set even if no comparison in the loop succeeds.
        var selectedCategory: ContentCategory = availableCategories.first().first

        // List order, reminder then voice, decides which slice of the range each category owns.
        for ((category, weight) in availableCategories) {
            cumulative += weight
            if (random < cumulative) {
                selectedCategory = category
                break
            }
        }

        return when (selectedCategory) {
            ContentCategory.REMINDER -> {
                // A category is added only when its list is non-empty, so random() always has an
                // element here.
                val reminder = sparkContent.random()
                NotificationContent(reminder.id, ContentCategory.REMINDER, ItemSource.BUNDLED_INFLUENCER, reminder.title, reminder, true)
            }
            ContentCategory.AFFIRMATION -> {
                // AFFIRMATION is never added to availableCategories, so this branch is unreachable
                android.util.Log.w("AffirmationWorker", "AFFIRMATION category selected but AffirmationDao deleted (GREENFIELD)")
                null
            }
            ContentCategory.VOICE_MESSAGE -> {
                val voice = voiceContent.random()
                NotificationContent(voice.id, ContentCategory.VOICE_MESSAGE, ItemSource.BUNDLED_INFLUENCER, voice.title, voice, true)
            }
            else -> null
        }
    }

    /**
     * Builds a high-priority, auto-cancelling notification for the content and posts it under a
     * time-derived ID.
     */
    private fun showNotification(content: NotificationContent, notificationRouter: NotificationRouter) {
        // Destination, request code and intent are resolved by the router from the content's category
        val pendingIntent = notificationRouter.createPendingIntent(content.audioContent, content.autoPlay)

        // The title depends only on the category; the body and the expanded text both use the
        // content text.
        val title = when (content.category) {
            ContentCategory.REMINDER -> "Daily Reminder"
            ContentCategory.AFFIRMATION -> "Your Affirmation"
            ContentCategory.VOICE_MESSAGE -> "Voice Message"
            else -> "Notification"
        }

        val notification = NotificationCompat.Builder(applicationContext, CHANNEL_ID).apply {
            setSmallIcon(R.drawable.ic_notification)
            setContentTitle(title)
            setContentText(content.text)

            setStyle(
                NotificationCompat.BigTextStyle().bigText(content.text)
            )

            // Priority, sound and vibration set per notification take effect before Android 8.0;
            // later versions use the channel's settings.
            setPriority(NotificationCompat.PRIORITY_HIGH)
            setContentIntent(pendingIntent)
            setAutoCancel(true)
            setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
            // The pattern waits 0 ms, vibrates 500 ms, pauses 200 ms, then vibrates 500 ms.
            setVibrate(longArrayOf(0, 500, 200, 500))
        }.build()

        try {
            val notificationManager = NotificationManagerCompat.from(applicationContext)
            // millis % 1000 keeps the ID between 3000 and 3999, so a later post usually gets a new
            // ID instead of replacing the previous notification.
            val uniqueId = NOTIFICATION_ID_BASE +
                (System.currentTimeMillis() % 1000).toInt()
            // notify throws SecurityException when notification permission is not granted; the
            // error is only logged, and doWork still returns success.
            notificationManager.notify(uniqueId, notification)
        } catch (e: SecurityException) {
            android.util.Log.e("AffirmationWorker", "Failed to post notification - permission denied")
        }
    }

    /**
     * Lets doWork pull these singletons from the application's Hilt graph.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface AffirmationWorkerEntryPoint {
        fun audioRepository(): AudioRepository
        fun intelligentRoutingEngine(): ContentRouter
        fun notificationRouter(): NotificationRouter
    }
}
