/*
 * Wraps new text as a PlayerAction that carries a readable toString.
 */
package app.journey.ui

internal data class UpdateYouTextEvent(val text: String) : PlayerAction {
    override fun toString(): String = "UpdateYouText(text=$text)"
}
