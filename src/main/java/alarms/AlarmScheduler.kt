package alarms

import app.context.AppContextHolder

/** Binding 266, AlarmController's scheduler; nothing calls a member of it (scheduling runs in AppUtils.scheduleAlarm). */
class AlarmScheduler(
    private val contextHolder: AppContextHolder,
    private val soundLibrary: AlarmSoundLibrary,
)
