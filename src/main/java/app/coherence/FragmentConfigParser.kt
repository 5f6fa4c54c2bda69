/*
 * Turns a JSON text into a FragmentIndex, or into null when the text is blank, the root lacks
 * metadata or fragments, the schema version is unsupported, or any top-level section throws while
 * being read. parseFragmentPack reads the sections in a fixed order and hands each fragment entry
 * to parseFragment. parseFragment fills defaults for absent fields and returns null on its own
 * errors, so only that entry is dropped. parsePhasePools and parseStringList are shared helpers
 * for the pool sections, and every map built here is a LinkedHashMap, so entries keep the order in
 * which the JSON object's keys are iterated.
 */
package app.coherence

import app.journey3.CrrfRole
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.float
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Parser for the fragment config JSON.
 *
 * Parses the config payload into FragmentIndex.
 * Invalid payloads return null.
 */
object FragmentConfigParser {

    /**
     * Only version 1 is accepted; any other schema_version makes parseFragmentPack return null.
     */
    val SUPPORTED_SCHEMA_VERSIONS = setOf(1)

    fun parseFragmentPack(text: String): FragmentIndex? {
        // Blank or whitespace-only text returns null before the JSON parser runs.
        if (text.isBlank()) return null
        // Any exception in the sections below, such as a non-object root or a pool value that is
        // not an array, is caught at the end and turns the whole pack into null.
        return try {
            val root = Json.parseToJsonElement(text).jsonObject

            // --- metadata ---
            val metadata = root["metadata"]?.jsonObject ?: return null
            val schemaVersionRaw = metadata["schema_version"]?.jsonPrimitive ?: return null
            // A value that cannot be read as an int throws here and ends in the catch, so the pack
            // is rejected.
            val schemaVersion = schemaVersionRaw.int
            if (schemaVersion !in SUPPORTED_SCHEMA_VERSIONS) return null
            // declaredCount is stored as given and is never compared with how many fragments
            // actually parsed; an absent count becomes 0.
            val declaredCount = metadata["fragment_count"]?.jsonPrimitive?.int ?: 0

            // --- fragments ---
            // Fragments that fail to parse are skipped.
            val fragmentsObj = root["fragments"]?.jsonObject ?: return null
            val fragments = LinkedHashMap<String, PfFragment>()
            for (key in fragmentsObj.keys) {
                // This call sits outside parseFragment's try, so a fragment value that is not an
                // object throws here and fails the whole pack instead of being skipped.
                val fragmentObj = fragmentsObj[key]!!.jsonObject
                // A fragment that parseFragment rejects is simply absent, so fragments can hold
                // fewer entries than declaredCount.
                val fragment = parseFragment(fragmentObj, key) ?: continue
                fragments[key] = fragment
            }

            // --- phase_fragment_pools ---
            // Schema: phase_name_string → array of fragment ID strings.
            val phasePoolsObj = root["phase_fragment_pools"]?.jsonObject
                ?: JsonObject(emptyMap())
            val phasePools = LinkedHashMap<String, List<String>>()
            for (phaseKey in phasePoolsObj.keys) {
                val idsArray = phasePoolsObj[phaseKey]!!.jsonArray
                phasePools[phaseKey] = parseStringList(idsArray)
            }

            // --- circuit_fragment_pools ---
            // Schema: circuit number string → array of fragment ID strings.
            val circuitPoolsObj = root["circuit_fragment_pools"]?.jsonObject
                ?: JsonObject(emptyMap())
            // Circuit keys go through toInt in parsePhasePools, so a key like "A" throws and the
            // whole pack becomes null.
            val circuitPools = parsePhasePools(circuitPoolsObj)

            // --- nlp_function_pools ---
            // Schema: cycle_name_string → array of strings; unknown cycle names are skipped.
            val nlpObj = root["nlp_function_pools"]?.jsonObject
                ?: JsonObject(emptyMap())
            val nlpPools = LinkedHashMap<CrrfRole, List<String>>()
            for (cycleKey in nlpObj.keys) {
                // Keys that CrrfRole.fromName maps to null are skipped rather than failing the
                // pack.
                val cycle = CrrfRole.fromName(cycleKey) ?: continue
                val namesArray = nlpObj[cycleKey]!!.jsonArray
                nlpPools[cycle] = parseStringList(namesArray)
            }

            // --- phase_rotation ---
            // Schema: phase_name_string → { pool_size: int, prime_offset: int }
            val rotationObj = root["phase_rotation"]?.jsonObject
                ?: JsonObject(emptyMap())
            val phaseRotation = LinkedHashMap<String, PhaseRotation>()
            for (phaseKey in rotationObj.keys) {
                val rotObj = rotationObj[phaseKey]!!.jsonObject
                // pool_size defaults to 0 and prime_offset to 7, so {"pool_size":5} yields
                // PhaseRotation(5, 7).
                phaseRotation[phaseKey] = PhaseRotation(
                    rotObj["pool_size"]?.jsonPrimitive?.int ?: 0,
                    rotObj["prime_offset"]?.jsonPrimitive?.int ?: 7
                )
            }

            // --- phase_dose_rates ---
            // Schema: phase_name_string → float dose rate value, default 1.0.
            val doseRatesObj = root["phase_dose_rates"]?.jsonObject
                ?: JsonObject(emptyMap())
            val phaseDoseRates = LinkedHashMap<String, Float>()
            for (phaseKey in doseRatesObj.keys) {
                // The key comes from keys, so a value is present; a non-numeric value throws and
                // rejects the pack.
                val rate = doseRatesObj[phaseKey]?.jsonPrimitive?.float ?: 1.0f
                phaseDoseRates[phaseKey] = rate
            }

            FragmentIndex(
                schemaVersion = schemaVersion,
                declaredCount = declaredCount,
                fragments     = fragments,
                phasePools    = phasePools,
                circuitPools  = circuitPools,
                nlpPools      = nlpPools,
                phaseRotation = phaseRotation,
                phaseDoseRates= phaseDoseRates
            )
        } catch (_: Exception) {
            null
        }
    }

