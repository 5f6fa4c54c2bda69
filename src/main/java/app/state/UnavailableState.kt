package app.state

/**
 * Single shared instance; this class declares no state. A Kotlin object, as its Kotlin senders
 * name it (dispatch(UnavailableState)); Java still reads UnavailableState.INSTANCE.
 */
object UnavailableState : NotificationAction
