/*
 * Reads bundled JSON assets and sets up bonus content in a fixed order. It parses and indexes the
 * main bonus catalog, then five per-language catalogs. It then builds a lookup from line text to
 * subject and group, using the main catalog lines and the catalog_speech.json entries, and
 * installs it as RuntimeJourney.journey. Last, it seeds user affirmations from the main catalog.
 * The steps run one after another, so a missing asset or malformed JSON throws out of run and
 * skips every later step.
 */
package app.ui2

import app.bonus.AffirmationSeeder
import app.bonus.BonusCollections
import app.bonus.BonusEntry
import com.dalsatro.app.FocusApplication
import org.json.JSONArray

class BonusCatalogLoader(private val application: FocusApplication) {
    companion object {
        /**
         * Builds a one-off loader and suspends until all of its steps have finished.
         */
        suspend fun load(application: FocusApplication) = BonusCatalogLoader(application).run()
    }

    suspend fun run() {
        // Load bonus collections from bundled asset
        val catalogJson = application.assets.open("bonus_collections.json").bufferedReader(Charsets.UTF_8).use { it.readText() }
        // The main catalog is kept after indexing, because the lookup and the affirmation seeding
        // below use only this one and not the per-language catalogs.
        val catalog = BonusCollections.parseCatalog(catalogJson)
        BonusCollections.indexCollections(catalog)

        // Load the per-language bonus collections
        for (lang in listOf("nl", "fr", "it", "es", "de")) {
            // Each language file is read whole as UTF-8, and use closes the reader even when
            // reading fails.
            val langJson = application.assets.open("bonus_collections_${lang}.json").bufferedReader(Charsets.UTF_8).use { it.readText() }
            val langCatalog = BonusCollections.parseCatalog(langJson)
            BonusCollections.indexCollections(langCatalog)
        }

        // Load catalog_speech.json and build speech placement lookup.
        // Maps speech line text → subject/group.
        val speechJson = application.assets.open("catalog_speech.json").bufferedReader(Charsets.UTF_8).use { it.readText() }
        val speechArray = JSONArray(speechJson)
        val speechItems = ArrayList<BonusEntry>(speechArray.length())
        for (i in 0 until speechArray.length()) {
            val obj = speechArray.getJSONObject(i)
            // Text is trimmed before it is stored. A JSON null or missing "group" gives a null
            // group, while a missing id, text or subject makes getString throw.
            speechItems.add(BonusEntry(id = obj.getString("id"), text = obj.getString("text").trim(), subject = obj.getString("subject"), group = if (obj.isNull("group")) null else obj.getString("group")))
        }

        // The capacity is only a sizing hint. Entries go in with putIfAbsent, so the first
        // placement for a trimmed text wins: catalog lines, in subject then group order, beat
        // speech entries, and a speech item whose text equals a catalog line keeps the catalog's
        // subject and group.
        val lookup = HashMap<String, app.coherence.SpeechPlacement>(
            catalog.subjects.sumOf { it.collectItems().size } + speechItems.size
        )
        // Index every line of the bonus catalog under its subject and group
        catalog.subjects
            .flatMap { subject -> subject.groups
                .map { subject.slug to it } }
            .flatMap { (subjectSlug, group) -> group.lines
                .map { it.trim() to app.coherence.SpeechPlacement(subjectSlug, group.title) } }
            .forEach { (text, placement) -> lookup.putIfAbsent(text, placement) }
        // Add catalog_speech.json entries
        speechItems.forEach { lookup.putIfAbsent(it.text.trim(), app.coherence.SpeechPlacement(it.subject, it.group)) }
        // Lookups trim canonicalText first, so " Hello " matches a stored "Hello". Text that is
        // not in the map yields null.
        app.runtime.RuntimeJourney.journey = app.runtime.RuntimeJourney.Placements { lookup[it.canonicalText.trim()] }

        // Seed user affirmations from the bonus catalog
        AffirmationSeeder.seedAffirmations(application.userDatabase.userAffirmationDao(), catalog, System.currentTimeMillis())
    }
}
