package app.coherence

import app.journey3.BlockType
import app.journey3.LayerType
import app.journey3.ReferenceVoice
import app.affirmation.core.CommonUtils
import app.text.normalizeKey
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * Sélecteur d'affirmation.
 *
 * Responsable de :
 * - Gérer le cooldown (évite répétition)
 * - Pondérer les candidats selon leurs tags
 */
class AffirmationSelector(
    val baseMaxFormulations: Int = 4,
    val baseCooldownLayers: Int = 2
) {

    /**
     * Stateless helpers that classify layers and voices, used by both the checks and the
     * recorders.
     */
    companion object {
        /** Métaphores qui ne comptent comme partagées que si une agency est aussi partagée. */
        val AGENCY_BOUND_METAPHORS = setOf("facet_flow")

        /**
         * simple_rapid / double_flash (filtres assouplis possibles).
         */
        fun allowsRelaxedFilters(layer: LayerType): Boolean = when (layer) {
            LayerType.SIMPLE_RAPID,
            LayerType.DOUBLE_FLASH,
            LayerType.OPEN_IN,
            LayerType.DOUBLE_OPEN_IN,
            LayerType.FLOW_IN -> true
            else -> false
        }

        /** Couches suivies par instance (une seule affirmation par canonique et par instance). */
        fun isInstanceTrackedLayer(layer: LayerType): Boolean = when (layer) {
            LayerType.OPEN_IN,
            LayerType.DOUBLE_OPEN_IN,
            LayerType.OPEN_OUT,
            LayerType.DOUBLE_OPEN_OUT -> true
            else -> false
        }

        /**
         * Marks the "in" side of the polarity rule, and also selects the larger history window in
         * recordLayerAffirmation and isAllowedOnLayer; OPEN_OUT and DOUBLE_OPEN_OUT are matched
         * separately as the "out" side.
         */
        fun isInPolarityLayer(layer: LayerType): Boolean = when (layer) {
            LayerType.SIMPLE_RAPID,
            LayerType.DOUBLE_FLASH,
            LayerType.OPEN_IN,
            LayerType.DOUBLE_OPEN_IN,
            LayerType.FLOW_IN -> true
            else -> false
        }

        /**
         * Counts only entries from earlier instances in [cutoff, currentInstanceId); for example,
         * with current 10 and cutoff 9, only instance 9 entries can match, and entries already
         * recorded for instance 10 are ignored.
         */
        fun countMatchingTags(
            currentInstanceId: Int,
            cutoff: Int,
            selector: AffirmationSelector,
            tags: Set<String>,
            tagUsage: List<Pair<Int, Set<String>>>
        ): Int {
            var count = 0
            for ((instanceId, otherTags) in tagUsage) {
                if (instanceId < currentInstanceId && instanceId >= cutoff && selector.sharesMetaphor(tags, otherTags)) {
                    count++
                }
            }
            return count
        }

        /**
         * A blank input returns the empty string without conversion; YOU, INVOKE and YOU_PRO texts
         * are rewritten in second person, so the same canonical yields different keys per voice
         * group.
         */
        fun normalizeText(canonical: String, voice: ReferenceVoice): String {
            val trimmed = canonical.trim()
            if (trimmed.isEmpty()) return trimmed
            return when (voice) {
                ReferenceVoice.YOU,
                ReferenceVoice.INVOKE,
                ReferenceVoice.YOU_PRO -> CommonUtils.toSecondPerson(trimmed)
                else -> trimmed
            }
        }

        /** I et I_PRO partagent le même préfixe de clé. */
        fun voiceKey(canonical: String, voice: ReferenceVoice): String {
            val prefix = when (voice) {
                ReferenceVoice.I,
                ReferenceVoice.I_PRO -> "I_PRO"
                else -> voice.name
            }
            return "$prefix|${normalizeText(canonical, voice)}"
        }
    }

    /**
     * Replaced by configureForPhase and restored to baseMaxFormulations by reset.
     */
    var maxFormulations = baseMaxFormulations
    var phaseCooldownLayers = 1
    /**
     * A value of -1 (or any value up to 0) makes capToPhase return windows unchanged.
     */
    var phaseLayerCount = -1
    /**
     * Read only for SIMPLE_RAPID, DOUBLE_FLASH and FACET_FLOW; other layers use a fixed limit of
     * 2.
     */
    var textRepeatLimit = 2
    /**
     * When false, passesPolarityRule accepts every affirmation on every layer.
     */
    var polarityExclusionEnabled = true
    var canonicalIdByAffirmation: Map<String, String> = emptyMap()
    val canonicalUseCount = LinkedHashMap<String, Int>()
    /**
     * Number of affirmations sharing each canonical id; it sizes the per-canonical cap in
     * canUseCanonical.
     */
    var affirmationCountByCanonical: Map<String, Int> = emptyMap()
    val voiceTextUseCount = LinkedHashMap<String, Int>()
    /**
     * At exactly 1.0 the canonical cap is used unchanged; other values scale it and round up.
     */
    var canonicalCapMultiplier = 1.0f
    var tagsByAffirmation: Map<String, Set<String>> = emptyMap()
    var natureByTag: Map<String, String> = emptyMap()
    /**
     * Keyed by lowercased voice name, with (instanceId, tags) pairs appended in call order.
     */
    val tagUsageByVoice = LinkedHashMap<String, MutableList<Pair<Int, Set<String>>>>()
    var tagCooldownInstances = 1
    /**
     * At 0, tagDiversityFactor ignores other voices entirely.
     */
    var crossVoiceTagWeight = 0f
    var tagScoringEnabled = false
    val tagScoreCache = LinkedHashMap<String, Float>()
    val recentHistory = LinkedHashMap<LayerType, MutableList<String>>()
    val recentByBlock = LinkedHashMap<String, MutableList<String>>()
    val usedOutPolarity = LinkedHashSet<String>()
    val usedInPolarity = LinkedHashSet<String>()

    /** Pour répartir voice optimale / instances : clés déjà utilisées (voix|texte@instance). */
    val recentVoiceOptimalKeys = LinkedHashSet<String>()
    /**
     * Trimmed in recordPhaseAffirmation to three times phaseRecentWindow, with the oldest entries
     * dropped first.
     */
    val phaseRecentAffirmations = ArrayList<String>()
    var phaseRecentWindow = 12
    val recentAffirmationIds = ArrayList<String>()

    val affirmationUsageCount = LinkedHashMap<String, Int>()
    /**
     * Counts per canonical key, so all affirmations sharing a key share one counter.
     */
    val canonicalKeyUsageCount = LinkedHashMap<String, Int>()
    val canonicalKeyByAffirmation = LinkedHashMap<String, String>()
    val canonicalLastLayerGlobal = LinkedHashMap<String, Int>()
    val textUsageCount = LinkedHashMap<String, Int>()
    /**
     * Holds the instance id of the last use of each (voice, normalized text) pair.
     */
    val textLastLayerByGroup = LinkedHashMap<Pair<ReferenceVoice, String>, Int>()
    val voiceLastNormalizedByGroup = LinkedHashMap<ReferenceVoice, Pair<String, Int>>()
    val reservedInstanceKeys = LinkedHashSet<String>()
    val affirmationsByBlockType = LinkedHashMap<BlockType?, MutableSet<String>>()
    /**
     * Keys are "canonicalId@instanceId"; the value is the first affirmation recorded for that
     * pair.
     */
    val affirmationByCanonicalInstance = LinkedHashMap<String, String>()

    // ══════════════════════════════════════════════════════════════════════════════
    // GESTION DE L'HISTORIQUE
    // ══════════════════════════════════════════════════════════════════════════════

    /** Dédup texte à l'échelle du parcours entier. */
    fun recordTextUsage(canonicalText: String) {
        // The text is trimmed so whitespace variants share a count, matching the key canUseText
        // reads; blank texts are never counted.
        val key = canonicalText.trim()
        if (key.isEmpty()) return
        textUsageCount[key] = (textUsageCount[key] ?: 0) + 1
    }

    fun recordTagUsage(instanceId: Int, affirmationId: String, voice: String) {
        // Affirmations without tags leave no trace, so they can neither be penalised nor penalise
        // others in tagDiversityFactor.
        val tags = tagsByAffirmation[affirmationId] ?: return
        if (tags.isEmpty()) return
        val lowerVoice = voice.lowercase()
        tagUsageByVoice.getOrPut(lowerVoice) { ArrayList() }.add(instanceId to tags)
    }

    fun recordCanonicalUse(affirmationId: String) {
        // Ids without a canonical id are not counted, and canUseCanonical always accepts them.
        val canonicalId = canonicalIdByAffirmation[affirmationId] ?: return
        canonicalUseCount[canonicalId] = (canonicalUseCount[canonicalId] ?: 0) + 1
    }

    fun recordVoiceText(canonicalText: String, voice: ReferenceVoice, instanceId: Int) {
        val trimmed = normalizeText(canonicalText, voice)
        // Feeds the immediate-repeat check in canUseVoiceText, which compares against the previous
        // instance.
        voiceLastNormalizedByGroup[voice] = trimmed to instanceId
        // Clé de repetition = normalizeText(canonical, voix) + voix (I et I_PRO ont des clés distinctes, pas de repetition mutuelle).
        textLastLayerByGroup[Pair(voice, trimmed)] = instanceId
        // Compter usage par texte visible + voix
        val key = "${voice.name}|${normalizeText(canonicalText, voice)}"
        voiceTextUseCount[key] = (voiceTextUseCount[key] ?: 0) + 1
    }

    fun recordPhaseAffirmation(affirmationId: String) {
        if (affirmationId.isEmpty()) return
        phaseRecentAffirmations.add(affirmationId)
        // Also raises the canonical key and affirmation counters that canUseInPhase checks.
        recordAffirmationUse(affirmationId)
        // With phaseRecentWindow 12, up to 36 ids are kept.
        val maxKeep = phaseRecentWindow * 3
        if (phaseRecentAffirmations.size > maxKeep) {
            repeat(phaseRecentAffirmations.size - maxKeep) { phaseRecentAffirmations.removeAt(0) }
        }
    }

    /** Réserve le canonique d'une affirmation pour une instance (la première gagne). */
    fun recordCanonicalInstance(instanceId: Int, affirmationId: String, layerType: LayerType) {
        if (instanceId < 0) return
        if (!isInstanceTrackedLayer(layerType)) return
        val canonicalId = canonicalIdByAffirmation[affirmationId] ?: return
        affirmationByCanonicalInstance.putIfAbsent("$canonicalId@$instanceId", affirmationId)
    }

    fun recordVoiceOptimal(voiceOptimal: ReferenceVoice, canonicalText: String, layerType: LayerType, instanceId: Int) {
        if (instanceId < 0) return
        if (!isInstanceTrackedLayer(layerType)) return
        val trimmed = canonicalText.trim()
        if (trimmed.isEmpty()) return
        val key = voiceKey(trimmed, voiceOptimal)
        // The stored form "voiceKey@instanceId" must match the lookup in isVoiceOptimalFree.
        recentVoiceOptimalKeys.add("$key@$instanceId")
    }

    fun recordLayerAffirmation(affirmationId: String, layerType: LayerType, blockId: String) {
        val list = recentHistory.getOrPut(layerType) { ArrayList() }
        list.add(affirmationId)
        // Uses the same window formula as isAllowedOnLayer but keeps three times as many entries.
        // For example, maxFormulations 4 and baseCooldownLayers 2 on an in-polarity layer give 8;
        // with phaseLayerCount 6, capToPhase reduces this to 4, so 12 entries are kept.
        val maxKeep = if (isInPolarityLayer(layerType)) maxFormulations * baseCooldownLayers else maxFormulations
        val effectiveWindow = capToPhase(maxKeep)
        if (list.size > effectiveWindow * 3) {
            repeat(list.size - effectiveWindow * 3) { list.removeAt(0) }
        }
        // Fills the sets that passesPolarityRule reads for the opposite side.
        when (layerType) {
            LayerType.OPEN_OUT, LayerType.DOUBLE_OPEN_OUT -> usedOutPolarity.add(affirmationId)
            else -> if (isInPolarityLayer(layerType)) usedInPolarity.add(affirmationId)
        }

        val blockList = recentByBlock.getOrPut(blockId) { ArrayList() }
        blockList.add(affirmationId)
        // The per-block list keeps the 20 most recent ids.
        if (blockList.size > 20) blockList.removeAt(0)
    }

    fun setCanonicalKeys(canonicalKeys: LinkedHashMap<String, String>) {
        canonicalKeyByAffirmation.clear()
        for ((affirmationId, value) in canonicalKeys) {
            // Entries whose normalized key is empty are dropped, so canonicalKeyOf then falls back
            // to the affirmation id.
            val key = normalizeKey(value)
            if (key.isNotEmpty()) {
                canonicalKeyByAffirmation[affirmationId] = key
            }
        }
    }

    /**
     * Restores maxFormulations, phaseCooldownLayers and phaseLayerCount but leaves
     * phaseRecentWindow, textRepeatLimit and the tag and canonical id maps as they are.
     */
    fun reset() {
        recentHistory.clear()
        recentByBlock.clear()
        usedOutPolarity.clear()
        usedInPolarity.clear()
        recentVoiceOptimalKeys.clear()
        affirmationByCanonicalInstance.clear()
        phaseRecentAffirmations.clear()
        recentAffirmationIds.clear()
        affirmationUsageCount.clear()
        canonicalKeyUsageCount.clear()
        canonicalKeyByAffirmation.clear()
        canonicalLastLayerGlobal.clear()
        textUsageCount.clear()
        canonicalUseCount.clear()
        tagUsageByVoice.clear()
        textLastLayerByGroup.clear()
        recentByBlock.clear()
        recentVoiceOptimalKeys.clear()
        affirmationByCanonicalInstance.clear()
        reservedInstanceKeys.clear()
        voiceLastNormalizedByGroup.clear()
        affirmationsByBlockType.clear()
        affirmationUsageCount.clear()
        canonicalKeyUsageCount.clear()
        canonicalLastLayerGlobal.clear()
        textUsageCount.clear()
        voiceTextUseCount.clear()
        canonicalUseCount.clear()
        voiceLastNormalizedByGroup.clear()
        maxFormulations = baseMaxFormulations
        phaseCooldownLayers = 1
        phaseLayerCount = -1
    }

    /** Refuse un texte déjà vu 2× pour cette voix, répété à l'instance suivante, ou revu moins de 4 instances après. */
    fun canUseVoiceText(canonicalText: String, voice: ReferenceVoice, instanceId: Int): Boolean {
        val key = "${voice.name}|${normalizeText(canonicalText, voice)}"
        if ((voiceTextUseCount[key] ?: 0) >= 2) return false
        val normalized = normalizeText(canonicalText, voice)
        val last = voiceLastNormalizedByGroup[voice]
        if (last != null && last.first == normalized && instanceId == last.second + 1) return false
        val lastLayer = textLastLayerByGroup[Pair(voice, normalized)]
        // For example, a text last used at instance 10 is refused at instances 11 to 13 and
        // accepted again from 14.
        return lastLayer == null || instanceId - lastLayer >= 4
    }

    /** Borne une fenêtre au nombre de couches de la phase (moins 2, au moins 1). */
    fun capToPhase(window: Int): Int {
        val layerCount = phaseLayerCount
        if (layerCount <= 0) return window
        return min(window, max(layerCount - 2, 1))
    }

    /**
     * Facteur de pondération selon les métaphores déjà utilisées récemment,
     * pour la même voix et, si [crossVoiceTagWeight] > 0, pour les autres voix.
     */
    fun tagDiversityFactor(instanceId: Int, affirmationId: String, voice: String): Float {
        if (tagsByAffirmation.isEmpty()) return 1.0f
        val tags = tagsByAffirmation[affirmationId] ?: return 1.0f
        if (tags.isEmpty()) return 1.0f
        val lowerVoice = voice.lowercase()
        // With tagCooldownInstances 1, only the immediately preceding instance is considered.
        val cutoff = instanceId - tagCooldownInstances

        val perVoiceCount = tagUsageByVoice[lowerVoice]?.let { countMatchingTags(instanceId, cutoff, this, tags, it) } ?: 0

        var globalCount = 0
        if (crossVoiceTagWeight > 0f) {
            for ((vk, usage) in tagUsageByVoice) {
                if (vk != lowerVoice) globalCount += countMatchingTags(instanceId, cutoff, this, tags, usage)
            }
        }

        val perVoiceScore = perVoiceCount * 0.35f
        val totalScore = crossVoiceTagWeight * 0.35f * globalCount + perVoiceScore
        if (totalScore <= 0f) return 1.0f
        return (1.0f - totalScore).coerceAtLeast(0.3f)
    }

    fun configureTags(
        matrix: Map<String, Set<String>>,
        nature: Map<String, String>
    ) {
        tagsByAffirmation = matrix
        natureByTag = nature
        // Usage history refers to the old tag sets, so it is cleared with them.
        tagUsageByVoice.clear()
        tagScoreCache.clear()
    }

    fun setCanonicalIds(canonicalIds: Map<String, String>) {
        canonicalIdByAffirmation = canonicalIds
        // For example, three affirmation ids that map to "c1" give c1 a count of 3; use counts
        // restart at zero.
        affirmationCountByCanonical = canonicalIds.values.groupingBy { it }.eachCount()
        canonicalUseCount.clear()
    }

    /** Adapte les fenêtres de diversité selon la taille de la phase. */
    fun configureForPhase(phaseSize: Int, layerCount: Int) {
        // Must be set first, because each capToPhase call below reads it. For example, phaseSize
        // 12 and layerCount 10 give a cap of 8, so maxFormulations becomes 6, phaseCooldownLayers
        // 4, phaseRecentWindow 8 and textRepeatLimit 10.
        phaseLayerCount = if (layerCount > 0) layerCount else -1
        val half = max(phaseSize / 2, 5)
        maxFormulations = capToPhase(max(baseMaxFormulations, half))
        phaseCooldownLayers = capToPhase(max(phaseSize / 3, 2))
        phaseRecentWindow = capToPhase(max(phaseSize * 2, 8))
        // ceil(100 / layerCount) is kept within 2 to 24; for example, 3 layers give 34, which is
        // reduced to 24.
        textRepeatLimit = if (layerCount > 0) ceil(100.0 / layerCount).toInt().coerceIn(2, 24) else 2
    }

    /** Vrai si les deux ensembles de tags partagent une métaphore (avec agency commune pour [AGENCY_BOUND_METAPHORS]). */
    fun sharesMetaphor(tags: Set<String>, otherTags: Set<String>): Boolean {
        // Tags with no entry in natureByTag are neither metaphors nor agencies and never count as
        // shared.
        val metaphors = tags.filter { natureByTag[it] == "metaphor" }.toSet()
        val agencies = tags.filter { natureByTag[it] == "agency" }.toSet()
        val otherMetaphors = otherTags.filter { natureByTag[it] == "metaphor" }.toSet()
        val otherAgencies = otherTags.filter { natureByTag[it] == "agency" }.toSet()
        val sharedMetaphors = metaphors.intersect(otherMetaphors)
        if (sharedMetaphors.isEmpty()) return false
        for (tag in sharedMetaphors) {
            // For example, if both sets hold facet_flow but no agency in common, that metaphor is
            // skipped; the method returns true only if another shared metaphor exists.
            if (tag in AGENCY_BOUND_METAPHORS && agencies.intersect(otherAgencies).isEmpty()) {
                continue
            }
            return true
        }
        return false
    }

    fun recentWindowFor(layerType: LayerType?): Int {
        return when (layerType) {
            // Rapid layers use half the window with a floor of 4, so 8 gives 4 and 24 gives 12; a
            // null layer gets the full window.
            LayerType.SIMPLE_RAPID, LayerType.DOUBLE_FLASH, LayerType.FACET_FLOW -> max(phaseRecentWindow / 2, 4)
            else -> phaseRecentWindow
        }
    }

    fun recordAffirmationUse(affirmationId: String) {
        // Counts by canonical key, so variants sharing a key exhaust a common budget.
        val canonicalKey = canonicalKeyOf(affirmationId)
        canonicalKeyUsageCount[canonicalKey] = (canonicalKeyUsageCount[canonicalKey] ?: 0) + 1
        affirmationUsageCount[affirmationId] = (affirmationUsageCount[affirmationId] ?: 0) + 1
    }

    fun canUseText(canonicalText: String, layerType: LayerType?): Boolean {
        val key = canonicalText.trim()
        // Blank texts are never counted, so they are always accepted.
        if (key.isEmpty()) return true
        val count = textUsageCount[key] ?: 0
        val limit = when (layerType) {
            // For example, textRepeatLimit 10 allows 10 uses on rapid layers, while other layers
            // always stop at 2.
            LayerType.SIMPLE_RAPID, LayerType.DOUBLE_FLASH, LayerType.FACET_FLOW -> max(textRepeatLimit, 4)
            else -> 2
        }
        return count < limit
    }

    fun canUseCanonical(affirmationId: String): Boolean {
        val canonicalId = canonicalIdByAffirmation[affirmationId] ?: return true
        val totalCanonicalCount = affirmationCountByCanonical[canonicalId] ?: 1
        // For example, a canonical with 9 affirmations gives ceil(3.06) = 4, multiplier 1.5 raises
        // this to 6, and groups of 3 or fewer get the minimum of 2.
        val baseMax = max(2, ceil(totalCanonicalCount * 0.34f).toInt())
        val withMultiplier = if (canonicalCapMultiplier != 1.0f) {
            ceil(baseMax * canonicalCapMultiplier).toInt()
        } else {
            baseMax
        }
        return (canonicalUseCount[canonicalId] ?: 0) < withMultiplier
    }

    fun canUseInPhase(affirmationId: String, layerType: LayerType?): Boolean {
        if (affirmationId.isEmpty()) return true
        val canonicalKey = canonicalKeyOf(affirmationId)
        // The first test is a total budget for the canonical key; the second rejects any key seen
        // in the recent phase window.
        if ((canonicalKeyUsageCount[canonicalKey] ?: 0) >= maxCanonicalKeyUses(layerType)) return false
        val recent = phaseRecentAffirmations.takeLast(recentWindowFor(layerType))
        return recent.none { canonicalKeyOf(it) == canonicalKey }
    }

    fun isCanonicalInstanceOwner(instanceId: Int, affirmationId: String, layerType: LayerType): Boolean {
        if (instanceId < 0) return true
        if (!isInstanceTrackedLayer(layerType)) return true
        val canonicalId = canonicalIdByAffirmation[affirmationId] ?: return true
        // With no reservation for that canonical and instance, any affirmation may take it.
        val ownerId = affirmationByCanonicalInstance["$canonicalId@$instanceId"] ?: return true
        return ownerId == affirmationId
    }

    fun isVoiceOptimalFree(voice: ReferenceVoice, canonicalText: String, layerType: LayerType, instanceId: Int): Boolean {
        if (instanceId < 0) return true
        if (!isInstanceTrackedLayer(layerType)) return true
        val trimmed = canonicalText.trim()
        if (trimmed.isEmpty()) return true
        return !recentVoiceOptimalKeys.contains("${voiceKey(trimmed, voice)}@$instanceId")
    }

    fun isAllowedOnLayer(affirmationId: String, layerType: LayerType): Boolean {
        val list = recentHistory[layerType]
        // The window is recomputed from the current maxFormulations and phaseLayerCount, so it can
        // differ from the one in use when the entries were recorded.
        if (list != null &&
            list.takeLast(capToPhase(if (isInPolarityLayer(layerType)) maxFormulations * baseCooldownLayers else maxFormulations))
                .contains(affirmationId)
        ) {
            return false
        }
        return passesPolarityRule(affirmationId, layerType)
    }

    /** Une affirmation déjà utilisée dans une polarité est exclue de l'autre. */
    fun passesPolarityRule(affirmationId: String, layerType: LayerType): Boolean {
        // In-layers reject ids already used on an out-layer and vice versa; layers on neither side
        // are unrestricted.
        if (!polarityExclusionEnabled) return true
        if (isInPolarityLayer(layerType)) {
            return affirmationId !in usedOutPolarity
        }
        return when (layerType) {
            LayerType.OPEN_OUT, LayerType.DOUBLE_OPEN_OUT -> affirmationId !in usedInPolarity
            else -> true
        }
    }

    fun maxCanonicalKeyUses(layerType: LayerType?): Int {
        return when (layerType) {
            // Rapid layers allow at least 2 uses, or textRepeatLimit if that is larger; every
            // other layer, including null, allows 2.
            LayerType.SIMPLE_RAPID, LayerType.DOUBLE_FLASH, LayerType.FACET_FLOW -> max(textRepeatLimit, 2)
            else -> 2
        }
    }

    /**
     * Without a stored key the id is its own canonical key, so ungrouped affirmations are counted
     * one by one.
     */
    fun canonicalKeyOf(affirmationId: String): String = canonicalKeyByAffirmation[affirmationId] ?: affirmationId

    fun canonicalKeyUseCount(affirmationId: String): Int {
        return canonicalKeyUsageCount[canonicalKeyOf(affirmationId)] ?: 0
    }

    fun recordBlockAffirmation(affirmationId: String, blockType: BlockType?) {
        // A null block type is a valid key and collects affirmations recorded without one.
        affirmationsByBlockType.getOrPut(blockType) { LinkedHashSet() }.add(affirmationId)
    }
}
