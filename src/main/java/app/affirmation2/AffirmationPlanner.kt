package app.affirmation2

import app.backup.UtilityFunction
import app.bonus.BonusCatalog
import app.bonus.BonusSubject
import app.bonus.ChipRecordingRules
import app.journey3.UserAffirmation

internal object AffirmationPlanner {

    /** Locate a line in the catalog. Returns null if not found. */
    fun findLine(
        catalog: BonusCatalog,
        text: String,
    ): LineRef? {
        // Matching uses exact equality with no trimming. The first subject in catalog order that
        // holds the text wins, and the index is its first occurrence there.
        for ((si, subject) in catalog.subjects.withIndex()) {
            val items = subject.collectItems()
            val idx = items.indexOf(text)
            if (idx >= 0) {
                return LineRef(
                    subjectIndex = si,
                    lineIndex = idx,
                    subject = subject,
                    text = text,
                )
            }
        }
        return null
    }

    /** Quote-escape a line. */
    fun quote(s: String): String {
        // The extra 2 leaves room for the surrounding quotes; escaped characters grow the builder
        // further. For example, a"b becomes "a\"b".
        val sb = StringBuilder(s.length + 2)
        sb.append('"')
        for (c in s) {
            when (c) {
                '"' -> sb.append("\\\"")
                '\\' -> sb.append("\\\\")
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                '\t' -> sb.append("\\t")
                else -> sb.append(c)
            }
        }
        sb.append('"')
        return sb.toString()
    }

    /**
     * Pick up to [limit] candidate lines from the seed's [BonusSubject],
     * skipping the seed itself, the existing [takenLines], and duplicates.
     * Starts at the line immediately after the seed and wraps around the subject,
     * then walks the other subjects of the catalog if still short.
     */
    fun pickCandidates(
        seedText: String,
        catalog: BonusCatalog,
        takenLines: Set<String>,
        limit: Int,
    ): List<PlannedLine> {
        // A seed that is not in the catalog yields an empty list.
        val seed = findLine(catalog, seedText) ?: return emptyList()
        val out = ArrayList<PlannedLine>()
        // seen spans all subjects, so a line found in two subjects is taken once and tagged with
        // the first subject scanned.
        val seen = LinkedHashSet<String>()
        val subject = seed.subject
        val items = subject.collectItems()

        fun addLine(source: BonusSubject, line: String) {
            // With a limit of 0 or less, nothing is ever added.
            if (out.size >= limit) return
            if (line == seedText) return
            if (line in takenLines) return
            if (line in seen) return
            seen.add(line)
            out.add(PlannedLine(line, source.slug, source.chipSlug))
        }

        // Wrap-around scan starting after seed.
        for (i in (seed.lineIndex + 1) until items.size) addLine(subject, items[i])
        for (i in 0 until seed.lineIndex) addLine(subject, items[i])

        // If still short, walk other subjects in the catalog.
        if (out.size < limit) {
            val subs = catalog.subjects
            // Each other subject is visited once, starting after the seed's subject and wrapping.
            // With 4 subjects and the seed in subject 2, the order is 3, 0, 1.
            for (offset in 1 until subs.size) {
                if (out.size >= limit) break
                val sub2 = subs[(seed.subjectIndex + offset) % subs.size]
                for (l in sub2.collectItems()) addLine(sub2, l)
            }
        }
        return out
    }

    /**
     * Turn a [PlannedLine] into a [PlannedItem]. Uses the id of a matching user
     * affirmation when there is one, else a `bonus:<collection>:<index>` id.
     * Returns null if the line is not in its collection.
     */
    fun resolveItem(
        line: PlannedLine,
        catalog: BonusCatalog,
        userAffirmations: List<UserAffirmation>,
        usedIds: Set<String>,
    ): PlannedItem? {
        // The line is looked up in its own collection, not wherever findLine would place it.
        val subject = catalog.findSubject(line.collectionSlug) ?: return null
        val items = subject.collectItems()
        val text = line.text
        val idx = items.indexOf(text)
        if (idx < 0) return null
        val allLines = ArrayList<String>()
        for (s in catalog.subjects) allLines.addAll(s.collectItems())
        val trimmed = allLines.map { it.trim() }
        // The matching rule depends on whether trimmed catalog lines collide.
        val matchRule = if (trimmed.size != trimmed.toSet().size) UtilityFunction(27) else UtilityFunction(28)
        val match = ChipRecordingRules.findFirstMatch(text, userAffirmations, subject.chipSlug, usedIds, matchRule as (String) -> String)
        // Without a match the id is positional, for example "bonus:calm:4".
        val id = match?.id ?: "bonus:${line.collectionSlug}:$idx"
        return PlannedItem(id, text, line.collectionSlug, line.chipSlug)
    }

    /**
     * Classify a line: numbered user-affirmation lines map to [ExposureCategory.Number],
     * other user-affirmation lines found in the bonus catalog to
     * [ExposureCategory.BonusSubject], everything else to [ExposureCategory.General].
     */
    fun resolveCategory(slug: String?, affirmationText: String, bonusCatalog: BonusCatalog?): ExposureCategory {
        // A number is parsed only for ua_ slugs that do not end in _you.
        val mapped: TemplateNumber = if (slug != null && slug.startsWith("ua_") && !slug.endsWith("_you")) {
            AffirmationUtils.parseAffirmationNumber(affirmationText)
                ?.let { TemplateNumber.FullNumber(it) } ?: TemplateNumber.None
        } else {
            TemplateNumber.None
        }
        return when (mapped) {
            is TemplateNumber.FullNumber -> ExposureCategory.Number(mapped.n)
            // BonusSubject requires a non-null catalog, a qualifying slug, no parsed number and an
            // exact catalog match. Anything else falls back to General.
            TemplateNumber.None ->
                if (bonusCatalog != null && slug != null && slug.startsWith("ua_") && !slug.endsWith("_you") &&
                    AffirmationUtils.parseAffirmationNumber(affirmationText) == null &&
                    findLine(bonusCatalog, affirmationText) != null
                ) {
                    ExposureCategory.BonusSubject
                } else {
                    ExposureCategory.General
                }
        }
    }
}
