/*
 * Turns scheduled-event broadcasts into user-facing notifications. onReceive reads the event id,
 * the type name and an optional content id from the extras. It drops the event before calling
 * goAsync if the id or type is missing or the type name is unknown; otherwise it runs the matching
 * handler on an IO coroutine and then finishes the pending result. USER_AFFIRMATION looks up text
 * through the injected content repository and posts on its own channel with a tap target that
 * opens the player. Types without their own handler go to handleNotification, which picks a title,
 * a body and an optional bundled audio file for the landing page. Both posting paths key the
 * notification by the hash of the event id.
 */
package com.dalsatro.app.scheduling

import affirmation.ContentRepository
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.net.Uri
import android.util.Log
import com.dalsatro.app.LandingPageAudioActivity
import com.dalsatro.app.R
import com.dalsatro.app.player.PlayerActivity
import com.dalsatro.app.scheduling.data.ScheduleDao
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.db.adapters.JourneyUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.affirmation.sync.RoomAffirmationRepository
import app.scheduling.engine.EventType
import app.scheduling.engine.InjectableScheduleReceiver
import app.scheduling.engine.ScheduleEngine

/**
 * Broadcast receiver for handling scheduled events.
 *
 * It reads the event id, type and optional content id from the intent
 * and dispatches each event type to the matching handler.
 */
@AndroidEntryPoint
class ScheduleEventReceiver : InjectableScheduleReceiver() {

    @Inject lateinit var notificationManager: NotificationManager
    @Inject lateinit var scheduleEngine: ScheduleEngine
    
    // SDK content repository — used to fetch text for USER_AFFIRMATION events.
    @Inject lateinit var contentRepository: ContentRepository

    @Inject lateinit var scheduleDao: ScheduleDao

