/*
 * Builds a BonusCatalog from the localized bonus collections JSON and keeps a shared in-memory
 * index of subject item texts by position. parseCatalog first reads every subject into a
 * ParsedSubject, then resolves each one against specsBySlug, so specs must cover every slug the
 * JSON contains. indexCollections merges a finished catalog's items into the cache under a lock.
 * parseBonusId splits pool ids of the form bonus:slug:index.
 */
package app.bonus

import app.i18n.LanguagePrefs
import org.json.JSONObject
import java.util.regex.Pattern

object BonusCollections {

    /**
     * Keyed by subject slug; each list position holds the set of texts seen at that item index
     * across all indexed catalogs. Guarded by synchronizing on itself.
     */
    private val cache = HashMap<String, MutableList<MutableSet<String>>>()

    /**
     * Picks the asset name for the current language: "en" gives bonus_collections.json, "fr" would
     * give bonus_collections_fr.json.
     */
    fun collectionsFileName(): String {
        val lang = LanguagePrefs.currentLanguage
        return if (lang == "en") "bonus_collections.json" else "bonus_collections_$lang.json"
    }

    /**
     * Seed the in-memory collections cache from a parsed [BonusCatalog],
     * appending to the existing per-index sets of each subject.
     */
    fun indexCollections(catalog: BonusCatalog) {
        // Calls accumulate rather than replace: indexing growth with items [a, b] gives [{a},
        // {b}], and a later catalog with [c] makes it [{a, c}, {b}]; a repeated text at the same
        // index is kept once.
        synchronized(cache) {
            for (subject in catalog.subjects) {
                val ordered = cache.getOrPut(subject.slug) { mutableListOf() }
                for ((idx, text) in subject.collectItems().withIndex()) {
                    // ensure a set exists for this index
                    while (ordered.size <= idx) ordered.add(mutableSetOf())
                    ordered[idx].add(text)
                }
            }
        }
    }

    val knownSlugs: Set<String> = setOf(
        "growth", "sovereignty", "manifestation", "future_self", "music",
        "lucid_dreaming", "transurfing", "energy_protection",
        "positive_future", "advanced_clearing", "old_pattern_freedom",
        "who_i_am", "inner_places", "chosen_hardship", "creative_practice",
        "communication", "wit", "alpha", "learning",
        "astral", "time_priorities", "intuition", "land_defence", "ego",
    )

    /** Display metadata for every subject in the bonus catalog.
     *  chipSlug is the category the subject's chip belongs to. */
    val specs: List<SubjectSpec> = listOf(
        SubjectSpec("abundance", "Abundance", "wealth_abundance", "mw-a.png"),
        SubjectSpec("self-worth", "Self-Worth", "autonomy_self_worth", "mw-o.png"),
        SubjectSpec("confidence", "Confidence", "autonomy_self_worth", "mw-d.png"),
        SubjectSpec("health", "Health", "energy_vitality", "mw-w.png"),
        SubjectSpec("relationships", "Relationships", "relationships_love", "mw-i.png"),
        SubjectSpec("growth", "Growth", "growth", "mw-r.png"),
        SubjectSpec("peace", "Peace", "grounding_peace", "mw-s.png"),
        SubjectSpec("sovereignty", "Sovereignty", "sovereignty", "mw-j.png"),
        SubjectSpec("manifestation", "Manifestation", "manifestation", "mw-q.png"),
        SubjectSpec("future-self", "Future Self", "future_self", "mw-n.png"),
        SubjectSpec("music", "Music", "music", "mw-h.png"),
        SubjectSpec("lucid-dreaming", "Lucid Dreaming", "lucid_dreaming", "mw-m.png"),
        SubjectSpec("transurfing", "Transurfing", "transurfing", "mw-t.png"),
        SubjectSpec("energy", "Energy & Psychic Protection", "energy_protection", "mw-c.png"),
        SubjectSpec("positive-future", "Positive Future", "positive_future", "mw-u.png"),
        SubjectSpec("land-defence", "Hold the Land", "land_defence", "mw-u.png"),
        SubjectSpec("advanced-clearing", "Advanced Energy Clearing", "advanced_clearing", "mw-g.png"),
        SubjectSpec("addiction", "Old Pattern Freedom", "old_pattern_freedom", "mw-e.png"),
        SubjectSpec("mindset-shifts", "Mindset Shifts", "cognitive_reframing", "mw-g.png"),
        SubjectSpec("memory", "Memory - Elderly", "memory_cognition", "mw-v.png"),
        SubjectSpec("identity", "Who I Am", "who_i_am", "mw-o.png"),
        SubjectSpec("inner-places", "Inner Places", "inner_places", "mw-t.png"),
        SubjectSpec("cold-and-fasting", "Cold & Fasting", "chosen_hardship", "mw-k.png"),
        SubjectSpec("creativity", "Creative Work", "creative_practice", "mw-f.png"),
        SubjectSpec("communication", "Communication", "communication", "mw-i.png"),
        SubjectSpec("funny", "Wit", "wit", "mw-p.png"),
        SubjectSpec("home", "Home", "home_environment", "mw-u.png"),
        SubjectSpec("alpha-affirmations", "Alpha", "alpha", "mw-l.png"),
        SubjectSpec("discipline", "Discipline", "training_discipline", "mw-l.png"),
        SubjectSpec("smart", "Learning", "learning", "mw-e.png"),
        SubjectSpec("memory-advanced", "Study Memory", "learning", "mw-v.png"),
        SubjectSpec("math", "Math", "learning", "mw-e.png"),
        SubjectSpec("astral", "Astral", "astral", "mw-c.png"),
        SubjectSpec("time-priorities", "Time & Priorities", "time_priorities", "mw-q.png"),
        SubjectSpec("intuition", "Intuition", "intuition", "mw-t.png"),
        SubjectSpec("luck-favour", "Fortune & Luck", "fortune_favour", "mw-q.png"),
        SubjectSpec("ego", "Ego", "ego", "mw-t.png"),
    )

