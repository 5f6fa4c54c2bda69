/*
 * Decides whether an affirmation may play in a given layer, voice and slot, and records each play
 * so that later checks can see it. Nearly all state lives in the AntiRepetitionTracker. isEligible
 * and canPlay only read that state, and recordExposure writes it, so a check only sees plays that
 * recordExposure has already stored. isEligible is the fuller gate: on top of the checks it shares
 * with canPlay, it adds layer support, recent text history, slot overlap, tag conflicts and an
 * exposure-weight floor. Voices are keyed by their enum name lowercased with Locale.ROOT, and tag
 * history by "voice@slot", in the same form on the write side and the read side.
 */
package app.pipeline

import app.antirepetition.AntiRepetitionTracker
import app.journey3.LayerType
import app.journey3.ReferenceVoice
import java.util.Locale

class AffirmationSelector(
    val antiRepetition: AntiRepetitionTracker,
    val scorer: AffirmationWeights,
    val exposureAggregates: Map<String, Float>,
    val nowMillis: Long
) {
    companion object {
        /**
         * Runs the checks in a fixed order and returns false at the first one that fails. A blank
         * canonical text skips the text checks, but the empty string is still passed to the voice
         * check.
         */
        fun isEligible(
            slot: Int,
            selector: AffirmationSelector,
            affirmationId: String,
            canonicalText: String,
            layer: LayerType,
            voice: ReferenceVoice
        ): Boolean {
            if (!selector.antiRepetition.isLayerSupported(affirmationId, layer)) return false

            val key = voice.name.lowercase(Locale.ROOT)
            val lastText = selector.antiRepetition.textHistory[key]
            // The history is searched as plain text, looking for the id as a substring of its last
            // historyWindow characters. With a window of 6 and history "a1,b2,c3", only ",b2,c3"
            // is searched, so id "b2" is rejected and "a1" passes. A negative window makes
            // takeLast throw.
            if (!lastText.isNullOrEmpty()
                && lastText.takeLast(selector.antiRepetition.historyWindow).contains(affirmationId)) return false

            if (!selector.antiRepetition.isAffirmationAllowed(affirmationId)) return false
            if (!selector.antiRepetition.isWithinWindow(affirmationId, layer)) return false

            val trimmed = canonicalText.trim().toString()
            // Only CONSCIOUS uses the conscious text check; every other layer, CONSCIOUS_DUAL
            // included, goes through the subliminal text check.
            if (layer == LayerType.CONSCIOUS) {
                if (trimmed.isNotEmpty() && !selector.antiRepetition.isConsciousTextAllowed(trimmed, voice, slot)) return false
            } else {
                if (trimmed.isNotEmpty() && !selector.antiRepetition.isSubliminalTextAllowed(trimmed, layer)) return false
            }
            if (!selector.antiRepetition.isVoiceAllowed(voice, trimmed, layer, slot)) return false

            if (layer != LayerType.CONSCIOUS && layer != LayerType.CONSCIOUS_DUAL) {
                if (!selector.antiRepetition.isOverlapAllowed(slot, affirmationId, layer)) return false
            }

            val voiceKey = voice.name.lowercase(Locale.ROOT)
            // Runs only while needsRefresh is set, the slot is non-negative and the layer counts
            // as subliminal. Entries that recordExposure wrote for conscious plays under the same
            // key are read here too.
            if (selector.antiRepetition.needsRefresh && slot >= 0
                && AntiRepetitionTracker.isSubliminalLayer(layer)) {
                val newTags = selector.antiRepetition.affirmationTags[affirmationId]
                if (!newTags.isNullOrEmpty()) {
                    val history = selector.antiRepetition.tagHistory["${voiceKey}@$slot"]
                    if (history != null) {
                        // Any other affirmation in the same voice slot with a conflicting tag rules this one out.
                        val conflicts = history.count { (prevAffId, prevTags) ->
                            prevAffId != affirmationId
                                && selector.antiRepetition.hasTagConflict(newTags, prevTags)
                        }
                        // A single conflicting entry is enough. Entries with this same id are
                        // skipped, so an affirmation never conflicts with its own earlier tags.
                        if (conflicts >= 1) return false
                    }
                }
            }

            // With no aggregates, scoring is skipped and every candidate passes this step.
            if (selector.exposureAggregates.isNotEmpty()) {
                // Layer ordinals 3..7 are scored as subliminal.
                val tier = when (layer.ordinal) {
                    3, 4, 5, 6, 7 -> "subliminal"
                    else -> "conscious"
                }
                val scores = selector.scorer.computeWeights(
                    listOf(affirmationId),
                    selector.exposureAggregates,
                    selector.nowMillis,
                    tier
                )
                // An id missing from the result defaults to 1.0 and passes. A weight of 0.05
                // fails, while 0.1 passes.
                val score = scores[affirmationId] ?: 1.0f
                if (score < 0.1f) return false
            }
            return true
        }

        /**
         * Step function of the slot: up to 3 (negatives included) gives 0.7, 4 to 7 gives 0.55, 8
         * to 14 gives 0.4, and 15 or more gives 0.25. For example, slot 10 yields 0.4.
         */
        fun decayFactor(slot: Int): Float = when {
            slot <= 3 -> 0.7f
            slot <= 7 -> 0.55f
            slot <= 14 -> 0.4f
            else -> 0.25f
        }

        /**
         * Always records the play as CONSCIOUS in the PM voice, whatever voice actually played.
         */
        fun recordConsciousPlay(
            selector: AffirmationSelector,
            affirmationId: String,
            slot: Int,
            canonicalText: String
        ) {
            selector.recordExposure(affirmationId, LayerType.CONSCIOUS, ReferenceVoice.PM, slot, canonicalText)
        }
    }

    val lazyState: Lazy<Set<String>> = lazy { exposureAggregates.keys }
    var pendingCount: Int = 0

    /**
     * Adds isUnblocked, but skips layer support, text history, overlap, tags and scoring, so a
     * candidate's result here can differ from isEligible.
     */
    fun canPlay(
        affirmationId: String,
        layer: LayerType,
        voice: ReferenceVoice,
        slot: Int,
        canonicalText: String
    ): Boolean {
        if (!this.antiRepetition.isAffirmationAllowed(affirmationId)) return false
        if (!this.antiRepetition.isWithinWindow(affirmationId, layer)) return false
        if (!this.antiRepetition.isUnblocked(affirmationId, layer)) return false

        val trimmed = canonicalText.trim().toString()
        if (layer == LayerType.CONSCIOUS) {
            if (trimmed.isNotEmpty() && !this.antiRepetition.isConsciousTextAllowed(trimmed, voice, slot)) return false
        } else {
            if (trimmed.isNotEmpty() && !this.antiRepetition.isSubliminalTextAllowed(trimmed, layer)) return false
        }
        if (!this.antiRepetition.isVoiceAllowed(voice, trimmed, layer, slot)) return false
        return true
    }

    /**
     * Uses the same lowercased voice key that recordExposure passes to recordTag.
     */
    fun exposureScore(affirmationId: String, voice: ReferenceVoice, slot: Int): Float {
        val key = voice.name.lowercase(Locale.ROOT)
        return this.antiRepetition.tagWeight(slot, affirmationId, key)
    }

    fun recordExposure(
        affirmationId: String,
        layer: LayerType,
        voice: ReferenceVoice,
        slot: Int,
        canonicalText: String
    ) {
        val voiceKey = voice.name.lowercase(Locale.ROOT)
        this.antiRepetition.recordLayerUse(affirmationId, layer, voiceKey)
        this.antiRepetition.recordAffirmationHit(affirmationId)
        // For CONSCIOUS plays, recordHistory runs only the first time an id's resolved key is seen
        // in a slot; a repeat in that slot is absorbed by the slot set. Other layers call
        // recordAffirmation on every play.
        if (layer == LayerType.CONSCIOUS) {
            if (affirmationId.length > 0) {
                val key = this.antiRepetition.resolveKey(affirmationId)
                val countSet = this.antiRepetition.extraCounts.getOrPut(key) { mutableSetOf() }
                if (slot !in countSet) {
                    countSet.add(slot)
                    this.antiRepetition.recordHistory(affirmationId)
                }
            }
        } else {
            this.antiRepetition.recordAffirmation(affirmationId)
        }

        val trimmed = canonicalText.trim().toString()
        // Blank text is not recorded, but the layer exposure and tag below are recorded
        // regardless.
        if (trimmed.isNotEmpty()) {
            if (layer == LayerType.CONSCIOUS) {
                this.antiRepetition.recordCanonical(trimmed, voice, slot)
            } else {
                this.antiRepetition.recordRawText(trimmed)
            }
            this.antiRepetition.recordVoiceText(voice, trimmed, layer, slot)
        }
        this.antiRepetition.recordLayerExposure(slot, affirmationId, layer)
        val tagKey = voice.name.lowercase(Locale.ROOT)
        this.antiRepetition.recordTag(slot, affirmationId, tagKey)

        val vKey = voice.name.lowercase(Locale.ROOT)
        // Each qualifying play appends a new entry, so repeat plays of one id pile up in the list
        // for that voice and slot.
        if (this.antiRepetition.needsRefresh && slot >= 0
            && (layer == LayerType.CONSCIOUS || layer == LayerType.CONSCIOUS_DUAL
                || AntiRepetitionTracker.isSubliminalLayer(layer))) {
            val tags = this.antiRepetition.affirmationTags[affirmationId]
            if (!tags.isNullOrEmpty()) {
                val key = "${vKey.lowercase(Locale.ROOT)}@$slot"
                val list = this.antiRepetition.tagHistory.getOrPut(key) { mutableListOf() }
                list.add(affirmationId to tags)
            }
        }
    }
}
