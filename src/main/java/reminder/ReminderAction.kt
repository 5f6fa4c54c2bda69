package reminder

/** What the reminder screen asks of ReminderComposeViewModel.onAction. */
sealed interface ReminderAction {
    data class PlayTrackAt(val index: Int) : ReminderAction
    data object TogglePlayPause : ReminderAction
    data object Next : ReminderAction
    data object Previous : ReminderAction
    data class Seek(val positionMs: Int) : ReminderAction
}
