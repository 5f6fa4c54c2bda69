package app.scheduling.engine

/** State of a scheduled event row; stored by [name] (the DAO's SQL filters on 'PENDING' and 'COMPLETED'). */
enum class EventStatus {
    PENDING,
    EXECUTING,
    COMPLETED,
    FAILED,
    MISSED
}
