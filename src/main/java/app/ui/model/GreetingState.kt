/*
 * Greeting text: headline, optional subtitle, and a new-user flag that defaults to false.
 */
package app.ui.model

data class GreetingState(
    val headline: String,
    val subtitle: String?,
    val isNewUser: Boolean = false
)
