package app.audio3

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.audio.AudioContent
import app.audio.ContentCategory
import app.audioservice.AudioServiceOrchestrator
import app.routing.ContentRouter

/**
 * Only context is kept as a property. The other two parameters are not stored.
 */
class RoutingContext(
    val context: Context,
    intelligentRoutingEngine: ContentRouter,
    audioServiceOrchestrator: AudioServiceOrchestrator,
) {

    /**
     * The notification's tap action for [audioContent]: a reminder or voice message opens its
     * branded landing page (as a scheduled nudge does), any other content the player. The request
     * code comes from the content id, so a later notification for the same content replaces the
     * earlier extras.
     */
    fun createPendingIntent(audioContent: AudioContent?, autoPlay: Boolean): PendingIntent {
        val category = audioContent?.category
        val destination = if (category == ContentCategory.REMINDER || category == ContentCategory.VOICE_MESSAGE) {
            "com.dalsatro.app.LandingPageAudioActivity"
        } else {
            "com.dalsatro.app.player.PlayerActivity"
        }
        val intent = Intent().setClassName(context, destination).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("content_id", audioContent?.id)
            putExtra("content_category", category?.name)
            putExtra("content_title", audioContent?.title)
            putExtra("auto_play", autoPlay)
        }
        return PendingIntent.getActivity(
            context,
            audioContent?.id.hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }
}