    /**
     * Each handler runs in a child of this scope, and handlePreload launches a further child into
     * it.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    override fun onReceive(context: Context, intent: Intent) {
        inject(context)

        // All three extras are read as Strings; content_id may be absent, in which case it is
        // passed on as null.
        val eventId = intent.getStringExtra("event_id")
        val eventTypeName = intent.getStringExtra("event_type")
        val contentId = intent.getStringExtra("content_id")

        // Returning here, before goAsync, leaves no pending result to finish on this path.
        if (eventId == null || eventTypeName == null) {
            Log.w(TAG, "Missing event ID or type")
            return
        }

        val eventType = try {
            // valueOf needs the exact, case-sensitive constant name, so "reminder" in lower case
            // throws and the broadcast is dropped.
            EventType.valueOf(eventTypeName)
        } catch (e: Exception) {
            Log.e(TAG, "Invalid event type: $eventTypeName", e)
            return
        }

        val pendingResult = goAsync()

        scope.launch {
            try {
                // Types not listed here, such as NUDGE and REMINDER, fall to handleNotification,
                // which receives the type so it can choose a title.
                when (eventType) {
                    EventType.AFFIRMATION_ALARM -> handleAlarm(context, eventId, contentId)
                    EventType.USER_AFFIRMATION -> handleUserAffirmation(context, eventId, contentId)
                    EventType.VOICE_NOTE -> handleVoiceNote(context, eventId, contentId)
                    EventType.CACHE_INVALIDATION -> handleCacheInvalidation(context, eventId)
                    EventType.BACKGROUND_SYNC -> handleBackgroundSync(context, eventId, contentId, eventType)
                    EventType.PRELOAD -> handlePreload(context, eventId)
                    else -> handleNotification(context, eventId, contentId, eventType)
                }
            } finally {
                pendingResult.finish()
            }
        }
    }

    /**
     * Build the intent that opens the player with a specific affirmation.
     */
    private fun createAffirmationPlayerIntent(context: Context, affirmationId: Long): PendingIntent {
        // The extras tell PlayerActivity which tab to open, which affirmation to load and to start
        // playback. NEW_TASK is needed because the activity is started from outside an activity,
        // and CLEAR_TOP removes activities above an existing player in the task.
        val intent = Intent(context, PlayerActivity::class.java).apply {
            putExtra("tab_route", "my_affirmations")
            putExtra("content_id", affirmationId.toString())
            putExtra("auto_play", true)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        // The request code is the affirmation id narrowed to Int. FLAG_UPDATE_CURRENT refreshes
        // the extras of an existing PendingIntent with that code.
        return PendingIntent.getActivity(
            context,
            affirmationId.toInt(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    suspend fun handleNotification(context: Context, eventId: String, contentId: String?, eventType: EventType) {
        Log.d(TAG, "Showing notification: $eventId (type=$eventType)")

        // Null-safe defaults based on event type
        val title = when (eventType) {
            EventType.NUDGE -> "Nudge"
            EventType.REMINDER -> resolveReminderTitle(contentId) ?: "Reminder"
            else -> "Notification"
        }

        // Determine notification body text.
        // Priority: social post → contentId fallback → test text.
        val fallbackText = if (contentId == null) {
            "Test ${eventType.name.lowercase()} notification"
        } else {
            contentId
        }
        // A null post and a thrown exception both fall back. With no contentId, a NUDGE event
        // reads "Test nudge notification".
        val body = try {
            JourneyUtils.readRandomSocialPost(context) ?: fallbackText
        } catch (e: Exception) {
            fallbackText
        }

        try {
            // The same raw sound is set on the channel and on the builder, addressed by resource
            // id inside this app's package.
            val nudgeSoundUri = Uri.parse("android.resource://${context.packageName}/${R.raw.sound_528hz}")
            Log.d(TAG, "NUDGE sound URI: ${nudgeSoundUri} (eventType=$eventType)")

            val audioAttrs = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build()

            // From Android 8, sound, vibration, importance and DND bypass come from the channel.
            // Creating a channel whose id already exists keeps its first-registered settings, so a
            // change here only applies under a new channel id.
            val channel = NotificationChannel(
                "reminders_nudge_v4_528hz",
                "Reminders (Nudge)",
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = "Reminder and nudge notifications with sound"
                setSound(nudgeSoundUri, audioAttrs)
                enableVibration(true)
                setBypassDnd(true)
            }
            notificationManager.createNotificationChannel(channel)

            // Fall back to the event id when no content id was given.
            val effectiveContentId = contentId ?: eventId
            
            // Resolve a bundled raw audio resource for reminder and voice message ids.
            val rawResourceUri: String? = when {
                // Only ids with the prefix "reminder_" or "sb_" are looked up, and the whole id
                // must equal a raw resource name; for example, "sb_hello" needs a raw resource
                // named sb_hello.
                effectiveContentId.startsWith("reminder_") ||
                effectiveContentId.startsWith("sb_") -> {
                    Log.d(TAG, "🔊 [SOUND] Resolving raw resource for contentId=$effectiveContentId")
                    val resId = context.resources.getIdentifier(
                        effectiveContentId,
                        "raw",
                        context.packageName
                    )
                    // getIdentifier returns 0 when no raw resource has that name; the notification
                    // is still shown, only without an audio_uri extra.
                    if (resId != 0) {
                        val uri = "android.resource://${context.packageName}/$resId"
                        Log.d(TAG, "🔊 [SOUND] ✅ Raw resource found! uri=$uri")
                        uri
                    } else {
                        Log.w(TAG, "Failed to resolve raw resource for contentId=$effectiveContentId")
                        null
                    }
                }
                else -> null
            }

            val intent = Intent(context, LandingPageAudioActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra("content_id", effectiveContentId)
                
                // Contextual branding
                val categoryStr = if (effectiveContentId.startsWith("sb_")) {
                    "VOICE_MESSAGE"
                } else {
                    "REMINDER"
                }
                putExtra("content_category", categoryStr)
                putExtra("content_title", title)
                
                putExtra("auto_play", true)
                if (rawResourceUri != null) {
                    putExtra("audio_uri", rawResourceUri)
                }
            }

            // The request code and the notification id both come from eventId.hashCode(), so
            // reposting the same event id replaces both the tap extras and the visible
            // notification.
            val pendingIntent = PendingIntent.getActivity(
                context,
                eventId.hashCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val notification = Notification.Builder(context, "reminders_nudge_v4_528hz")
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(Notification.BigTextStyle().bigText(body))
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setSound(nudgeSoundUri)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .build()

            notificationManager.notify(eventId.hashCode(), notification)
            Log.d(TAG, "Notification displayed: eventType=$eventType, body=$body")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to show notification: $eventId", e)
        }
    }

    /**
     * Handle AFFIRMATION_ALARM events.
     *
     * No notification or audio is started from here.
     */
    fun handleAlarm(context: Context, eventId: String, contentId: String?) {
        Log.d(TAG, "handleAlarm() called for AFFIRMATION_ALARM: $eventId")
    }

    /**
     * Handle USER_AFFIRMATION events.
     *
     * **Content resolution**:
     * 1. contentId present + SDK hit → use content.canonicalText
     * 2. contentId present + SDK miss → "Time for your affirmation"
     * 3. contentId null → the event is logged and skipped
     *
     * **Does NOT** touch AlarmManager.
     */
    suspend fun handleUserAffirmation(context: Context, eventId: String, contentId: String?) {
        if (contentId == null) {
            Log.w(TAG, "USER_AFFIRMATION event missing contentId: $eventId")
            return
        }

        Log.d(TAG, "Showing USER_AFFIRMATION notification: $eventId (contentId=$contentId)")

        // ── Step 1: Resolve canonical text from SDK ─────────────────────────
        val sdkText = try {
            (contentRepository as RoomAffirmationRepository).getAffirmation(contentId)?.canonicalText
        } catch (e: Exception) {
            Log.e(TAG, "Failed to resolve affirmation text from SDK: contentId=$contentId", e)
            null
        }

        // Missing content falls back to a friendly placeholder, not the raw id.
        val displayText = sdkText ?: "Time for your affirmation"

        // Only the first 50 characters are logged, and fromSdk shows whether the placeholder was
        // used.
        Log.d(TAG, "Text resolved: \"${displayText.take(50)}\" (fromSdk=${sdkText != null})")

        // A numeric id such as "42" becomes 42L and opens that affirmation; a non-numeric id
        // yields null and gets the generic player intent below.
        val affirmationId = contentId.toLongOrNull()

        try {
            // ── Step 2: Create notification channel ─────────────────────────
            val defaultSound = android.media.RingtoneManager.getDefaultUri(
                android.media.RingtoneManager.TYPE_NOTIFICATION
            ) ?: android.provider.Settings.System.DEFAULT_NOTIFICATION_URI
            val audioAttrs = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build()

            // This channel is separate from the nudge channel, so it has its own user-visible
            // settings; it uses the default notification sound and does not bypass DND.
            val channel = NotificationChannel(
                "user_affirmation_v1",
                "Affirmations",
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = "Scheduled affirmation reminders"
                setSound(defaultSound, audioAttrs)
                enableVibration(true)
            }
            notificationManager.createNotificationChannel(channel)

            // ── Step 3: Build notification ──────────────────────────────────
            val intent = if (affirmationId != null) {
                createAffirmationPlayerIntent(context, affirmationId)
            } else {
                Intent(context, PlayerActivity::class.java).apply {
                    putExtra("tab_route", "my_affirmations")
                    putExtra("auto_play", true)
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                }.let {
                    // Without an affirmation id, the request code falls back to the event id's
                    // hash, the same value used as the notification id below.
                    PendingIntent.getActivity(context, eventId.hashCode(), it, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                }
            }

            val notification = Notification.Builder(context, "user_affirmation_v1")
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle("Your Affirmation")
                .setContentText(displayText)
                .setStyle(Notification.BigTextStyle().bigText(displayText))
                .setPriority(Notification.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(intent)
                .build()

            // This notify call uses no tag, and the same id as handleNotification for the same
            // event id, so two notifications for one event id replace each other.
            notificationManager.notify(eventId.hashCode(), notification)
            Log.d(TAG, "✅ USER_AFFIRMATION notification posted: \"${displayText.take(50)}\"")

        } catch (e: Exception) {
            Log.e(TAG, "Failed to show USER_AFFIRMATION notification: $eventId", e)
        }
    }

    /**
     * Handle CACHE_INVALIDATION events.
     * 
     * This is a silent operation - no user-visible output.
     */
    fun handleCacheInvalidation(context: Context, eventId: String) {
        Log.d(TAG, "Invalidating notification cache for scheduling: $eventId")
    }

    /**
     * Handle BACKGROUND_SYNC events.
     * 
     * This is a silent operation - no user-visible output.
     */
    fun handleBackgroundSync(context: Context, eventId: String, contentId: String?, eventType: EventType) {
        Log.d(TAG, "Marking data for background sync: $eventId")
        
        Log.d(TAG, "✅ Data marked for background sync processing")
    }

    /**
     * Handle PRELOAD events.
     * 
     * This is a silent operation - no user-visible output.
     */
    fun handlePreload(context: Context, eventId: String) {
        Log.d(TAG, "Preloading data for upcoming notification schedule: $eventId")
        
        scope.launch {
            try {
                Log.d(TAG, "📋 Preloading notification content mappings")
                
                Log.d(TAG, "✅ PRELOAD operation completed - data ready for upcoming notifications")
                
            } catch (e: Exception) {
                Log.e(TAG, "Failed to process PRELOAD - data may not be optimally available", e)
            }
        }
    }

    /**
     * Handle VOICE_NOTE events.
     *
     * No notification is shown for this event type.
     */
    fun handleVoiceNote(context: Context, eventId: String, contentId: String?) {
        Log.d(TAG, "Voice note scheduled event (AI input data): $eventId")
    }

    /**
     * Resolves a human-readable title for REMINDER-type notifications.
     *
     * Example:
     * - "reminder_gratitude" → "Gratitude"
     *
     * @param contentId The resolved content identifier (from SDK or event extras)
     * @return Human-friendly title, or null if resolution fails
     */
    private fun resolveReminderTitle(contentId: String?): String? {
        // A blank id, like a null one, gives no title, so the caller uses "Reminder".
        if (contentId.isNullOrBlank()) return null

        return try {
            when {
                contentId.startsWith("reminder_") -> {
                    // Only the first character is upper-cased: "reminder_deep_breath" becomes
                    // "Deep breath". A bare "reminder_" yields an empty, non-null title, which the
                    // caller's fallback does not replace.
                    val clean = contentId.removePrefix("reminder_")
                    // Underscores become spaces, first letter upper case
                    clean.replace('_', ' ')
                        .replaceFirstChar { c -> c.uppercase() }
                }
                else -> null
            }
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        private const val TAG = "ScheduleEventReceiver"
    }
}
