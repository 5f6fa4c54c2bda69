package app.scheduling.engine

/**
 * Kinds of scheduled event. ScheduleEngine stores and sends [name] ("event_type"); the receiver and
 * the worker read it back with valueOf. EventDispatchTask's when covers exactly these constants.
 */
enum class EventType {
    ALARM,
    REMINDER,
    NUDGE,
    VOICE_NOTE,
    USER_AFFIRMATION,
    JOURNEY_SYNC,
    BACKGROUND_SYNC,
    CACHE_INVALIDATION,
    PRELOAD;

    /** Other names the receiver and the worker use for the same kinds. */
    companion object {
        val AFFIRMATION_ALARM get() = ALARM
        val INVALIDATE_CACHE get() = CACHE_INVALIDATION
        val MANIFEST_SYNC get() = BACKGROUND_SYNC
        val PREPARE_CONTENT_DOWNLOAD get() = PRELOAD
        val PRELOAD_AUDIO get() = PRELOAD
    }
}
