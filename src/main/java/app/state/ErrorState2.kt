package app.state

/**
 * Single shared instance; this class declares no state. A Kotlin object, as its Kotlin senders
 * name it (dispatch(ErrorState2)); Java still reads ErrorState2.INSTANCE.
 */
object ErrorState2 : AlarmAction
