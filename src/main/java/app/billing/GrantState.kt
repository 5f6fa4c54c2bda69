package app.billing

/** How waiting for the server's entitlement after a payment ended. */
enum class GrantState {
    GRANTED,
    TERMINAL_ABORT,
    TIMEOUT
}