    /**
     * Slugs in specs are distinct, so no entry is overwritten; associateBy would keep the last
     * spec if two shared a slug.
     */
    val specsBySlug: Map<String, SubjectSpec> = specs.associateBy { it.slug }

    private val SUBJECT_HEADER_RE =
        Pattern.compile("^#\\s*([a-z][a-z0-9-]*)(?:\\s*·\\s*(.+?))?\\s*$")

    fun parseCatalog(json: String): BonusCatalog {
        val root = JSONObject(json)
        val arr = root.getJSONArray("subjects")
        // A missing subjects, slug, groups or lines key, or malformed JSON, throws from org.json
        // and aborts the whole parse.
        val subjects = (0 until arr.length()).map { i ->
            val obj = arr.getJSONObject(i)
            val slug = obj.getString("slug")
            // A missing or blank displayName becomes null so the spec's default name is used
            // later.
            val displayName = obj.optString("displayName").takeIf { it.isNotBlank() }
            val groupsArr = obj.getJSONArray("groups")
            val groups = (0 until groupsArr.length()).map { gi ->
                val go = groupsArr.getJSONObject(gi)
                // The isNull check is needed because optString turns a JSON null into the text
                // "null"; null, missing and blank titles all become null.
                BonusGroup(
                    title = go.optString("title").takeIf { !go.isNull("title") && it.isNotBlank() },
                    lines = go.getJSONArray("lines").let { la ->
                        (0 until la.length()).map { li -> la.getString(li) }
                    },
                )
            }
            ParsedSubject(
                slug = slug,
                displayName = displayName,
                groups = groups,
            )
        }

        // Runs only after every subject has parsed; one slug without a spec throws
        // IllegalStateException and no catalog is returned. Several subjects share a chipSlug,
        // such as smart, memory-advanced and math under learning.
        return BonusCatalog(subjects.map { parsedSubject ->
            val spec = specsBySlug[parsedSubject.slug]
                ?: error("synthesis subject '${parsedSubject.slug}' has no BonusCollections spec")
            // The JSON's display name wins over the spec's; chip and artwork always come from the
            // spec, and groups are copied into a new ArrayList.
            BonusSubject(
                slug = spec.slug,
                displayName = parsedSubject.displayName ?: spec.displayName,
                chipSlug = spec.chipSlug,
                artworkFile = spec.artworkFile,
                groups = ArrayList(parsedSubject.groups),
            )
        })
    }

    /**
     * Parse a bonus pool [id] like `"bonus:growth:42"` into
     * `(subjectSlug, index)`, or null if it doesn't match the format.
     */
    fun parseBonusId(id: String): Pair<String, Int>? {
        // Example: "bonus:growth:42" gives (growth, 42). The slug runs to the first colon after
        // the prefix, so "bonus::3" and "bonus:growth" (sep 0 and -1) return null.
        if (!id.startsWith("bonus:")) return null
        val rest = id.removePrefix("bonus:")
        val sep = rest.indexOf(':')
        if (sep <= 0) return null
        val slug = rest.substring(0, sep)
        // Everything after that colon must parse as an Int: "bonus:a:b:3" and "bonus:growth:x"
        // return null, while "bonus:growth:-1" yields index -1.
        val index = rest.substring(sep + 1).toIntOrNull() ?: return null
        return Pair(slug, index)
    }
}
