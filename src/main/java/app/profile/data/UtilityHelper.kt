package app.profile.data

import app.audio.ContentCategory
import app.db.queries2.DownloadStatus
import app.recording2.ListAnchor
import org.json.JSONArray
import org.json.JSONException

/**
 * [type] names what a caller made the instance for: 14 for the Room type converters of the DAOs, 11 for a lock object.
 */
class UtilityHelper(@JvmField val type: Int) {

    companion object {

        @JvmField
        var sharedInstance: UtilityHelper? = null

        @JvmField
        var alternateInstance: UtilityHelper? = null

        /**
         * Ids a list holds for its loading/empty placeholder rows, never a real item's id; CatalogIndex.placeholderStates
         * is this set (the first commit read it there; it lives here so the DAOs' converters don't wait on CatalogIndex).
         */
        @JvmField
        val reservedIds: Set<String> = setOf("loading", "empty", "empty_search")

        @JvmStatic
        fun segmentKey(segment: String, slug: String): String {
            // The unit separator joins the two parts, so distinct pairs give distinct keys as long
            // as neither part contains it.
            return "$segment\u001f$slug"
        }

        @JvmStatic
        fun isAnchorBeyondThreshold(anchor: ListAnchor, affirmationIdsInOrder: List<*>): Boolean {
            val affirmationId = anchor.itemId
            // A matched id decides alone: position 20 or later is beyond, earlier is not. A null
            // or unmatched id falls back to index, which is beyond from 24. For example, index 30
            // with an unknown id gives true.
            if (affirmationId != null) {
                val position = affirmationIdsInOrder.indexOf(affirmationId)
                if (position >= 20) {
                    return true
                }
                if (position >= 0) {
                    return false
                }
            }
            if (anchor.index < 24) {
                return false
            }
            return true
        }

        @JvmStatic
        fun fromStringList(value: List<String>): String {
            val array = JSONArray()
            for (item in value) {
                array.put(item)
            }
            return array.toString()
        }

        /**
         * Clamps negative positions to zero and flattens line breaks and tabs in the id; a blank id becomes null.
         */
        @JvmStatic
        fun sanitizeAnchor(anchor: ListAnchor): ListAnchor {
            var cleanedId: String? = null
            val affirmationId = anchor.itemId
            if (affirmationId != null) {
                // Line breaks and tabs become spaces, and an id that is blank after this is
                // dropped.
                val flattened = affirmationId.replace("\n", " ").replace("\t", " ")
                if (!flattened.isBlank()) {
                    cleanedId = flattened
                }
            }
            val index = if (anchor.index < 0) 0 else anchor.index
            val offset = if (anchor.offsetPx >= 0) anchor.offsetPx else 0
            return ListAnchor(index, offset, cleanedId)
        }

        @JvmStatic
        fun isEligibleId(id: String?, enabled: Boolean): Boolean {
            if (!enabled) {
                return false
            }
            if (id != null && !id.isBlank()) {
                // A null or blank id is never eligible, even when enabled is true.
                return !reservedIds.contains(id)
            }
            return false
        }

        @JvmStatic
        fun toContentCategory(value: String): ContentCategory {
            // An unknown name falls back to REMINDER instead of throwing as valueOf would.
            return ContentCategory.entries.firstOrNull { it.name == value } ?: ContentCategory.REMINDER
        }

        @JvmStatic
        fun toDownloadStatus(value: String): DownloadStatus {
            // An unknown name falls back to QUEUED instead of throwing.
            return DownloadStatus.entries.firstOrNull { it.name == value } ?: DownloadStatus.QUEUED
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun toStringList(value: String): ArrayList<String> {
            val list = ArrayList<String>()
            // Malformed JSON throws JSONException, and "[]" gives an empty list.
            val array = JSONArray(value)
            val length = array.length()
            for (i in 0 until length) {
                val string = array.getString(i)
                list.add(string)
            }
            return list
        }

    }
}
