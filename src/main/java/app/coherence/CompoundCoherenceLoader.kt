/*
 * Reads a JSON overlay into an AffirmationGroup, checks it against hashes of two source files, and
 * answers affinity lookups from it. Callers run parse first, then pass its result and the raw
 * source bytes to verify, which returns the same group or null. Only a missing or unsupported
 * metadata block rejects the whole overlay outright. Every other section is optional and becomes
 * an empty collection, but a wrongly typed value outside the resonance-pair loop throws, and the
 * outer catch turns that into null. Enrichment keys get an "aff_" prefix, the same form that
 * AffinityHelper.stripAffinityPrefix produces.
 */
package app.coherence

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.float
import kotlinx.serialization.json.floatOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.security.MessageDigest

object CompoundCoherenceLoader {
    /**
     * Any schema_version outside this set makes parse return null; the shown code reads versions 1
     * and 2 the same way.
     */
    val SUPPORTED_SCHEMA_VERSIONS = setOf(1, 2)

    fun parse(jsonStr: String): AffirmationGroup? {
        if (jsonStr.isBlank()) return null

        return try {
            val root = Json.parseToJsonElement(jsonStr).jsonObject

            // Metadata
            val metaObj = root["metadata"]?.jsonObject ?: return null
            val version = metaObj["schema_version"]?.jsonPrimitive?.int ?: return null
            if (version !in SUPPORTED_SCHEMA_VERSIONS) return null

            // A missing checksum field becomes an empty string here, which verify later rejects.
            val checksumsObj = metaObj["source_checksums"]?.jsonObject ?: return null
            val checksums = SourceChecksums(
                contentCoherence = checksumsObj["content_coherence"]?.jsonPrimitive?.content ?: "",
                pfFragmentCoherence = checksumsObj["pf_fragment_coherence"]?.jsonPrimitive?.content ?: ""
            )

            // Destination enrichments
            val enrichmentsObj = root["destination_enrichments"]?.jsonObject
            val enrichments = mutableMapOf<String, app.coherence.H4Enrichment>()
            // Each value is a positional array [strength, camelotKey, homeFlag,
            // normalizedAffinity?]; arrays shorter than 3 are skipped without a log line.
            enrichmentsObj?.keys?.forEach { destId ->
                val arr = enrichmentsObj[destId]?.jsonArray ?: return@forEach
                if (arr.size >= 3) {
                    // For example, "12": [0.8, 5, 1] is stored under "aff_12" with isHomeRegion
                    // true and normalizedAffinity 0.0. Any flag other than exactly 1 means false.
                    enrichments["aff_$destId"] = app.coherence.H4Enrichment(
                        strength = arr[0].jsonPrimitive.float,
                        camelotKey = arr[1].jsonPrimitive.int,
                        isHomeRegion = arr[2].jsonPrimitive.int == 1,
                        normalizedAffinity = if (arr.size >= 4) arr[3].jsonPrimitive.float else 0.0f
                    )
                }
            }

            // Resonance pairs — defensive per-pair handling so one malformed row can't
            // null out the entire overlay.
            val pairsObj = root["resonance_pairs"]?.jsonObject
            val pairs = mutableMapOf<String, List<ResonancePair>>()
            var malformedPairCount = 0
            // The try block sits inside the per-row loop, so one bad row only raises
            // malformedPairCount while the rest of the row list is kept.
            pairsObj?.keys?.forEach { sfId ->
                val pairsArr = pairsObj[sfId]?.jsonArray ?: return@forEach
                val entries = mutableListOf<ResonancePair>()
                for (i in pairsArr.indices) {
                    try {
                        val pair = pairsArr[i].jsonArray
                        if (pair.size < 2) {
                            malformedPairCount++
                            println("[CompoundCoherenceLoader] skipping malformed pair $sfId[$i] (size=${pair.size})")
                            continue
                        }
                        // The safe casts let a wrongly typed element count as malformed instead of
                        // throwing.
                        val pfId = pair[0] as? JsonPrimitive
                        val harmonicHits = pair[1] as? JsonArray
                        if (pfId == null || harmonicHits == null) {
                            malformedPairCount++
                            println("[CompoundCoherenceLoader] skipping malformed pair $sfId[$i]: shape=${pairsArr[i].jsonArray.map { it::class.simpleName }}")
                            continue
                        }
                        val pair0id = pfId.content
                        // Harmonic entries that are not primitives are dropped silently, which
                        // lowers the count used for the inferred weight.
                        val harmonics = harmonicHits.indices.mapNotNull { (harmonicHits[it] as? JsonPrimitive)?.content }

                        // pair[2] is the depth weight when present; otherwise it is inferred from the harmonic count.
                        val depthWeight: Float = if (pair.size >= 3) {
                            val w = (pair[2] as? JsonPrimitive)?.floatOrNull
                            // An unparseable weight also falls back to inference: ["pf_3", ["a"],
                            // "x"] gives 0.3 and ["pf_3", ["a","b"]] gives 0.6, while an explicit
                            // 0.0 is kept as 0.0.
                            w ?: when {
                                harmonics.size >= 3 -> 0.9f
                                harmonics.size == 2 -> 0.6f
                                harmonics.size == 1 -> 0.3f
                                else -> 0.0f
                            }
                        } else {
                            when {
                                harmonics.size >= 3 -> 0.9f
                                harmonics.size == 2 -> 0.6f
                                harmonics.size == 1 -> 0.3f
                                else -> 0.0f
                            }
                        }

                        entries.add(ResonancePair(pair0id, harmonics, depthWeight))
                    } catch (e: Exception) {
                        malformedPairCount++
                        println("[CompoundCoherenceLoader] skipping pair $sfId[$i] due to ${e.javaClass.simpleName}: ${e.message}")
                    }
                }
                // An sfId with no valid rows gets no map entry, so lookups return null rather than
                // an empty list.
                if (entries.isNotEmpty()) {
                    pairs[sfId] = entries
                }
            }
            if (malformedPairCount > 0) {
                println("[CompoundCoherenceLoader] WARN: $malformedPairCount malformed resonance pair row(s) skipped during parse.")
            }

            // Persona profiles
            val profilesObj = root["persona_profiles"]?.jsonObject
            val profiles = mutableMapOf<String, PersonaProfile>()
            profilesObj?.keys?.forEach { actorKey ->
                val pObj = profilesObj[actorKey]?.jsonObject ?: return@forEach
                // The uppercased code is the map key, so codes that differ only in case collide.
                // The later actor in iteration order wins.
                val voiceCode = (pObj["voice_code"]?.jsonPrimitive?.content ?: "").uppercase()
                if (voiceCode.isBlank()) {
                    println("[CompoundCoherenceLoader] skipping persona $actorKey — missing voice_code")
                    return@forEach
                }
                val themesArr = pObj["dominant_themes"]?.jsonArray
                val circuitsArr = pObj["dominant_circuits"]?.jsonArray
                val coverageObj = pObj["phase_coverage"]?.jsonObject
                if (profiles.containsKey(voiceCode)) {
                    println("[CompoundCoherenceLoader] WARN: duplicate persona voice_code=$voiceCode (actor $actorKey overwrites prior entry)")
                }
                // The stored voiceCode keeps the JSON's original casing, unlike the uppercased map
                // key.
                profiles[voiceCode] = PersonaProfile(
                    displayName = pObj["display_name"]?.jsonPrimitive?.content ?: actorKey,
                    voiceCode = pObj["voice_code"]?.jsonPrimitive?.content ?: "",
                    segmentCount = pObj["segment_count"]?.jsonPrimitive?.int ?: 0,
                    dominantThemes = themesArr?.indices?.map {
                        themesArr[it].jsonPrimitive.content
                    } ?: emptyList(),
                    dominantCircuits = circuitsArr?.indices?.map {
                        circuitsArr[it].jsonPrimitive.int
                    } ?: emptyList(),
                    phaseCoverage = coverageObj?.let { coverage ->
                        coverage.keys.associate { k -> k to coverage[k]!!.jsonPrimitive.float }
                    } ?: emptyMap()
                )
            }

            // Growth vectors
            val gvArr = root["growth_vectors"]?.jsonArray
            val growthVectors = mutableListOf<GrowthVector>()
            // Every element must be an object, or jsonObject throws and the whole parse returns
            // null. Missing fields default to "unknown", 0, empty strings and "P2".
            gvArr?.indices?.forEach { i ->
                val gv = gvArr[i].jsonObject
                growthVectors.add(GrowthVector(
                    id = gv["id"]?.jsonPrimitive?.content ?: "unknown",
                    crossArtifactImpact = gv["cross_artifact_impact"]?.jsonPrimitive?.int ?: 0,
                    contentType = gv["content_type"]?.jsonPrimitive?.content ?: "",
                    description = gv["description"]?.jsonPrimitive?.content ?: "",
                    priority = gv["priority"]?.jsonPrimitive?.content ?: "P2"
                ))
            }

            // Hidden gem annotations
            val hiddenObj = root["hidden_gem_annotations"]?.jsonObject
            val hidden = mutableMapOf<String, app.coherence.H4AffirmationAnnotation>()
            hiddenObj?.keys?.forEach { id ->
                val arr = hiddenObj[id]?.jsonArray ?: return@forEach
                // Layout is [crossReferenceCount, bonusFlag, signatures?]. Rows shorter than 2 are
                // skipped, and the flag is true only for exactly 1.
                if (arr.size >= 2) {
                    hidden[id] = app.coherence.H4AffirmationAnnotation(
                        crossReferenceCount = arr[0].jsonPrimitive.int,
                        resonatesWithBonusContent = arr[1].jsonPrimitive.int == 1,
                        signatures = if (arr.size >= 3) arr[2].jsonArray.indices.map { arr[2].jsonArray[it].jsonPrimitive.content } else emptyList()
                    )
                }
            }

            // Harmony compounds
            val compoundsObj = root["harmony_compounds"]?.jsonObject
            val compounds = mutableMapOf<String, app.coherence.H4HarmonyCompound>()
            compoundsObj?.keys?.forEach { affId ->
                val arr = compoundsObj[affId]?.jsonArray ?: return@forEach
                // The constructor takes the floats at indices 1 and 2 first, then the ints at 0
                // and 3. For example, [7, 0.5, 0.25, 2] becomes H4HarmonyCompound(0.5, 0.25, 7,
                // 2), so changing either order breaks the mapping.
                if (arr.size >= 4) {
                    compounds[affId] = app.coherence.H4HarmonyCompound(
                        arr[1].jsonPrimitive.float,
                        arr[2].jsonPrimitive.float,
                        arr[0].jsonPrimitive.int,
                        arr[3].jsonPrimitive.int
                    )
                }
            }

            // Entries that are not primitives are dropped rather than failing the parse.
            val universalFrags = root["universal_fragments"]?.jsonArray?.mapNotNull { (it as? JsonPrimitive)?.content } ?: emptyList()

            AffirmationGroup(
                schemaVersion = version,
                checksums = checksums,
                enrichments = enrichments,
                harmonyCompounds = compounds,
                resonancePairs = pairs,
                personaProfiles = profiles,
                growthVectors = growthVectors,
                hiddenGemAnnotations = hidden,
                universalFragments = universalFrags
            )
        } catch (e: Exception) {
            // Any exception thrown outside the per-pair handling ends up here, so the caller sees
            // null whatever the cause and has only the log to tell them apart.
            println(buildString {
                append("[CompoundCoherenceLoader] parse FAILED: ")
                append(e.javaClass.simpleName); append(": "); append(e.message)
            })
            e.printStackTrace()
            null
        }
    }

