/*
 * Click action carrying a text value; equality and hashCode depend only on the text, so actions
 * with the same text are interchangeable as keys.
 */
package app.journey.ui

class UpdateTextAction(val text: String) : ClickHandler2 {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpdateTextAction) return false
        if (text != other.text) return false
        return true
    }

    override fun hashCode(): Int = text.hashCode()

    override fun toString(): String = "UpdateIText(text=$text)"

}
