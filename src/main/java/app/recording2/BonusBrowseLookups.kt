package app.recording2

import app.bonus.ChipRecordingRules
import app.journey3.UserAffirmation

/**
 * The two ways a bonus card finds the authored affirmation behind one of its collect lines, as the bonus rows
 * (MyContentViewModel.buildBonusRows) match them: lines that collide once trimmed match on their exact text, all-distinct
 * lines on their trimmed text.
 */
object BonusBrowseLookups {
    /** The authored row for [line] matched on its exact text (the subject's lines repeat once trimmed). */
    fun findByIdInCollectPool(line: String, authored: List<UserAffirmation>, chipSlug: String, recordedIds: Set<String>): UserAffirmation? =
        ChipRecordingRules.findFirstMatch(line, authored, chipSlug, recordedIds) { it }

    /** The authored row for [line] matched on its trimmed text (every line of the pool is distinct). */
    fun findByIdInCollectPoolTieFast(line: String, authored: List<UserAffirmation>, chipSlug: String, recordedIds: Set<String>): UserAffirmation? =
        ChipRecordingRules.findFirstMatch(line, authored, chipSlug, recordedIds) { it.trim() }
}