    /**
     * The hashes are taken over the raw bytes, so any byte change in a source file, even
     * whitespace, counts as a mismatch. On success it returns the same result instance.
     */
    fun verify(result: AffirmationGroup, contentJson: ByteArray, pfFragmentJson: ByteArray): AffirmationGroup? {
        val expected = result.checksums
        val expectedContent = expected.contentCoherence
        val expectedPf = expected.pfFragmentCoherence
        // An empty expected value never matches a 16-character hash, but this check rejects it
        // early with a clearer log line.
        if (expectedContent.isBlank() || expectedPf.isBlank()) {
            println("[CompoundCoherenceLoader] source_checksums incomplete — rejecting overlay")
            return null
        }
        val contentMatch = checksum(contentJson) == expectedContent
        val pfMatch = checksum(pfFragmentJson) == expectedPf
        return if (contentMatch && pfMatch) result
        else {
            // The hashes are computed again only for this log message; the comparison above has
            // already decided the outcome.
            println("[CompoundCoherenceLoader] source_checksums mismatch — compound overlay disabled. " +
                "content_coherence expected=$expectedContent actual=${checksum(contentJson)}; " +
                "pf_fragment_coherence expected=$expectedPf actual=${checksum(pfFragmentJson)}")
            null
        }
    }

    /**
     * destinationId must include the "aff_" prefix that parse adds. A null group or an unknown id
     * returns 0.0, which cannot be told apart from a stored strength of 0.
     */
    fun getAffinity(result: AffirmationGroup?, destinationId: String): Float {
        return result?.enrichments?.get(destinationId)?.strength ?: 0.0f
    }

    // First 16 hex characters of the SHA-256 digest.
    fun checksum(bytes: ByteArray): String {
        val md = MessageDigest.getInstance("SHA-256")
        val digest = md.digest(bytes)
        // "%02x" writes each signed byte as two lowercase hex digits, and take(16) keeps 8 of the
        // 32 bytes. Stored checksums therefore match only if they are lowercase and exactly 16
        // characters.
        return digest.joinToString("") { "%02x".format(it) }.take(16)
    }
}
