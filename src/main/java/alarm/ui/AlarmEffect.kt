package alarm.ui

/** One-off effects the alarm screen shows; AlarmScheduled and ShowError stand beside this file. */
sealed interface AlarmEffect {
    data object OpenRecorder : AlarmEffect
    data object ShowPaywall : AlarmEffect
}
