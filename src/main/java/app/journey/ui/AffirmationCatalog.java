/*
 * Holds two static lists for the affirmation screens: six fixed affirmation sentences, and topic
 * pairs built once when the class is initialized. The static block maps each slug, in list order,
 * to a kotlin Pair of slug and title, with the title taken from ThemeCatalog.
 */
package app.journey.ui;

import app.affirmation.ThemeCatalog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AffirmationCatalog {
    public static final List affirmations = kotlin.collections.CollectionsKt.listOf(new String[]{"I handle challenges with grace", "I am becoming the person I want to be", "I trust the process of my life", "I radiate confidence and calm", "I am worthy of love and respect", "I choose peace over worry"});
    /**
     * Each entry is a kotlin.Pair of slug and display title, 31 in all. Entries keep the order of
     * the slug list below.
     */
    public static final ArrayList topics;

    // Pairs each topic slug with its display title.
    static {
        Iterable slugs = kotlin.collections.CollectionsKt.listOf(new String[]{"autonomy_self_worth", "wealth_abundance", "energy_vitality", "relationships_love", "potential_breakthrough", "grounding_peace", "growth", "sovereignty", "manifestation", "future_self", "music", "lucid_dreaming", "transurfing", "energy_protection", "positive_future", "advanced_clearing", "old_pattern_freedom", "who_i_am", "inner_places", "chosen_hardship", "creative_practice", "communication", "wit", "alpha", "learning", "astral", "time_priorities", "intuition", "land_defence", "ego", "custom"});
        // The capacity comes from the slug list's size, which is 31. The fallback of 10 applies
        // only to an Iterable that is not a Collection.
        ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(slugs, 10));
        Iterator it = slugs.iterator();
        while (it.hasNext()) {
            String slug = (String) it.next();
            // The title lookup runs during class initialization. If titleForSlug throws,
            // initialization fails and the class cannot be used.
            arrayList.add(new kotlin.Pair(slug, ThemeCatalog.INSTANCE.titleForSlug(slug)));
        }
        topics = arrayList;
    }
}
