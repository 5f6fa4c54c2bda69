package app.state

/**
 * Single shared instance; this class declares no state. A Kotlin object, as its Kotlin senders
 * name it (dispatch(AlarmsLoading)); Java still reads AlarmsLoading.INSTANCE.
 */
object AlarmsLoading : AlarmAction
