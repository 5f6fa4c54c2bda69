package app.affirmation2

import app.journey3.Perspective
import app.journey3.UserAffirmation
import app.recording.ui.PhraseNormalizer
import java.util.UUID

object AffirmationUtils {
    /**
     * The match is anchored at both ends and is case-sensitive, so only a normalized text that is
     * exactly "i am " followed by digits counts.
     */
    val iAmPattern = Regex("^i am (\\d+)$")

    fun isUnclaimedAffirmation(perspective: Perspective, affirmationId: String, text: String): Boolean {
        return perspective != Perspective.You && !affirmationId.endsWith("_you", false) && parseAffirmationNumber(text) == null
    }

    fun buildCategoryJsonArray(uxCategory: String, items: List<Int>): String {
        val categoryKey = toJsonString("i_am_n|$uxCategory")
        // For example, category "x" with items [3, 4] gives
        // [{"source":"i_am_n|x","number":3},{"source":"i_am_n|x","number":4}], and no items give
        // "[]".
        return "[" + items.joinToString(",") { "{\"source\":$categoryKey,\"number\":$it}" } + "]"
    }

    // Collects up to four numbers from startNumber on that no affirmation uses, checking at most 64 candidates
    fun findFreeNumbers(startNumber: Int, allAffirmations: List<UserAffirmation>): ArrayList<Int> {
        val result = ArrayList<Int>()
        var number = startNumber
        var iteration = 0
        // The result can hold fewer than four numbers: if numbers 1 to 64 are all taken, a start
        // of 1 returns an empty list.
        while (result.size < 4 && iteration < 64) {
            if (!isNumberUsed(number, allAffirmations)) {
                result.add(number)
            }
            number++
            iteration++
        }
        return result
    }

    fun isNumberUsed(number: Int, allAffirmations: List<UserAffirmation>): Boolean {
        for (affirmation in allAffirmations) {
            // Every affirmation is normalized again on each call, so one findFreeNumbers run can
            // normalize the whole list up to 64 times.
            val parsed = parseNormalizedNumber(PhraseNormalizer.normalizePhrase(affirmation.text))
            if (parsed != null && parsed == number) {
                return true
            }
        }
        return false
    }

    fun toJsonString(value: String): String {
        // The capacity fits only the text plus its two quotes, so the builder grows when escapes
        // are added.
        val sb = StringBuilder(value.length + 2)
        sb.append('"')
        for (c in value) {
            when (c) {
                '\t' -> sb.append("\\t")
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                '"' -> sb.append("\\\"")
                '\\' -> sb.append("\\\\")
                else -> sb.append(c)
            }
        }
        return sb.append('"').toString()
    }

    fun findAvailableNumber(startNumber: Int, allAffirmations: List<UserAffirmation>, used: Set<Int>): Int? {
        var number = startNumber
        // The repeat covers startNumber through startNumber + 63, and the return inside the lambda
        // exits the whole function at the first free number. A number counts as taken if it is in
        // the caller's used set or in any affirmation.
        repeat(64) {
            if (!used.contains(number) && !isNumberUsed(number, allAffirmations)) {
                return number
            }
            number++
        }
        return null
    }

    fun parseAffirmationNumber(text: String): Int? {
        return parseNormalizedNumber(PhraseNormalizer.normalizePhrase(text))
    }

    fun parseNormalizedNumber(normalizedIText: String): Int? {
        val match = iAmPattern.find(normalizedIText) ?: return null
        // A digit run beyond Int range, such as "i am 99999999999", gives null and so is treated
        // as no number.
        return match.groupValues[1].toIntOrNull()
    }

    fun createPlannedItems(startNumber: Int, allAffirmations: List<UserAffirmation>): ArrayList<IAmNPlannedItem> {
        val numbers = findFreeNumbers(startNumber, allAffirmations)
        // Each item gets a fresh "ua_" id from a random UUID, so calling this twice plans the same
        // numbers under different ids.
        return numbers.mapTo(ArrayList<IAmNPlannedItem>(numbers.size)) { number ->
            IAmNPlannedItem(
                affirmationId = "ua_" + UUID.randomUUID(),
                canonicalText = "I am $number",
                number = number
            )
        }
    }

    fun suggestAlternativeText(plannedText: String, allAffirmations: List<UserAffirmation>, used: Set<Int>, plannedId: String): String? {
        val nOrNull = parseAffirmationNumber(plannedText) ?: return plannedText
        val n = nOrNull
        // The planned item itself and its "_you" variant do not count as conflicts
        val checkedRows = allAffirmations.filter { it.id != plannedId && it.id != plannedId + "_you" }
        if (!isNumberUsed(n, checkedRows)) {
            return plannedText
        }
        val ordOrNull = findAvailableNumber(n + 1, checkedRows, used) ?: return null
        return "I am $ordOrNull"
    }
}
