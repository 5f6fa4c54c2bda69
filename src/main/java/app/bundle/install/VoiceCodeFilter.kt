package app.bundle.install

import app.data.dao.WarmupSegmentRow

/** A warmup tier's predicate: the rows recorded in one voice code (WarmupTierBuilder's "preferred_i"/"opposite_i" tiers). */
class VoiceCodeFilter(private val voiceCode: String) : (WarmupSegmentRow) -> Boolean {
    override fun invoke(row: WarmupSegmentRow): Boolean = row.voice == voiceCode
}
