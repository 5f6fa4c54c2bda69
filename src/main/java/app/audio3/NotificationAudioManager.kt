package app.audio3

import android.content.Context
import android.content.ServiceConnection
import android.util.Log
import app.audio.AudioContent
import app.audio.AudioRepository
import app.audio.ContentCategory
import app.audio.ItemSource
import app.audio.playback.AudioTrack
import app.audio.playback.AudioTrackType
import app.audio.playback.PlaybackMode
import app.audio.playback.TrackMetadata
import com.dalsatro.app.notification.NotificationAudioManagerEntryPoint
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Plays notification sounds through the AudioEngine of the bound audio service
 * and resolves which notification sound to play.
 */
object NotificationAudioManager {
    private const val TAG = "NotificationAudioMgr"

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling its siblings or the scope
     * itself.
     */
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    val mutex = Mutex()

    /**
     * Resolves the notification sound to play: the given sound ID, else the first enabled
     * sound from the SoundRepository, else its default sound, else a random bundled prompt.
     */
    @JvmStatic
    suspend fun resolveNotificationSound(
        context: Context,
        audioRepository: AudioRepository,
        soundId: String?
    ): AudioContent? {
        // An explicit ID skips the SoundRepository and every fallback, so a failed lookup returns
        // its result as-is.
        return if (soundId != null) {
            audioRepository.findById(soundId)
            } else {
            try {
                val entryPoint = EntryPointAccessors.fromApplication(
                    context.applicationContext,
                    NotificationAudioManagerEntryPoint::class.java
                )
                val soundRepository = entryPoint.soundRepository()

                // Get first enabled sound
                val firstEnabled = withContext(Dispatchers.IO) {
                    soundRepository.getFirstEnabledSound()
                }
                if (firstEnabled != null) {
                    // SoundRepository IDs carry a "bundled_" prefix that AudioRepository IDs lack,
                    // e.g. "bundled_chime" becomes "chime". A null lookup result is returned here,
                    // not replaced by the random fallback.
                    return audioRepository.findById(firstEnabled.id.removePrefix("bundled_"))
                }
                Log.w(
                    TAG,
                    "No enabled notification sounds - falling back to default"
                )
                // Fallback to default sound
                val defaultSound = soundRepository.getDefaultSound()
                if (defaultSound != null) {
                    return audioRepository
                        .findById(defaultSound.id.removePrefix("bundled_"))
                }
            } catch (e: TimeoutCancellationException) {
                // Timeouts and other errors fall through to the bundled-prompt fallback instead of
                // propagating.
                Log.e(TAG, "Timeout getting sound from SoundRepository - falling back to AudioRepository")
            } catch (e: Exception) {
                Log.e(TAG, "Exception getting sound from SoundRepository", e)
            }

            // Also reached when there is neither an enabled sound nor a default sound.
            Log.w(TAG, "Using AudioRepository fallback for notification sound")

            // Fall back to a random bundled notification prompt
            val allSounds = audioRepository.getByCategory(
                category = ContentCategory.NOTIFICATION_PROMPT,
                source = ItemSource.BUNDLED_INFLUENCER
            ).first()
            // Only the first emission of the category flow is used. An empty list yields null, so
            // callers must handle no sound.
            when {
                allSounds.isEmpty() -> {
                    Log.e(TAG, "No notification sounds found in AudioRepository")
                    null
                }
                else -> {
                    val selected = allSounds.random()
                    selected
                }
            }
        }
    }

    /**
     * Plays the notification sound [soundId] resolves to (see [resolveNotificationSound]) once,
     * one sound at a time; nothing plays when no sound resolves.
     */
    suspend fun playSelectedSound(context: Context, audioRepository: AudioRepository, soundId: String?) {
        val sound = resolveNotificationSound(context, audioRepository, soundId) ?: return
        val track = AudioTrack(sound.id, sound.title, sound.source_uri, AudioTrackType.MUSIC, TrackMetadata(contentSource = sound.source))
        mutex.withLock { bindAndPlaySound(context, track) }
    }

    /**
     * Binds to the audio service, plays [soundTrack] once and unbinds again.
     */
    @JvmStatic
    suspend fun bindAndPlaySound(
        context: Context,
        soundTrack: AudioTrack
    ) {
        // Declared outside try so finally can unbind even after an early return or an exception.
        var serviceConnection: ServiceConnection? = null
        try {
            // Binding runs on Main, and the unbind in finally does too.
            val result = withContext(Dispatchers.Main) {
                AudioServiceConnection.bind(context)
            }

            val audioEngine = result?.first
            serviceConnection = result?.second

            // This return still runs finally, which unbinds if a connection was obtained.
            if (audioEngine == null) {
                Log.e(TAG, "CRITICAL: Failed to get AudioEngine instance - cannot play notification sound")
                return
            }

            // Play the bundled mush sound at 50% volume
            val volume = when {
                // Matching is by substring of the track ID, and every other track plays at full
                // volume.
                soundTrack.id.contains("notif_dalsatro") -> 0.5f
                else -> 1.0f
            }

            // Play notification sound using AudioEngine.load()
            val success = audioEngine.load(
                tracks = listOf(soundTrack),
                mode = PlaybackMode.ONESHOT,
                owner = "NotificationSound",
                startIndex = 0,
                loopEnabled = false,
                volumeScale = volume
            )

            // The service stays bound for a fixed 3000 ms whatever the track length. On failure it
            // unbinds at once.
            if (success) {
                // Give the sound time to play before unbinding
                delay(3000)
            } else {
                Log.e(TAG, "CRITICAL: AudioEngine.load() returned false - playback failed")
            }

        } catch (e: Exception) {
            Log.e(TAG, "EXCEPTION in bindAndPlaySound(): ${e.message}", e)
        } finally {
            // Unbind the service once playback is done
            serviceConnection?.let {
                withContext(NonCancellable + Dispatchers.Main) {
                    context.unbindService(it)
                }
            }
        }
    }

}
