package app.retention

/** Exit actions a listening-allowance snapshot offers the user. */
enum class StatusFeature {
    UPGRADE,
    WAIT,
    RETRY,
    RECORD,
    RETURN_HOME
}
