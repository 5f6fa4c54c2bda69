package app.affirmation.core

/**
 * Repeat pattern of a scheduled event (`ScheduleEvent.repeatPattern`): DailyTime, IntervalSchedule and Weekly
 * extend it, and the dispatcher asks it for the next trigger time after an event has fired.
 */
abstract class TimingSchedule {
    /** The next trigger time after [timestamp]. */
    abstract fun adjustTimestamp(timestamp: Long): Long
}
