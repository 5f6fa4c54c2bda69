/*
 * Keeps only rows with a voice in voiceCodes, then splits them by mode into affirmations absent
 * from or present in presentKeys.
 */
package app.bundle.install

import app.data.dao.WarmupSegmentRow

class WarmupRowFilter(
    private val presentKeys: Set<String>,
    private val wordCounts: LinkedHashMap<String, Int>,
    private val mode: Int
) : (WarmupSegmentRow) -> Boolean {
    override fun invoke(row: WarmupSegmentRow): Boolean {
        if (row.voice !in WarmupTierBuilder.voiceCodes) return false
        return when (mode) {
            // A missing word count passes mode 0, while other modes read it as 2, so it passes
            // there too.
            0 -> row.affirmationId !in presentKeys && wordCounts[row.affirmationId] != 1
            else -> row.affirmationId in presentKeys && (wordCounts[row.affirmationId] ?: 2) > 1
        }
    }
}
