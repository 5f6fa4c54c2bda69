package app.state

/**
 * Single shared instance; this class declares no state. A Kotlin object, as its Kotlin senders
 * name it (dispatch(EmptyState)); Java still reads EmptyState.INSTANCE.
 */
object EmptyState : NotificationAction
