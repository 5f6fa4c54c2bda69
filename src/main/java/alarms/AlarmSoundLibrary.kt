package alarms

import app.context.AppContextHolder

/** Binding 267, AlarmScheduler's sound source; nothing calls a member of it. */
class AlarmSoundLibrary(private val contextHolder: AppContextHolder)
