package app.pipeline

/** The preferred ids an identity take replaces in one deck, and the identity takes that open it and come later. */
data class IdentitySwap(
    val swappedOut: Set<String>,
    val swappedIn: Set<String>,
    val openerId: String?,
    val laterId: String?,
)
