package app.scheduling.engine

/**
 * Result of scheduling an event.
 */
sealed class ScheduleResult {
    /**
     * Schedule success.
     *
     * @property scheduleId Event ID that was scheduled
     */
    data class Success(val scheduleId: String) : ScheduleResult()

    /**
     * Schedule conflict detected.
     *
     * @property scheduleId Event ID that conflicts
     * @property reason Conflict description
     */
    data class Conflict(val scheduleId: String, val reason: String) : ScheduleResult()

    /**
     * Rate limit exceeded.
     *
     * @property scheduleId Event ID that failed
     * @property retryAfter Seconds to wait before retry
     */
    data class RateLimited(val scheduleId: String, val retryAfter: Long) : ScheduleResult()

    /**
     * The notification budget refused the event (ScheduleSingleEvent's budget gate).
     *
     * @property scheduleId Event ID that was throttled
     */
    data class PolicyViolation(val scheduleId: String) : ScheduleResult()

    /**
     * Exact alarm permission denied (Android 12+ / API 31+).
     *
     * @property scheduleId Event ID that failed to schedule
     */
    data class PermissionDenied(
        val scheduleId: String,
        val message: String = "SCHEDULE_EXACT_ALARM permission required for exact timing"
    ) : ScheduleResult()

    /**
     * Schedule error (unexpected failure).
     *
     * @property scheduleId Event ID that failed
     * @property message Error description
     * @property cause Exception that caused the failure
     */
    data class Error(
        val scheduleId: String,
        val message: String,
        val cause: Throwable? = null
    ) : ScheduleResult()
}
