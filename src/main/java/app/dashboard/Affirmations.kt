/*
 * Holds fixed affirmation text for three journeys and turns one journey's two lists into catalog
 * entries with ids, a category and a running sort order. getAffirmations picks the spoken and
 * subliminal pair by journey id and numbers both lists in one pass. No state is kept between
 * calls, so each call builds a new result list.
 */
package app.dashboard

import app.ui.model.CatalogAffirmation

object Affirmations {
    /**
     * Each spoken list has eight entries and each subliminal list has six, so a known journey
     * yields fourteen catalog entries.
     */
    private val dalsatroSpoken = listOf(
        "I am worthy of love and respect",
        "I trust myself to make the right decisions",
        "I am confident in my abilities",
        "I release all fear and doubt",
        "I am becoming the best version of myself",
        "My mind is clear and focused",
        "I attract positive energy into my life",
        "I am strong, capable, and resilient"
    )
    private val dalsatroSubliminal = listOf(
        "I am enough", "I deserve success", "I am at peace with who I am",
        "My potential is limitless", "I choose courage over comfort", "I am in control of my thoughts"
    )
    private val prosperitySpoken = listOf(
        "I am open to receiving abundance in all forms",
        "Money flows to me easily and effortlessly",
        "I am worthy of financial freedom",
        "I attract prosperity and success",
        "My actions create constant wealth",
        "I am grateful for the abundance in my life",
        "Opportunities for wealth surround me",
        "I release all limiting beliefs about money"
    )
    private val prosperitySubliminal = listOf(
        "Wealth is my birthright", "I am a magnet for prosperity",
        "Financial success comes naturally to me", "I deserve to be rich",
        "Abundance flows through every area of my life", "I think and grow rich"
    )
    private val bedtimeSpoken = listOf(
        "I release the day and welcome peaceful rest",
        "My body is relaxed and ready for sleep",
        "I am safe and at peace",
        "My mind is calm and still",
        "I let go of all worries and tension",
        "Sleep comes to me easily and naturally",
        "I deserve deep, restorative rest",
        "Tomorrow will be a beautiful day"
    )
    private val bedtimeSubliminal = listOf(
        "I am deeply relaxed", "Peace fills every cell of my body",
        "I drift into serene sleep", "My dreams are gentle and healing",
        "I wake refreshed and renewed", "Rest is my reward"
    )

    /**
     * Returns the catalog affirmations for a given journey: the spoken ones first,
     * then the subliminal ones, sharing one running sort order.
     * Unknown journeys yield an empty list.
     */
    fun getAffirmations(journeyId: String): List<CatalogAffirmation> {
        // Ids must match exactly; any other id, such as "Bedtime", returns early, so the
        // destructuring only ever receives a matching pair.
        val (spoken, subliminal) = when (journeyId) {
            "dalsatro" -> dalsatroSpoken to dalsatroSubliminal
            "prosperity" -> prosperitySpoken to prosperitySubliminal
            "bedtime" -> bedtimeSpoken to bedtimeSubliminal
            else -> return emptyList()
        }
        // Shared by both loops, so subliminal entries continue after the spoken ones: spoken get 0
        // to 7, subliminal 8 to 13.
        var sortOrder = 0
        val result = mutableListOf<CatalogAffirmation>()
        // Ids use the 1-based index padded to three digits, so the first spoken prosperity entry
        // is "prosperity_spoken_001".
        spoken.forEachIndexed { i, text ->
            result.add(
                CatalogAffirmation(
                    id = "${journeyId}_spoken_${"%03d".format(i + 1)}",
                    journeyId = journeyId,
                    text = text,
                    category = "spoken",
                    sortOrder = sortOrder++
                )
            )
        }
        // The id numbering restarts at 001 here while sortOrder does not, so
        // "bedtime_subliminal_001" has sortOrder 8.
        subliminal.forEachIndexed { i, text ->
            result.add(
                CatalogAffirmation(
                    id = "${journeyId}_subliminal_${"%03d".format(i + 1)}",
                    journeyId = journeyId,
                    text = text,
                    category = "subliminal",
                    sortOrder = sortOrder++
                )
            )
        }
        return result
    }
}
