/*
 * One education card: a title, an icon resource, a body and an optional emoji.
 */
package app.education

data class EduCard(val title: String, val iconRes: Int, val body: String, val emoji: String? = null) {
    /**
     * Hashes all four fields that equals compares, starting with iconRes; a null emoji adds 0.
     */
    override fun hashCode(): Int {
        var result = iconRes.hashCode()
        result = result * 31 + title.hashCode()
        result = result * 31 + body.hashCode()
        result = result * 31 + (emoji?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "EduCard(iconRes=$iconRes, title=$title, body=$body, emoji=$emoji)"
}
