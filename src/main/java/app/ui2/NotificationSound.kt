package app.ui2

import android.net.Uri

/**
 * Data class representing a notification sound.
 *
 * @property id Identifier of the sound
 * @property displayName Friendly name shown to users
 * @property uri URI to the sound
 * @property enabled Whether the user has enabled this sound
 * @property source Origin of the sound
 * @property resourceId Raw resource ID of the sound
 */
data class NotificationSound(
    val id: String,
    val displayName: String,
    val uri: Uri,
    val enabled: Boolean,
    val source: SoundSource,
    val resourceId: Int = 0
)
