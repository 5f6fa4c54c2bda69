package W8

/**
 * Shrunk helper (W8.c_2): an outlined string step no library holds. `s0` is the favourite journeys'
 * voice label (app/dashboard/FavoriteJourneysMapper): the stored voice name with its first letter
 * in title case ("ogma" -> "Ogma"), shown after the category emoji; an empty name stays empty.
 */
object c_2 {
    @JvmStatic
    fun s0(name: String): String = name.replaceFirstChar { it.titlecase() }
}
