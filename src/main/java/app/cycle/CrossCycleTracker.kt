package app.cycle

import app.journey3.LayerType
import app.journey3.ReferenceVoice

/**
 * Remembers, across the cycles of one journey, where SubliminalEngine placed each affirmation: an
 * affirmation is placed at most once per layer in a cycle, and the same text in the same voice is
 * not heard again in the next cycle.
 */
class CrossCycleTracker {
    private val layersByCycle = HashMap<Int, MutableSet<String>>()
    private val lastCycleByVoiceText = HashMap<String, Int>()

    fun isAllowed(affirmationId: String, layerType: LayerType, voice: ReferenceVoice, cycleIndex: Int, displayText: String): Boolean {
        if (layersByCycle[cycleIndex]?.contains("$affirmationId|$layerType") == true) return false
        val lastCycle = lastCycleByVoiceText[voiceTextKey(voice, displayText)] ?: return true
        return lastCycle != cycleIndex - 1
    }

    fun record(affirmationId: String, layerType: LayerType, voice: ReferenceVoice, cycleIndex: Int, displayText: String) {
        layersByCycle.getOrPut(cycleIndex) { HashSet() }.add("$affirmationId|$layerType")
        lastCycleByVoiceText[voiceTextKey(voice, displayText)] = cycleIndex
    }

    private fun voiceTextKey(voice: ReferenceVoice, displayText: String) = "${voice.name}|${displayText.trim().lowercase()}"

    companion object {
        fun canPlace(
            cycleIndex: Int,
            tracker: CrossCycleTracker,
            affirmationId: String,
            displayText: String,
            layerType: LayerType,
            voice: ReferenceVoice
        ): Boolean = tracker.isAllowed(affirmationId, layerType, voice, cycleIndex, displayText)
    }
}
