package app.retention

// RetentionOrchestrator's daily-reminder alarm calls. They go through DailyReminderScheduler, whose
// receiver and worker wait on the app's root, so they stand beside the orchestrator.

fun RetentionOrchestrator.cancelDailyReminder() {
    DailyReminderScheduler.cancel(context)
}

/** Sets the daily-reminder alarm at the stored daily reminder time. */
suspend fun RetentionOrchestrator.scheduleDailyReminder() {
    DailyReminderScheduler.schedule(context, stateStore.getDailyReminderTime())
}
