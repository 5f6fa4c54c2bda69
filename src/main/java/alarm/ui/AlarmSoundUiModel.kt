/*
 * Describes one selectable sound; resourceId, filePath and subtitle default to null.
 */
package alarm.ui

data class AlarmSoundUiModel(
    val key: String,
    val displayName: String,
    val kind: SoundKind,
    val resourceId: Int? = null,
    val filePath: String? = null,
    val subtitle: String? = null
)
