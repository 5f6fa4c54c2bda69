package app.billing

/** The kind of access an entitlement gives, as the server's type string names it. */
enum class EntitlementType {
    FREE,
    PASS_24H,
    TRIAL,
    PAID,
    LIFETIME
}
