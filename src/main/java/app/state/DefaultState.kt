package app.state

/**
 * Single shared instance; this class declares no state. A Kotlin object, as its Kotlin senders
 * name it (dispatch(DefaultState)); Java still reads DefaultState.INSTANCE.
 */
object DefaultState : NotificationAction
