package alarms

/** Binding 268; nothing calls a member of it. */
class AlarmController(private val scheduler: AlarmScheduler)
