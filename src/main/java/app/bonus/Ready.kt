/*
 * Declares Ready, a data class that holds one id and implements PremiumManager.
 */
package app.bonus

data class Ready(
    val id: String
) : PremiumManager
