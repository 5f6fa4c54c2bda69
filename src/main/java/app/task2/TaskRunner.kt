package app.task2

/** Runs the constraint trackers' work; CoroutineTaskRunner is the implementation the app creates. */
interface TaskRunner
