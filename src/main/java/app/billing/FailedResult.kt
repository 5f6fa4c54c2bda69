/*
 * Declares a BillingConfigBase subtype that carries only a failure message.
 */
package app.billing

data class Failed(
    val message: String
) : BillingConfigBase()