    fun parseFragment(obj: JsonObject, id: String): PfFragment? {
        return try {
            // text is the only required field, and without it the fragment is dropped.
            val text = obj["text"]?.jsonPrimitive?.content ?: return null
            // Without word_count the text is split on single spaces, so "a b  c" counts 4 because
            // the double space yields an empty piece.
            val wordCount = obj["word_count"]?.jsonPrimitive?.int
                ?: text.split(" ").size

            // Schema: array of { circuit: int, weight: float }
            val affinityArray = obj["circuit_affinity"]?.jsonArray
            val circuitAffinity: List<CircuitAffinity> = if (affinityArray != null) {
                // Each entry needs both circuit and weight, and a missing one makes !! throw,
                // which drops the whole fragment through the catch below.
                affinityArray.map { el ->
                    val entry = el.jsonObject
                    CircuitAffinity(
                        entry["circuit"]!!.jsonPrimitive.int,
                        entry["weight"]!!.jsonPrimitive.float
                    )
                }
            } else {
                emptyList()
            }

            // Schema: array of { theme: string, score: float }
            val themeArray = obj["theme_affinity"]?.jsonArray
            val themeAffinity: List<ThemeAffinity> = if (themeArray != null) {
                themeArray.map { el ->
                    val entry = el.jsonObject
                    ThemeAffinity(
                        entry["theme"]!!.jsonPrimitive.content,
                        entry["score"]!!.jsonPrimitive.float
                    )
                }
            } else {
                emptyList()
            }

            // Unknown names are skipped.
            val nlpArray = obj["nlp_functions"]?.jsonArray
            val nlpFunctions: List<CrrfRole> = if (nlpArray != null) {
                // mapNotNull discards names that fromName does not map, so unknown names shorten
                // the list without failing the fragment.
                nlpArray.mapNotNull { CrrfRole.fromName(it.jsonPrimitive.content) }
            } else {
                emptyList()
            }

            val schedulingObj = obj["scheduling"]?.jsonObject
            // Each missing scheduling field falls back on its own: max_per_journey 2,
            // cooldown_journeys 3, spacing_min_cycles 4, the same values used when scheduling is
            // absent.
            val scheduling: Scheduling = if (schedulingObj != null) {
                Scheduling(
                    schedulingObj["max_per_journey"]?.jsonPrimitive?.int ?: 2,
                    schedulingObj["cooldown_journeys"]?.jsonPrimitive?.int ?: 3,
                    schedulingObj["spacing_min_cycles"]?.jsonPrimitive?.int ?: 4
                )
            } else {
                Scheduling(2, 3, 4)
            }

            // Tokens are kept exactly as written, with no case folding or trimming.
            val keywordTokens: List<String> = obj["keyword_tokens"]?.jsonArray
                ?.map { it.jsonPrimitive.content }
                ?: emptyList()

            val status = obj["status"]?.jsonPrimitive?.content ?: "active"
            val phaseAffinity = obj["phase_affinity"]?.jsonPrimitive?.content ?: "floating"
            val phaseLocked = obj["phase_locked"]?.jsonPrimitive?.boolean ?: false
            val stackingScore = obj["stacking_score"]?.jsonPrimitive?.int ?: 1
            val durationMs = obj["duration_ms"]?.jsonPrimitive?.int ?: 0
            val suggestedGainDb = obj["suggested_gain_db"]?.jsonPrimitive?.int ?: -38

            // Unknown slot names fall back to FLOW.
            val slotName = obj["crrf_slot_preference"]?.jsonPrimitive?.content ?: "flow"
            // Matching ignores case, so "CALL_SYNC" and "Response" both match, and any other value
            // becomes FLOW.
            val slotPreference = when (slotName.lowercase()) {
                "call_sync" -> SlotPreference.CALL_SYNC
                "response" -> SlotPreference.RESPONSE
                else -> SlotPreference.FLOW
            }

            val spatialPan = obj["spatial_pan"]?.jsonPrimitive?.float ?: -0.15f
            val sourceVoice = obj["source_voice"]?.jsonPrimitive?.content ?: "PF"

            // The arguments are positional, so their order must match the PfFragment constructor's
            // parameter order.
            PfFragment(
                id,
                text,
                wordCount,
                status,
                phaseAffinity,
                phaseLocked,
                circuitAffinity,
                themeAffinity,
                nlpFunctions,
                stackingScore,
                durationMs,
                suggestedGainDb,
                slotPreference,
                spatialPan,
                keywordTokens,
                scheduling,
                sourceVoice
            )
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Turns an object with numeric-string keys into Int-keyed lists, so "3" becomes 3, while "x"
     * or " 3" throws to the caller because nothing here catches it.
     */
    fun parsePhasePools(obj: JsonObject): LinkedHashMap<Int, List<String>> {
        val result = LinkedHashMap<Int, List<String>>()
        for (key in obj.keys) {
            val circuitKey = key.toInt()
            val pools = obj[key]!!.jsonArray
            result[circuitKey] = parseStringList(pools)
        }
        return result
    }

    fun parseStringList(array: JsonArray): ArrayList<String> {
        // The list is pre-sized to the array length. A nested array or object makes jsonPrimitive
        // throw, and a number or boolean is kept as its text, so 12 becomes "12".
        val result = ArrayList<String>(array.size)
        for (el in array) {
            result.add(el.jsonPrimitive.content)
        }
        return result
    }
}
