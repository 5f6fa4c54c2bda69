/*
 * Holds list anchors in two maps that are filled from a cached text snapshot at construction. The
 * maps are `bonusEntries`, keyed by section, and `lruEntries`, keyed by segment and slug. Each
 * `recordPage` call updates one entry and pushes the whole serialized text to `outputSink`.
 * `parseCatalog` and `serialize` are written as inverses: an empty item id is written as "-" and
 * read back as null.
 */
package app.recording2

import app.profile.data.UtilityHelper

class CatalogIndex(
    cachedCatalogJob: () -> String?,
    val outputSink: (String) -> Unit,
) {
    val bonusEntries = LinkedHashMap<String, ListAnchor>()
    /**
     * Access order moves each read or write to the end, and `removeEldestEntry` returns false, so
     * entries are never evicted.
     */
    val lruEntries =
        object : LinkedHashMap<String, ListAnchor>(16, 0.75f, true) {
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, ListAnchor>?): Boolean = false
        }

    companion object {
        @JvmField
        val placeholderStates: Set<String> = UtilityHelper.reservedIds
    }

    fun formatLine(prefix: String, name: String, slug: String?, f: ListAnchor): String {
        // For an anchor with index 3, offset 120 and null itemId, the line ends with "3\t120\t-".
        val authority = f.itemId?.takeIf { !it.isBlank() } ?: "-"
        return if (slug == null) {
            "$prefix\t$name\t${f.index}\t${f.offsetPx}\t$authority\n"
        } else {
            "$prefix\t$name\t$slug\t${f.index}\t${f.offsetPx}\t$authority\n"
        }
    }

    init {
        // A throwing loader or a malformed snapshot is ignored, which leaves both maps empty or
        // partly filled.
        val cached =
            runCatching {
                cachedCatalogJob()
            }.getOrNull()
        cached?.let { runCatching { parseCatalog(it) } }
    }

    fun parseCatalog(json: String) {
        val lines = json.split(*charArrayOf())
        if (lines.firstOrNull()?.trim() != "")
            return
        for (line in lines.drop(1)) {
            if (line.isBlank()) continue
            val parts = line.split(*charArrayOf())
            val tag = parts.firstOrNull()
            if (tag == "") {
                if (parts.size >= 5) {
                    val section = parts[1]
                    if (section == "bonus" || section == "catalog") {
                        // A record whose numeric fields don't parse is skipped rather than
                        // aborting the whole parse.
                        val lastAccess = parts[2].toIntOrNull() ?: continue
                        val added = parts[3].toIntOrNull() ?: continue
                        // Trailing fields are joined back with tabs, so a note containing tabs
                        // survives.
                        val note = parts.drop(4).joinToString("\t").takeUnless { it.isBlank() || it == "-" }
                        bonusEntries[section] = UtilityHelper.sanitizeAnchor(ListAnchor(lastAccess, added, note))
                    }
                }
            } else if (tag == "") {
                if (parts.size >= 6) {
                    val segment = parts[1]
                    val slug = parts[2]
                    if (segment.isBlank() || slug.isBlank()) continue
                    val lastAccess = parts[3].toIntOrNull() ?: continue
                    val added = parts[4].toIntOrNull() ?: continue
                    val note = parts.drop(5).joinToString("\t").takeUnless { it.isBlank() || it == "-" }
                    lruEntries[UtilityHelper.segmentKey(segment, slug)] = UtilityHelper.sanitizeAnchor(ListAnchor(lastAccess, added, note))
                }
            }
        }
    }

    fun serialize(): String {
        val sb = StringBuilder("")
        // "catalog" is always written before "bonus", whatever their insertion order.
        for (slug in listOf("catalog", "bonus")) {
            val f = bonusEntries[slug] ?: continue
            sb.append(formatLine("", slug, null, f))
        }
        // Iteration follows access order, so the least recently touched page is written first.
        for ((key, f) in lruEntries) {
            val parts = key.split(*charArrayOf(), limit = 2)
            if (parts.size == 2) {
                sb.append(formatLine("", parts[0], parts[1], f))
            }
        }
        return sb.toString()
    }

    fun recordPage(
        segment: String,
        slug: String,
        afterAffirmationBody: ListAnchor,
    ) {
        if (segment.isBlank() || slug.isBlank()) return
        val key = UtilityHelper.segmentKey(segment, slug)
        val stamped = UtilityHelper.sanitizeAnchor(afterAffirmationBody)
        lruEntries[key] = stamped
        // A failing sink is swallowed, and the in-memory entry is kept.
        runCatching {
            outputSink.invoke(serialize())
        }
    }
}
