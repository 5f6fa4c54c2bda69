package app.scheduling.engine

import com.dalsatro.app.scheduling.ScheduleEventReceiver

/**
 * Schedule restore job for boot recovery.
 *
 * Restores scheduled events through the receiver's [ScheduleEngine].
 *
 * @param receiver Parent ScheduleEventReceiver for dependencies
 */
class ScheduleRestoreJob(private val receiver: ScheduleEventReceiver) {

    suspend fun run() {
        // Delegates entirely to the receiver's engine. Any exception it throws reaches the caller
        // of run.
        receiver.scheduleEngine.restoreScheduledEvents()
    }
}
