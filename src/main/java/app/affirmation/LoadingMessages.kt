/*
 * Supplies the texts for the journey-creation screen and a pool of loading captions, plus a picker
 * that returns a random caption other than the one on screen. Every field is a var, so callers can
 * replace any text or the whole list at runtime.
 */
package app.affirmation

object LoadingMessages {
    var CREATE_TITLE: String = "Create Your {brand} Journey"

    var CREATE_SUBTITLE: String = "Design your personalised 3D audio experience"

    var SELECT_THEMES_HINT: String = "Select one or more themes for your journey"

    var LOADING_MESSAGES: List<String> = listOf(
        "Magical faries are zorveling something magical for you...",
        "Calculating Zorvel puns for your journey...",
        "literally zorveling 13 plates at once to get this ready for you...",
        "You are a very important person, we get it, your time is precious...",
        "Put on the kettle, this may take a while...",
        "This thing might not even ever load you know...",
        "You could be doing something productive with your life right now..."
    )

    fun randomOtherMessage(current: String): String {
        val options: Iterable<String> =
            LoadingMessages.LOADING_MESSAGES
        val filtered: MutableList<String> =
            ArrayList<String>()
        for (element in options) {
            if (element != current) {
                filtered.add(element)
            }
        }
        // Every entry equal to current is dropped; if nothing remains, as with an empty list,
        // current is returned unchanged.
        return if (filtered.isNotEmpty()) filtered.random() else current
    }
}
