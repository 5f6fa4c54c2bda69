package app.billing

/** No purchase is waiting to be confirmed. */
object PendingIdle : PendingState() {
    override fun toString(): String = "Idle"
}
