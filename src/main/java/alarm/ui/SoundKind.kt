package alarm.ui

/** Source of an alarm sound: the user's own recording or an instant-play track. */
enum class SoundKind {
    USER_RECORDING,
    INSTANT_PLAY
}
