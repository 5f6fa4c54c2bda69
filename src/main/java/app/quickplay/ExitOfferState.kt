/*
 * Exit offer flags plus purchase error; the defaults give a hidden, idle, error-free offer.
 */
package app.quickplay

internal data class ExitOfferState(
    val visible: Boolean = false,
    val checking: Boolean = false,
    val rejected: Boolean = false,
    val offline: Boolean = false,
    val justUnlocked: Boolean = false,
    val buyError: String? = null
)
