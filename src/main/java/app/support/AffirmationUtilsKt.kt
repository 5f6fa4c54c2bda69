/*
 * Collects unrelated top-level helpers, which the file annotations place in the JVM facade class
 * AffirmationUtilsKt. They cover a JSON parser that builds CoherenceData, journey rules for player
 * slots and donor voices, a weighted random pick, Android view, edge-effect and package-manager
 * helpers, Compose screen and dialog builders, and fixed-width unsigned arithmetic on 192-bit
 * values. parseCoherenceData drives the JSON helpers further down, and pickPlayerSlot consults
 * shouldTriggerEvent before choosing a slot. The limb routines share one layout, six 32-bit words
 * with index 0 least significant, and bigIntegerToLimbs and limbsToBigInteger convert at its
 * edges. toBase64Char is built from the branch-free comparison and selection helpers, and none of
 * these functions keeps state of its own between calls.
 */
@file:JvmName("AffirmationUtilsKt")
@file:JvmMultifileClass

package app.support

import affirmation.ContentRepository
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Build
import android.view.View
import android.view.Window
import android.widget.EdgeEffect
import android.widget.ImageView
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import app.affirmation.sync.RoomAffirmationRepository
import app.audio.spatial.DancingNineEngine
import app.billing.SubscriptionTier
import app.coherence.CoherenceData
import app.coherence.CoherentAffirmation
import app.coherence.EventStatus
import app.coherence.FallbackPools
import app.coherence.GemChain
import app.coherence.GemChainStep
import app.coherence.PhaseSlot
import app.coherence.Priority
import app.coherence.Transition
import app.coherence.VoiceStreamEntry
import app.coherence.VoiceStreams
import app.coherence.ZoneSlot
import app.education.EduCard
import app.journey.ui.CreateAffirmationAction
import app.journey.ui.CreateAffirmationScreenContent
import app.journey.ui.CreateAffirmationTopBar
import app.journey.ui.CreateAffirmationUiState
import app.journey3.D9Schedule
import app.journey3.JourneyConfig
import app.journey3.JourneyPhase
import app.journey3.ReferenceVoice
import app.journey3.Segment
import app.journey3.SegmentPlacement
import app.journey3.SupportVoices
import app.journey3.UserProfile
import app.theme.AppColors
import app.billing2.SubscriptionDetails
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import gamification.GamificationBadge
import gamification.MilestoneCard
import java.io.Serializable
import java.math.BigInteger
import java.util.Locale
import kotlin.random.Random
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.float
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

const val DEFAULT_OFFSET = 0

const val DEFAULT_LIMIT = 0

const val DEFAULT_ID = 0

/**
 * The receiver is cast to RoomAffirmationRepository, so any other ContentRepository implementation
 * fails with ClassCastException. range is forwarded as given (null when omitted) together with a
 * fixed false flag, and the result comes back untyped as Any.
 */
suspend fun ContentRepository.fetchSerializable(range: UserProfile? = null): Any {
    return (this as RoomAffirmationRepository).loadFilteredAffirmations(range, false)
}

/**
 * Yields 1 when the first element is odd and 0 when it is even, negative values included, since
 * two's complement keeps the low bit; an empty array throws ArrayIndexOutOfBoundsException.
 */
fun lowestBitOf(v: IntArray): Int = v[0] and 1

/**
 * Uses the same cast as fetchSerializable, so a receiver that is not a RoomAffirmationRepository
 * throws ClassCastException; it always asks for the summaries under the fixed key "local".
 */
suspend fun ContentRepository.getLocal(): Any? =
    (this as RoomAffirmationRepository).getCategorySummaries("local")

/**
 * EdgeEffect.getDistance exists only from API 31, so earlier releases always report 0f and callers
 * there never see a partly pulled edge.
 */
fun EdgeEffect.getEdgeDistance(): Float =
    if (Build.VERSION.SDK_INT >= 31) this.distance else 0f

/**
 * Reaches the platform class by reflection, so it still runs where the class or method is missing.
 * Any thrown failure, a result that is not a Set, or a set holding any element that is not an
 * IntArray all end in an empty set.
 */
fun loadEmojiConsistencySet(): Set<*> {
    return try {
        val method = Class.forName("android.text.EmojiConsistency").getMethod("getEmojiConsistencySet")
        // The method is static, so invoke is given null as its receiver.
        val instance = method.invoke(null)
        val set = (instance as? Set<*>) ?: return emptySet<Any>()
        if (set.all { it is IntArray }) set else emptySet<Any>()
    } catch (_: Throwable) {
        emptySet<Any>()
    }
}

/**
 * Assembles the eight bytes starting at offset into one Long, first byte most significant; masking
 * each with 0xff stops sign extension from spreading a negative byte over the higher bits.
 * Example: bytes 00 00 00 00 00 00 01 02 give 258, and a first byte of 0x80 gives a negative Long.
 * Fewer than eight bytes after offset throws ArrayIndexOutOfBoundsException.
 */
fun readLongBigEndian(bytes: ByteArray, offset: Int): Long =
    ((bytes[offset].toLong() and 0xff) shl 56) or
        ((bytes[offset + 1].toLong() and 0xff) shl 48) or
        ((bytes[offset + 2].toLong() and 0xff) shl 40) or
        ((bytes[offset + 3].toLong() and 0xff) shl 32) or
        ((bytes[offset + 4].toLong() and 0xff) shl 24) or
        ((bytes[offset + 5].toLong() and 0xff) shl 16) or
        ((bytes[offset + 6].toLong() and 0xff) shl 8) or
        (bytes[offset + 7].toLong() and 0xff)

// 192-bit values are held as six little-endian 32-bit limbs (three 64-bit limbs for the LongArray forms).
fun isGreaterOrEqual(x: IntArray, y: IntArray): Boolean {
    // Walks from the most significant limb down, masking each word to unsigned so 0xFFFFFFFF ranks
    // above 1 instead of counting as -1; the first unequal limb decides, and fully equal values
    // count as greater-or-equal.
    for (i in 5 downTo 0) {
        val xi = x[i].toLong() and 0xFFFFFFFFL
        val yi = y[i].toLong() and 0xFFFFFFFFL
        if (xi < yi) return false
        if (xi > yi) return true
    }
    return true
}


/**
 * True only for the value 1, with limb 0 holding 1 and limbs 1 to 5 all zero; it returns at the
 * first limb that breaks this.
 */
fun isOneLimbs(v: IntArray): Boolean {
    if (v[0] != 1) return false
    for (i in 1..5) if (v[i] != 0) return false
    return true
}

/**
 * Three-limb LongArray form of isOneLimbs; only limbs 0 to 2 are read.
 */
fun isOneLongLimbs(v: LongArray): Boolean {
    if (v[0] != 1L) return false
    for (i in 1..2) if (v[i] != 0L) return false
    return true
}

/**
 * True only when all six limbs are zero; it stops at the first non-zero limb.
 */
fun isZeroLimbs(v: IntArray): Boolean {
    for (i in 0..5) if (v[i] != 0) return false
    return true
}

/**
 * Three-limb LongArray form of isZeroLimbs.
 */
fun isZeroLongLimbs(v: LongArray): Boolean {
    for (i in 0..2) if (v[i] != 0L) return false
    return true
}


/**
 * Computes the schoolbook product of two six-limb values into the twelve limbs z[0..11], so z
 * needs at least twelve entries. The limbs of y are copied into locals first, but x[0] is read
 * again after z[0] is written, so z must not share storage with x. Every step fits in a Long read
 * as unsigned: the largest value, (2^32-1)^2 plus two 32-bit terms, is exactly 2^64-1, and ushr
 * keeps it unsigned.
 */
fun multiplyLimbs(x: IntArray, y: IntArray, z: IntArray) {
    val y0 = y[0].toLong() and 0xFFFFFFFFL
    val y1 = y[1].toLong() and 0xFFFFFFFFL
    val y2 = y[2].toLong() and 0xFFFFFFFFL
    val y3 = y[3].toLong() and 0xFFFFFFFFL
    val y4 = y[4].toLong() and 0xFFFFFFFFL
    val y5 = y[5].toLong() and 0xFFFFFFFFL

    // The first row writes x[0]*y straight into z[0..6] without adding, so whatever z held before
    // is ignored.
    var c = (x[0].toLong() and 0xFFFFFFFFL) * y0
    z[0] = c.toInt()
    c = (c ushr 32) + (x[0].toLong() and 0xFFFFFFFFL) * y1
    z[1] = c.toInt()
    c = (c ushr 32) + (x[0].toLong() and 0xFFFFFFFFL) * y2
    z[2] = c.toInt()
    c = (c ushr 32) + (x[0].toLong() and 0xFFFFFFFFL) * y3
    z[3] = c.toInt()
    c = (c ushr 32) + (x[0].toLong() and 0xFFFFFFFFL) * y4
    z[4] = c.toInt()
    c = (c ushr 32) + (x[0].toLong() and 0xFFFFFFFFL) * y5
    z[5] = c.toInt()
    // z[6] takes the final carry of the first row.
    z[6] = (c ushr 32).toInt()

    // Each later row adds x[i]*y into z[i..i+5]. Earlier rows reach only z[i+5], so z[i+6] is
    // assigned the carry rather than added to.
    for (i in 1..5) {
        c = 0L
        val xi = x[i].toLong() and 0xFFFFFFFFL
        c += xi * y0
        val zi = i
        c += (z[zi].toLong() and 0xFFFFFFFFL)
        z[zi] = c.toInt()
        c = (c ushr 32) + xi * y1 + (z[zi + 1].toLong() and 0xFFFFFFFFL)
        z[zi + 1] = c.toInt()
        c = (c ushr 32) + xi * y2 + (z[zi + 2].toLong() and 0xFFFFFFFFL)
        z[zi + 2] = c.toInt()
        c = (c ushr 32) + xi * y3 + (z[zi + 3].toLong() and 0xFFFFFFFFL)
        z[zi + 3] = c.toInt()
        c = (c ushr 32) + xi * y4 + (z[zi + 4].toLong() and 0xFFFFFFFFL)
        z[zi + 4] = c.toInt()
        c = (c ushr 32) + xi * y5 + (z[zi + 5].toLong() and 0xFFFFFFFFL)
        z[zi + 5] = c.toInt()
        z[zi + 6] = (c ushr 32).toInt()
    }
}

/**
 * Adds the full 384-bit product x*y onto the twelve limbs already in z and returns the carry out
 * of z[11], which is 0 or 1. Unlike multiplyLimbs, z[i+6] holds earlier data in every row, so zc
 * carries the overflow of that top limb into the next row's top limb instead of dropping it.
 */
fun multiplyAddLimbs(x: IntArray, y: IntArray, z: IntArray): Int {
    val y0 = y[0].toLong() and 0xFFFFFFFFL
    val y1 = y[1].toLong() and 0xFFFFFFFFL
    val y2 = y[2].toLong() and 0xFFFFFFFFL
    val y3 = y[3].toLong() and 0xFFFFFFFFL
    val y4 = y[4].toLong() and 0xFFFFFFFFL
    val y5 = y[5].toLong() and 0xFFFFFFFFL

    var zc = 0L
    for (i in 0..5) {
        val xi = x[i].toLong() and 0xFFFFFFFFL
        // Row i adds x[i]*y into z[i..i+5] and folds its carry into z[i+6].
        var c = (z[i].toLong() and 0xFFFFFFFFL) + xi * y0
        z[i] = c.toInt()
        c = (c ushr 32) + xi * y1 + (z[i + 1].toLong() and 0xFFFFFFFFL)
        z[i + 1] = c.toInt()
        c = (c ushr 32) + xi * y2 + (z[i + 2].toLong() and 0xFFFFFFFFL)
        z[i + 2] = c.toInt()
        c = (c ushr 32) + xi * y3 + (z[i + 3].toLong() and 0xFFFFFFFFL)
        z[i + 3] = c.toInt()
        c = (c ushr 32) + xi * y4 + (z[i + 4].toLong() and 0xFFFFFFFFL)
        z[i + 4] = c.toInt()
        c = (c ushr 32) + xi * y5 + (z[i + 5].toLong() and 0xFFFFFFFFL)
        z[i + 5] = c.toInt()
        zc = (c ushr 32) + (z[i + 6].toLong() and 0xFFFFFFFFL) + zc
        z[i + 6] = zc.toInt()
        zc = zc ushr 32
    }
    // After the last row, zc is the overflow from z[11].
    return zc.toInt()
}

/**
 * From API 31, onPullDistance reports how much of the pull the edge absorbed. On older releases
 * onPull is called and the whole deltaDistance is reported as absorbed.
 */
fun EdgeEffect.pullEdge(deltaDistance: Float, displacement: Float): Float =
    if (Build.VERSION.SDK_INT >= 31) this.onPullDistance(deltaDistance, displacement) else deltaDistance.also { this.onPull(it, displacement) }

/**
 * Returns null for a missing key, a JSON null, an empty string or the literal text "null". Any
 * other primitive comes back as its content, so numbers and booleans become their text. An object
 * or array under the key makes jsonPrimitive throw IllegalArgumentException.
 */
fun JsonObject.getOptionalString(key: String): String? {
    val element = this[key] ?: return null
    if (element is JsonNull) return null
    val string = element.jsonPrimitive.content
    return string.takeIf { it.isNotEmpty() && it != "null" }
}

/**
 * Decodes the whole document eagerly. Sections read with !! throw NullPointerException when
 * absent: affirmations, transitions, phase_distributions, hidden_gem_chains, and fallback_pools
 * with by_theme, by_circuit, by_category and by_phase. voice_streams, by_zone, zone_distributions,
 * metadata and phaseAffinities instead fall back to empty values, "unknown" or null, and every
 * LinkedHashMap built here keeps the JSON key order.
 */
fun parseCoherenceData(jsonString: String): CoherenceData {
    // jsonObject throws IllegalArgumentException when the top level is not a JSON object.
    val root = Json.decodeFromString(JsonElement.serializer(), jsonString).jsonObject

    val affirmationsObject = root["affirmations"]!!.jsonObject
    val affirmations = LinkedHashMap<String, CoherentAffirmation>()
    for (id in affirmationsObject.keys) {
        val affirmationObject = affirmationsObject[id]!!.jsonObject
        val vObject = affirmationObject["v"]!!.jsonObject
        val priorityComponents = affirmationObject["p"]!!.jsonPrimitive.content
        // p lists one or more priorities joined by '+', and each part is trimmed before
        // Priority.fromString; toSet keeps the listed order and drops repeats.
        val priorities = priorityComponents.split("+").map { component ->
            Priority.fromString(component.trim())
        }.toSet()
        // Because the set keeps insertion order, the primary priority is the first one listed. For
        // a value written as first+second, phase is the first entry and phases holds both.
        val primaryPriority = priorities.first()
        affirmations[id] = CoherentAffirmation(
            id = id,
            text = affirmationObject["t"]!!.jsonPrimitive.content,
            theme = affirmationObject["th"]!!.jsonPrimitive.content,
            category = affirmationObject["cat"]!!.jsonPrimitive.content,
            circuit = affirmationObject["c"]!!.jsonPrimitive.int,
            phase = primaryPriority,
            phases = priorities,
            pairTier = affirmationObject["tier"]!!.jsonPrimitive.content,
            pmSegmentId = vObject.getOptionalString("pm"),
            pfSegmentId = vObject.getOptionalString("pf"),
            sfSegmentId = vObject.getOptionalString("sf"),
            ffSegmentId = vObject.getOptionalString("ff"),
            harmonyPairId = affirmationObject.getOptionalString("hp"),
            subliminalSafe = affirmationObject["ss"]
                ?.takeIf { it !is JsonNull }
                ?.let { it.jsonPrimitive.boolean }
                ?: true,
            wordCount = affirmationObject["wc"]
                ?.takeIf { it !is JsonNull }
                ?.let { it.jsonPrimitive.int }
                ?: affirmationObject["t"]!!.jsonPrimitive.content.split(" ").size,
            therapeuticClusters = affirmationObject["tc"]!!.jsonArray.toStringList()
        )
    }

    // Each affirmation id maps to its outgoing transitions in array order, each with a required
    // target id and float score.
    val transitionsObject = root["transitions"]!!.jsonObject
    val transitions = LinkedHashMap<String, List<Transition>>()
    for (id in transitionsObject.keys) {
        val transitionsArray = transitionsObject[id]!!.jsonArray
        val transitionList = mutableListOf<Transition>()
        for (transitionElement in transitionsArray) {
            val transObj = transitionElement.jsonObject
            transitionList.add(
                Transition(
                    targetId = transObj["id"]!!.jsonPrimitive.content,
                    score = transObj["s"]!!.jsonPrimitive.float
                )
            )
        }
        transitions[id] = transitionList
    }

    val fallbackPoolsObject = root["fallback_pools"]!!.jsonObject
    // by_zone is optional and becomes an empty map when absent.
    val byZoneObject = fallbackPoolsObject["by_zone"]?.jsonObject
    val fallbackPools = FallbackPools(
        byTheme = fallbackPoolsObject["by_theme"]!!.jsonObject.toStringListMap(),
        byCircuit = fallbackPoolsObject["by_circuit"]!!.jsonObject.let { obj ->
            val result = LinkedHashMap<Int, List<String>>()
            // by_circuit keys are JSON strings converted with toInt, so "3" becomes 3 and a
            // non-numeric key throws NumberFormatException.
            for (key in obj.keys) {
                result[key.toInt()] = obj[key]!!.jsonArray.toStringList()
            }
            result
        },
        byCategory = fallbackPoolsObject["by_category"]!!.jsonObject.toStringListMap(),
        byPhase = fallbackPoolsObject["by_phase"]!!.jsonObject.let { obj ->
            val result = LinkedHashMap<Priority, List<String>>()
            // by_phase keys go through Priority.fromString, the same mapping used for the p field.
            for (key in obj.keys) {
                result[Priority.fromString(key)] = obj[key]!!.jsonArray.toStringList()
            }
            result
        },
        byZone = byZoneObject?.toStringListMap() ?: emptyMap(),
    )

    // voice_streams is optional, and inside it each of pm, pf and sf is optional on its own, so
    // any missing stream becomes an empty list.
    val voiceStreamsObject = root["voice_streams"]?.jsonObject
    val voiceStreams = if (voiceStreamsObject != null) {
        VoiceStreams(
            voiceStreamsObject["pm"]?.let { parseStreamEntries(it.jsonArray) } ?: emptyList<VoiceStreamEntry>(),
            voiceStreamsObject["pf"]?.let { parseStreamEntries(it.jsonArray) } ?: emptyList<VoiceStreamEntry>(),
            voiceStreamsObject["sf"]?.let { parseStreamEntries(it.jsonArray) } ?: emptyList<VoiceStreamEntry>(),
        )
    } else {
        VoiceStreams(emptyList<VoiceStreamEntry>(), emptyList<VoiceStreamEntry>(), emptyList<VoiceStreamEntry>())
    }

    val phaseDistObject = root["phase_distributions"]!!.jsonObject
    val phaseDistributions = LinkedHashMap<String, List<PhaseSlot<Int>>>()
    for (mode in phaseDistObject.keys) {
        val phases = phaseDistObject[mode]!!.jsonObject
        val phaseSlots = mutableListOf<PhaseSlot<Int>>()
        // Slots are produced in Priority declaration order, not JSON order, and looked up by the
        // lowercased enum name. Priorities without an entry are skipped, and JSON keys that match
        // no priority are ignored.
        for (priority in Priority.entries) {
            val phaseKey = priority.name.lowercase()
            if (phaseKey !in phases) continue
            val phaseConfig = phases[phaseKey]!!.jsonObject
            // pct is required. Missing or null circuits become an empty list, while missing
            // preferred themes stay null, so an absent array differs from an empty one.
            phaseSlots.add(
                PhaseSlot(
                    phase = priority,
                    percentage = phaseConfig["pct"]!!.jsonPrimitive.float,
                    circuits = phaseConfig["circuits"]?.takeIf { it !is JsonNull }?.let { it.jsonArray.toIntList() } ?: emptyList(),
                    preferredThemes = phaseConfig["themes_preferred"]?.takeIf { it !is JsonNull }?.let { it.jsonArray.toStringList() },
                )
            )
        }
        phaseDistributions[mode] = phaseSlots
    }

    // Each chain keeps its steps in array order. Only bridge_word is optional per step, and
    // themes_spanned and total_score are required per chain.
    val hiddenGemChains = root["hidden_gem_chains"]!!.jsonArray.map { chainElement ->
        val chainObj = chainElement.jsonObject
        val chainSteps = chainObj["chain"]!!.jsonArray.map { stepElement ->
            val step = stepElement.jsonObject
            GemChainStep(
                affirmationId = step["affirmation_id"]!!.jsonPrimitive.content,
                text = step["text"]!!.jsonPrimitive.content,
                theme = step["theme"]!!.jsonPrimitive.content,
                bridgeWord = step.getOptionalString("bridge_word")
            )
        }
        GemChain(
            steps = chainSteps,
            themesSpanned = chainObj["themes_spanned"]!!.jsonPrimitive.int,
            totalScore = chainObj["total_score"]!!.jsonPrimitive.float,
        )
    }

    // metadata.version must be an integer when present, giving for example "v3" for 3; a missing
    // metadata or version yields "unknown".
    val version = root["metadata"]?.let { it.jsonObject["version"] }
        ?.let { "v${it.jsonPrimitive.int}" } ?: "unknown"

    // zone_distributions is optional; each intensity maps event names, in JSON order, to zone
    // slots.
    val zoneDistributions = run {
        val zd = LinkedHashMap<String, LinkedHashMap<String, ZoneSlot>>()
        val zdObj = root["zone_distributions"]?.jsonObject
        if (zdObj != null) {
            for (intensity in zdObj.keys) {
                val intensityObj = zdObj[intensity]!!.jsonObject
                val zoneMap = LinkedHashMap<String, ZoneSlot>()
                for (event in intensityObj.keys) {
                    val configObj = intensityObj[event]!!.jsonObject
                    // Event names match case-insensitively. The four exit variants share EXIT, and
                    // any unrecognised name falls back to TRANSFORMATION.
                    val eventStatus = when (event.lowercase()) {
                        "entry" -> EventStatus.ENTRY
                        "exit", "exit_default", "exit_sleep", "exit_drive" -> EventStatus.EXIT
                        "transformation" -> EventStatus.TRANSFORMATION
                        else -> EventStatus.TRANSFORMATION
                    }
                    // key keeps the event name as written, so exit_sleep and exit_drive stay
                    // separate entries although both carry EXIT. Circuits are kept as strings
                    // here, unlike the integer circuits of phase slots.
                    zoneMap[event] = ZoneSlot(
                        zone = eventStatus,
                        key = event,
                        percentage = configObj["pct"]!!.jsonPrimitive.float,
                        circuits = configObj["circuits"]?.takeIf { it !is JsonNull }?.let { it.jsonArray.toStringList() } ?: emptyList(),
                        preferredThemes = configObj["themes_preferred"]?.takeIf { it !is JsonNull }?.let { it.jsonArray.toStringList() },
                    )
                }
                zd[intensity] = zoneMap
            }
        }
        zd
    }

    // Builds a two-level map from category to phase key to weight, skipping null categories and
    // null weights.
    val phaseAffinities = root["phaseAffinities"]
        ?.takeIf { it !is JsonNull }
        ?.let { element ->
            val result = LinkedHashMap<String, Map<String, Float>>()
            val obj = element.jsonObject
            for (categoryKey in obj.keys) {
                val categoryValue = obj[categoryKey]
                if (categoryValue == null || categoryValue is JsonNull) continue
                val phaseMap = LinkedHashMap<String, Float>()
                val phaseObj = categoryValue.jsonObject
                for (phaseKey in phaseObj.keys) {
                    val phaseValue = phaseObj[phaseKey]
                    if (phaseValue == null || phaseValue is JsonNull) continue
                    phaseMap[phaseKey] = phaseValue.jsonPrimitive.float
                }
                result[categoryKey] = phaseMap
            }
            // An empty result becomes null, so callers see null both when the section is absent
            // and when it has no non-null category.
            result.takeIf { it.isNotEmpty() }
        }

    return CoherenceData(
        affirmations = affirmations,
        transitions = transitions,
        fallbackPools = fallbackPools,
        voiceStreams = voiceStreams,
        phaseDistributions = phaseDistributions,
        hiddenGemChains = hiddenGemChains,
        zoneDistributions = zoneDistributions,
        version = version,
        phaseAffinities = phaseAffinities
    )
}

/**
 * Each element must be a numeric primitive, or .int throws; the list is presized to the array
 * length.
 */
fun JsonArray.toIntList(): ArrayList<Int> =
    mapTo(ArrayList(size)) { it.jsonPrimitive.int }

/**
 * content gives the unquoted text of each primitive, so numbers and booleans become strings; an
 * object or array element throws.
 */
fun JsonArray.toStringList(): ArrayList<String> =
    mapTo(ArrayList(size)) { it.jsonPrimitive.content }

fun JsonObject.toStringListMap(): LinkedHashMap<String, List<String>> {
    val result = LinkedHashMap<String, List<String>>()
    // The !! cannot fail because each key comes from this object, but every value must be an
    // array.
    for (key in keys) result[key] = this[key]!!.jsonArray.toStringList()
    return result
}

/**
 * All four fields are required on every entry, and the phase text uses the same
 * Priority.fromString mapping as the other sections.
 */
fun parseStreamEntries(array: JsonArray): ArrayList<VoiceStreamEntry> {
    return array.mapTo(ArrayList(array.size)) { element ->
        val entry = element.jsonObject
        VoiceStreamEntry(
            affirmationId = entry["affirmation_id"]!!.jsonPrimitive.content,
            phase = Priority.fromString(entry["phase"]!!.jsonPrimitive.content),
            circuit = entry["circuit"]!!.jsonPrimitive.int,
            theme = entry["theme"]!!.jsonPrimitive.content
        )
    }
}


// ── Weighted random selection ────────────────────────────────────────────

fun <T> pickWeighted(options: ArrayList<Pair<T, Float>>): T {
    // Throws IllegalArgumentException on an empty list.
    require(options.isNotEmpty()) { "Cannot pick from empty list" }
    val totalWeight = options.sumOf { it.second.toDouble() }
    // When the weights sum to zero or less, every option is equally likely.
    if (totalWeight <= 0.0) return options.random().first

    // r falls in [0, total), and the walk picks the first option whose running sum reaches r.
    // Example: weights 1 and 3 give a total of 4; r = 2.5 passes 1 and stops at 4, choosing the
    // second option, which wins three times in four.
    val r = Random.nextDouble() * totalWeight
    var cumulative = 0.0
    for ((item, weight) in options) {
        cumulative += weight
        if (r <= cumulative) return item
    }
    // Reached only when no comparison succeeds, for example when a weight is NaN, since every
    // comparison with NaN is false.
    return options.last().first
}

// ── Utility ──────────────────────────────────────────────────────────────

fun pluralize(count: Int, word: String): String =
    if (count == 1) "1 $word" else "$count ${word}s"

/**
 * Acts only when the icon has a drawable and the tint list is stateful; otherwise nothing changes.
 * The layout's drawable state and the icon's own state are concatenated so one colour is picked
 * for the pair, falling back to the list's default colour. That single colour is then applied as a
 * plain tint.
 */
fun refreshIconDrawableState(
    textInputLayout: TextInputLayout,
    iconView: CheckableImageButton,
    tintList: ColorStateList?
) {
    val icon = iconView.drawable
    if (iconView.drawable != null && tintList != null && tintList.isStateful) {
        val state = textInputLayout.drawableState
        val iconState = iconView.drawableState
        val combined = IntArray(state.size + iconState.size)
        System.arraycopy(state, 0, combined, 0, state.size)
        System.arraycopy(iconState, 0, combined, state.size, iconState.size)
        val color = tintList.getColorForState(combined, tintList.defaultColor)
        // mutate gives this drawable its own state, so tinting it does not recolour other
        // drawables loaded from the same resource.
        val mutableIcon = icon.mutate()
        androidx.core.graphics.drawable.DrawableCompat.setTintList(mutableIcon, ColorStateList.valueOf(color))
        // Setting the drawable again makes the view use the tinted instance.
        iconView.setImageDrawable(mutableIcon)
    }
}

/**
 * Returns null when shouldTriggerEvent reports no event, and 4 for non-shaman or OCCASIONAL cases.
 * On other shaman schedules the slot climbs from 4 by one per segment, to at most 8. It then holds
 * 8 for at most one lead segment, sits at 9 for up to two peak segments, may hold 8 on a plateau,
 * and steps down from 7 to a floor of 4. Example with totalSegments 10: transition 5, lead 1, peak
 * 2, tail 2, no plateau, giving 4,5,6,7,8,8,9,9,7,6.
 */
fun pickPlayerSlot(
    mode: D9Schedule,
    phase: JourneyPhase?,
    segmentIndex: Int,
    dancingNineEngine: DancingNineEngine,
    isShaman: Boolean,
    totalSegments: Int,
): Int? {
    if (!shouldTriggerEvent(mode, phase, segmentIndex, dancingNineEngine, isShaman)) return null
    if (!isShaman || mode == D9Schedule.OCCASIONAL) return 4

    // Non-positive totals count as one segment, and the index is clamped so out-of-range indices
    // take the first or last slot.
    val total = totalSegments.coerceAtLeast(1)
    val progress = segmentIndex.coerceIn(0, total - 1)
    // transitionSize is total minus two, kept between 1 and 5, so 3 segments give 1 and 10 give 5.
    val transitionSize = (total - 2).coerceIn(1, 5)

    var slot = 8
    if (progress < transitionSize) {
        slot = (progress + 4).coerceAtMost(8)
    } else {
        val remaining = total - transitionSize
        val offset = progress - transitionSize
        // The peak takes up to two of the remaining segments, and the lead at most one of whatever
        // is left after it.
        val peakLength = remaining.coerceAtMost(2)
        val lead = (remaining - peakLength).coerceIn(0, 1)
        if (offset >= lead) {
            if (offset < lead + peakLength) {
                slot = 9
            } else {
                val tail = remaining - lead - peakLength
                // The plateau holds 8 for tail-4 segments when the tail is 6 or longer, for one
                // segment when it is 4 or 5, and not at all when shorter.
                val plateauLength = when {
                    tail >= 6 -> tail - 4
                    tail < 4 -> 0
                    else -> 1
                }
                val tailOffset = offset - lead - peakLength
                if (tailOffset >= plateauLength) {
                    // Past the plateau the slot drops by one per segment from 7 and never below 4.
                    slot = (7 - (tailOffset - plateauLength)).coerceAtLeast(4)
                }
            }
        }
    }
    return slot
}

/**
 * NONE never fires, and any schedule not listed falls to false. OCCASIONAL fires only for
 * non-shaman journeys, on every ninth segment (indices 8, 17, 26 and so on) or on PEAK segments
 * whose index is a multiple of 4. CO_NARRATION fires on every PEAK segment and every ninth
 * segment, and TRIADIC_ROTATION on every segment. A null phase never counts as PEAK.
 */
fun shouldTriggerEvent(
    mode: D9Schedule,
    phase: JourneyPhase?,
    segIndex: Int,
    dancingNineEngine: DancingNineEngine,
    isShaman: Boolean,
): Boolean =
    when (mode) {
        D9Schedule.NONE -> false
        D9Schedule.OCCASIONAL ->
            !isShaman && ((segIndex + 1) % 9 == 0 || (phase == JourneyPhase.PEAK && segIndex % 4 == 0))
        D9Schedule.CO_NARRATION ->
            phase == JourneyPhase.PEAK || (segIndex + 1) % 9 == 0
        D9Schedule.TRIADIC_ROTATION -> true
        else -> false
    }

/**
 * State arrives through uiState, and every user event leaves through onAction, which the top bar
 * and the content share. The Scaffold's inner padding is passed to the content so it is laid out
 * clear of the top bar.
 */
@Composable
fun CreateAffirmationScreen(
    uiState: CreateAffirmationUiState,
    onAction: (CreateAffirmationAction) -> Unit,
) {
    Scaffold(
        topBar = { CreateAffirmationTopBar(onAction) },
        containerColor = AppColors.Background,
    ) { innerPadding ->
        CreateAffirmationScreenContent(uiState, onAction, innerPadding)
    }
}

/**
 * Both dismissing from outside the dialog and confirming on the card call onDismiss, and the
 * dialog stays up until the caller stops composing it.
 */
@Composable
fun MilestoneCelebrationDialog(
    milestone: GamificationBadge,
    onDismiss: () -> Unit,
) {
    Dialog(
        onDismissRequest = onDismiss,
    ) {
        MilestoneCard(
            milestone = milestone,
            onConfirm = onDismiss,
        )
    }
}


/**
 * Leaves an explicitly enabled component alone and turns an explicitly disabled one on. For any
 * other setting, such as the default state, it reads the component's enabled flag from the package
 * info and enables it explicitly unless that flag is true. DONT_KILL_APP keeps the app process
 * running across the change.
 */
fun PackageManager.enableComponentIfDisabled(componentName: ComponentName) {
    when (getComponentEnabledSetting(componentName)) {
        PackageManager.COMPONENT_ENABLED_STATE_ENABLED -> Unit
        PackageManager.COMPONENT_ENABLED_STATE_DISABLED -> {
            setComponentEnabledSetting(
                componentName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP,
            )
        }
        else -> {
            // GET_DISABLED_COMPONENTS lets the lookup return components that are currently
            // disabled. An unknown package yields null, which ends in the component being enabled.
            val packageInfo = try {
                getPackageInfo(
                    componentName.packageName,
                    PackageManager.GET_SERVICES or PackageManager.GET_DISABLED_COMPONENTS,
                )
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }

            // Searches activities, then services, then providers, and takes the first entry whose
            // class name matches. No match leaves isEnabled null, which also leads to enabling.
            val isEnabled = listOf(
                packageInfo?.activities,
                packageInfo?.services,
                packageInfo?.providers,
            )
                .firstNotNullOfOrNull { components ->
                    components?.firstOrNull { it.name == componentName.className }
                }
                ?.isEnabled()

            if (isEnabled != true) {
                setComponentEnabledSetting(
                    componentName,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP,
                )
            }
        }
    }
}

/**
 * A view with only a long-click listener stays focusable and long-clickable but is neither
 * clickable nor pressable. importantForAccessibility 1 and 2 are View's YES and NO, so a view with
 * no listener is hidden from accessibility services.
 */
fun updateClickableState(view: CheckableImageButton, onLongClickListener: View.OnLongClickListener?) {
    val hasOnClickListeners = view.hasOnClickListeners()
    val clickable = hasOnClickListeners || onLongClickListener != null
    view.isFocusable = clickable
    view.isClickable = hasOnClickListeners
    view.setPressable(hasOnClickListeners)
    view.isLongClickable = onLongClickListener != null
    view.importantForAccessibility = if (clickable) 1 else 2
}

/**
 * Sets z = x + y over six limbs and returns the carry out, 0 or 1. Each limb is read before the
 * same index of z is written, so z may be the same array as x or y. Example: all limbs 0xFFFFFFFF
 * plus the value 1 gives z all zero and returns 1.
 */
fun addLimbs(x: IntArray, y: IntArray, z: IntArray): Int {
    var c = (x[0].toLong() and 0xFFFFFFFFL) + (y[0].toLong() and 0xFFFFFFFFL)
    z[0] = c.toInt()
    c = (c ushr 32) + (x[1].toLong() and 0xFFFFFFFFL) + (y[1].toLong() and 0xFFFFFFFFL)
    z[1] = c.toInt()
    c = (c ushr 32) + (x[2].toLong() and 0xFFFFFFFFL) + (y[2].toLong() and 0xFFFFFFFFL)
    z[2] = c.toInt()
    c = (c ushr 32) + (x[3].toLong() and 0xFFFFFFFFL) + (y[3].toLong() and 0xFFFFFFFFL)
    z[3] = c.toInt()
    c = (c ushr 32) + (x[4].toLong() and 0xFFFFFFFFL) + (y[4].toLong() and 0xFFFFFFFFL)
    z[4] = c.toInt()
    c = (c ushr 32) + (x[5].toLong() and 0xFFFFFFFFL) + (y[5].toLong() and 0xFFFFFFFFL)
    z[5] = c.toInt()
    return (c ushr 32).toInt()
}

/**
 * Adds x and y onto the existing z in place; with three addends the returned carry can be 0, 1 or
 * 2, and three maximal values give 2.
 */
fun addThreeLimbs(x: IntArray, y: IntArray, z: IntArray): Int {
    var c = (x[0].toLong() and 0xFFFFFFFFL) + (y[0].toLong() and 0xFFFFFFFFL) + (z[0].toLong() and 0xFFFFFFFFL)
    z[0] = c.toInt()
    c = (c ushr 32) + (x[1].toLong() and 0xFFFFFFFFL) + (y[1].toLong() and 0xFFFFFFFFL) + (z[1].toLong() and 0xFFFFFFFFL)
    z[1] = c.toInt()
    c = (c ushr 32) + (x[2].toLong() and 0xFFFFFFFFL) + (y[2].toLong() and 0xFFFFFFFFL) + (z[2].toLong() and 0xFFFFFFFFL)
    z[2] = c.toInt()
    c = (c ushr 32) + (x[3].toLong() and 0xFFFFFFFFL) + (y[3].toLong() and 0xFFFFFFFFL) + (z[3].toLong() and 0xFFFFFFFFL)
    z[3] = c.toInt()
    c = (c ushr 32) + (x[4].toLong() and 0xFFFFFFFFL) + (y[4].toLong() and 0xFFFFFFFFL) + (z[4].toLong() and 0xFFFFFFFFL)
    z[4] = c.toInt()
    c = (c ushr 32) + (x[5].toLong() and 0xFFFFFFFFL) + (y[5].toLong() and 0xFFFFFFFFL) + (z[5].toLong() and 0xFFFFFFFFL)
    z[5] = c.toInt()
    return (c ushr 32).toInt()
}

// Squares a six-limb value into twelve limbs; the cross products are doubled by shifting each word left by one.
fun squareLimbs(x: IntArray, z: IntArray) {
    // The first loop stores x[5]^2 down to x[1]^2, each shifted right one bit, into the word pairs
    // from z[10..11] down to z[2..3]. The bit shifted out of each square goes to the top of the
    // word below, so z then holds half of those squares; z needs twelve entries.
    val x0 = x[0].toLong() and 0xFFFFFFFFL
    var doubleTop = 0
    var i = 5
    var j = 12
    do {
        val xi = x[i].toLong() and 0xFFFFFFFFL
        val xSq = xi * xi
        z[j - 1] = (doubleTop shl 31) or (xSq ushr 33).toInt()
        j -= 2
        z[j] = (xSq ushr 1).toInt()
        doubleTop = xSq.toInt()
        --i
    } while (i > 0)

    // x[0]^2 is kept apart: its low word goes straight to z[0], and its high part, halved, joins
    // the half-sum.
    val p = x0 * x0
    z[0] = p.toInt()
    val x1 = x[1].toLong() and 0xFFFFFFFFL
    val zz2 = z[2].toLong() and 0xFFFFFFFFL
    // From here each cross product x[i]*x[j] is added once into the half-sum, column by column.
    val zz1 = ((p ushr 33) or ((doubleTop shl 31).toLong() and 0xFFFFFFFFL)) + x1 * x0
    val w1 = zz1.toInt()
    // Each output word is shifted left by one and takes the top bit of the word below, doubling
    // the half-sum so squares regain their full value and cross products count twice. For z[1] the
    // bit taken is bit 32 of x[0]^2, the one dropped when halving it.
    z[1] = (w1 shl 1) or ((p ushr 32).toInt() and 1)

    val x2 = x[2].toLong() and 0xFFFFFFFFL
    val zz3 = z[3].toLong() and 0xFFFFFFFFL
    val zz4 = z[4].toLong() and 0xFFFFFFFFL
    val acc2 = zz2 + (zz1 ushr 32) + x2 * x0
    val w2 = acc2.toInt()
    z[2] = (w2 shl 1) or (w1 ushr 31)
    val acc3 = x2 * x1 + (acc2 ushr 32) + zz3
    val acc4 = zz4 + (acc3 ushr 32)

    val x3 = x[3].toLong() and 0xFFFFFFFFL
    val acc5 = (z[5].toLong() and 0xFFFFFFFFL) + (acc4 ushr 32)
    val acc6 = (z[6].toLong() and 0xFFFFFFFFL) + (acc5 ushr 32)
    val acc3b = x3 * x0 + (acc3 and 0xFFFFFFFFL)
    val w3 = acc3b.toInt()
    z[3] = (w3 shl 1) or (w2 ushr 31)
    val acc4b = x3 * x1 + (acc3b ushr 32) + (acc4 and 0xFFFFFFFFL)
    val acc5b = x3 * x2 + (acc4b ushr 32) + (acc5 and 0xFFFFFFFFL)
    val acc6b = acc6 + (acc5b ushr 32)

    val x4 = x[4].toLong() and 0xFFFFFFFFL
    val acc7 = (z[7].toLong() and 0xFFFFFFFFL) + (acc6b ushr 32)
    val acc8 = (z[8].toLong() and 0xFFFFFFFFL) + (acc7 ushr 32)
    val acc4c = x4 * x0 + (acc4b and 0xFFFFFFFFL)
    val w4 = acc4c.toInt()
    z[4] = (w4 shl 1) or (w3 ushr 31)
    val acc5c = x4 * x1 + (acc4c ushr 32) + (acc5b and 0xFFFFFFFFL)
    val acc6c = x4 * x2 + (acc5c ushr 32) + (acc6b and 0xFFFFFFFFL)
    val acc7b = x4 * x3 + (acc6c ushr 32) + (acc7 and 0xFFFFFFFFL)
    val acc8b = acc8 + (acc7b ushr 32)

    val x5 = x[5].toLong() and 0xFFFFFFFFL
    val acc9 = (z[9].toLong() and 0xFFFFFFFFL) + (acc8b ushr 32)
    val acc10 = (z[10].toLong() and 0xFFFFFFFFL) + (acc9 ushr 32)
    val acc5d = x5 * x0 + (acc5c and 0xFFFFFFFFL)
    val w5 = acc5d.toInt()
    z[5] = (w5 shl 1) or (w4 ushr 31)
    val acc6d = x5 * x1 + (acc5d ushr 32) + (acc6c and 0xFFFFFFFFL)
    val acc7c = x5 * x2 + (acc6d ushr 32) + (acc7b and 0xFFFFFFFFL)
    val acc8c = x5 * x3 + (acc7c ushr 32) + (acc8b and 0xFFFFFFFFL)
    val acc9b = x5 * x4 + (acc8c ushr 32) + (acc9 and 0xFFFFFFFFL)
    val acc10b = acc10 + (acc9b ushr 32)

    val w6 = acc6d.toInt()
    z[6] = (w6 shl 1) or (w5 ushr 31)
    val w7 = acc7c.toInt()
    z[7] = (w6 ushr 31) or (w7 shl 1)
    val w8 = acc8c.toInt()
    z[8] = (w8 shl 1) or (w7 ushr 31)
    val w9 = acc9b.toInt()
    z[9] = (w8 ushr 31) or (w9 shl 1)
    val w10 = acc10b.toInt()
    z[10] = (w9 ushr 31) or (w10 shl 1)
    // The top word adds the last carry before its own doubling; the square of a six-limb value
    // always fits in twelve words, so nothing leaves z[11].
    z[11] = (w10 ushr 31) or ((z[11] + (acc10b ushr 32).toInt()) shl 1)
}

/**
 * Adds z[x..x+5] plus the extra carry-in z2 onto u[y..y+5] in place and returns the carry out, 0
 * or 1. Both offsets must leave six entries in their arrays.
 */
fun addAtOffset(x: Int, y: Int, z2: Int, z: IntArray, u: IntArray): Int {
    var cc = (z[x].toLong() and 0xFFFFFFFFL) + (u[y].toLong() and 0xFFFFFFFFL) + (z2.toLong() and 0xFFFFFFFFL)
    u[y] = cc.toInt()
    cc = (cc ushr 32) + (z[x + 1].toLong() and 0xFFFFFFFFL) + (u[y + 1].toLong() and 0xFFFFFFFFL)
    u[y + 1] = cc.toInt()
    cc = (z[x + 2].toLong() and 0xFFFFFFFFL) + (u[y + 2].toLong() and 0xFFFFFFFFL) + (cc ushr 32)
    u[y + 2] = cc.toInt()
    cc = (z[x + 3].toLong() and 0xFFFFFFFFL) + (u[y + 3].toLong() and 0xFFFFFFFFL) + (cc ushr 32)
    u[y + 3] = cc.toInt()
    cc = (z[x + 4].toLong() and 0xFFFFFFFFL) + (u[y + 4].toLong() and 0xFFFFFFFFL) + (cc ushr 32)
    u[y + 4] = cc.toInt()
    cc = (z[x + 5].toLong() and 0xFFFFFFFFL) + (u[y + 5].toLong() and 0xFFFFFFFFL) + (cc ushr 32)
    u[y + 5] = cc.toInt()
    return (cc ushr 32).toInt()
}


// Adds x[6..11] and z[12..17], writing the sum into both.
fun addHighLimbs(x: IntArray, z: IntArray): Int {
    // Returns the carry out, 0 or 1; x needs twelve entries and z needs eighteen.
    var cc = (x[6].toLong() and 0xFFFFFFFFL) + (z[12].toLong() and 0xFFFFFFFFL)
    x[6] = cc.toInt()
    z[12] = cc.toInt()
    cc = (cc ushr 32) + (x[7].toLong() and 0xFFFFFFFFL) + (z[13].toLong() and 0xFFFFFFFFL)
    x[7] = cc.toInt()
    z[13] = cc.toInt()
    cc = (cc ushr 32) + (x[8].toLong() and 0xFFFFFFFFL) + (z[14].toLong() and 0xFFFFFFFFL)
    x[8] = cc.toInt()
    z[14] = cc.toInt()
    cc = (cc ushr 32) + (x[9].toLong() and 0xFFFFFFFFL) + (z[15].toLong() and 0xFFFFFFFFL)
    x[9] = cc.toInt()
    z[15] = cc.toInt()
    cc = (cc ushr 32) + (x[10].toLong() and 0xFFFFFFFFL) + (z[16].toLong() and 0xFFFFFFFFL)
    x[10] = cc.toInt()
    z[16] = cc.toInt()
    cc = (cc ushr 32) + (x[11].toLong() and 0xFFFFFFFFL) + (z[17].toLong() and 0xFFFFFFFFL)
    x[11] = cc.toInt()
    z[17] = cc.toInt()
    return (cc ushr 32).toInt()
}

/**
 * Sets z = x - y over six limbs. c shr 32 is an arithmetic shift, so the borrow into the next limb
 * is 0 or -1. The return is 0 when x >= y and -1 when x < y, in which case z holds the difference
 * wrapped modulo 2^192. Example: 0 - 1 fills z with 0xFFFFFFFF and returns -1.
 */
fun subtractLimbs(x: IntArray, y: IntArray, z: IntArray): Int {
    var c = (x[0].toLong() and 0xFFFFFFFFL) - (y[0].toLong() and 0xFFFFFFFFL)
    z[0] = c.toInt()
    c = (x[1].toLong() and 0xFFFFFFFFL) - (y[1].toLong() and 0xFFFFFFFFL) + (c shr 32)
    z[1] = c.toInt()
    c = (x[2].toLong() and 0xFFFFFFFFL) - (y[2].toLong() and 0xFFFFFFFFL) + (c shr 32)
    z[2] = c.toInt()
    c = (x[3].toLong() and 0xFFFFFFFFL) - (y[3].toLong() and 0xFFFFFFFFL) + (c shr 32)
    z[3] = c.toInt()
    c = (x[4].toLong() and 0xFFFFFFFFL) - (y[4].toLong() and 0xFFFFFFFFL) + (c shr 32)
    z[4] = c.toInt()
    c = (x[5].toLong() and 0xFFFFFFFFL) - (y[5].toLong() and 0xFFFFFFFFL) + (c shr 32)
    z[5] = c.toInt()
    return (c shr 32).toInt()
}

/**
 * Returns placements unchanged when support voices are BOTH, when the list is empty or when no
 * usable donor exists. Otherwise it swaps the segments of selected voices for donor segments: ALL
 * replaces PF and SF, SECONDARY only PF, and OWN only SF. Other voices keep their segments.
 */
fun reassignDonors(
    placements: List<SegmentPlacement>,
    config: JourneyConfig,
    donors: List<Segment>,
    avoidAffirmationIds: Set<String>
): List<SegmentPlacement> {
    val supportVoices = config.supportVoices
    if (supportVoices == SupportVoices.BOTH || placements.isEmpty()) return placements

    // Primary donor pool — PM or FF per the persona toggles, non-placeholder segments
    val primaryVoice = if (config.voicePersonaToggles.pmEnabled) ReferenceVoice.PM
        else if (config.voicePersonaToggles.ffEnabled) ReferenceVoice.FF
        else ReferenceVoice.PM // fallback
    // PM is the primary voice whenever its toggle is on or both toggles are off. distinctBy keeps
    // the first segment per id, so a repeated donor does not get extra turns in the rotation.
    val primaryDonors = donors
        .filter { it.voice == primaryVoice && !it.isPlaceholder }
        .distinctBy { it.id }

    // Fallback donor pool — US segments, non-placeholder
    val fDonors = donors
        .filter { it.voice == ReferenceVoice.US && !it.isPlaceholder }
        .distinctBy { it.id }

    // US donors are used only when the primary pool is empty.
    var pool = primaryDonors.ifEmpty { fDonors }
    if (pool.isEmpty()) return placements

    // Prefer donors whose affirmation should not be avoided, when any remain
    val preferredDonors = pool.filter { it.affirmationId !in avoidAffirmationIds }
    // If every donor's affirmation is in avoidAffirmationIds, the unfiltered pool is used instead
    // of giving up.
    if (preferredDonors.isNotEmpty()) pool = preferredDonors

    // One counter is shared by all placements in list order, so donors rotate round-robin: with a
    // pool of A and B, three reassigned placements receive A, B, A.
    var poolIndex = 0

    // A placement without a segment is returned as is and does not advance the rotation.
    return placements.map { placement ->
        val originalVoice = placement.segment?.voice ?: return@map placement
        val newSeg = when (supportVoices) {
            SupportVoices.ALL -> {
                val needsReassign = originalVoice == ReferenceVoice.PF || originalVoice == ReferenceVoice.SF
                if (needsReassign) {
                    val donor = pool[poolIndex % pool.size]
                    poolIndex++
                    placement.copy(segment = donor)
                } else placement
            }
            SupportVoices.SECONDARY -> {
                if (originalVoice == ReferenceVoice.PF) {
                    val donor = pool[poolIndex % pool.size]
                    poolIndex++
                    placement.copy(segment = donor)
                } else placement
            }
            SupportVoices.OWN -> {
                if (originalVoice == ReferenceVoice.SF) {
                    val donor = pool[poolIndex % pool.size]
                    poolIndex++
                    placement.copy(segment = donor)
                } else placement
            }
            SupportVoices.BOTH -> placement
            else -> placement
        }
        newSeg
    }
}

/**
 * Writes v[0..5] = z[x..x+5] - u[y..y+5] with the same arithmetic borrow as subtractLimbs but
 * discards the final borrow. The caller must already know which operand is larger, as
 * conditionalAddOrSubtract does.
 */
fun subtractAtOffset(x: Int, y: Int, z: IntArray, u: IntArray, v: IntArray) {
    var c = (z[x].toLong() and 0xFFFFFFFFL) - (u[y].toLong() and 0xFFFFFFFFL)
    v[0] = c.toInt()
    c = (z[x + 1].toLong() and 0xFFFFFFFFL) - (u[y + 1].toLong() and 0xFFFFFFFFL) + (c shr 32)
    v[1] = c.toInt()
    c = (z[x + 2].toLong() and 0xFFFFFFFFL) - (u[y + 2].toLong() and 0xFFFFFFFFL) + (c shr 32)
    v[2] = c.toInt()
    c = (z[x + 3].toLong() and 0xFFFFFFFFL) - (u[y + 3].toLong() and 0xFFFFFFFFL) + (c shr 32)
    v[3] = c.toInt()
    c = (z[x + 4].toLong() and 0xFFFFFFFFL) - (u[y + 4].toLong() and 0xFFFFFFFFL) + (c shr 32)
    v[4] = c.toInt()
    c = (z[x + 5].toLong() and 0xFFFFFFFFL) - (u[y + 5].toLong() and 0xFFFFFFFFL) + (c shr 32)
    v[5] = c.toInt()
}

/**
 * Computes y = y - x in place, so the second argument is both the minuend and the destination. The
 * final borrow is dropped, and the result wraps modulo 2^192 when x exceeds y.
 */
fun subtractInPlace(x: IntArray, y: IntArray) {
    var c = (y[0].toLong() and 0xFFFFFFFFL) - (x[0].toLong() and 0xFFFFFFFFL)
    y[0] = c.toInt()
    c = (y[1].toLong() and 0xFFFFFFFFL) - (x[1].toLong() and 0xFFFFFFFFL) + (c shr 32)
    y[1] = c.toInt()
    c = (y[2].toLong() and 0xFFFFFFFFL) - (x[2].toLong() and 0xFFFFFFFFL) + (c shr 32)
    y[2] = c.toInt()
    c = (y[3].toLong() and 0xFFFFFFFFL) - (x[3].toLong() and 0xFFFFFFFFL) + (c shr 32)
    y[3] = c.toInt()
    c = (y[4].toLong() and 0xFFFFFFFFL) - (x[4].toLong() and 0xFFFFFFFFL) + (c shr 32)
    y[4] = c.toInt()
    c = (y[5].toLong() and 0xFFFFFFFFL) - (x[5].toLong() and 0xFFFFFFFFL) + (c shr 32)
    y[5] = c.toInt()
}

/**
 * Mutates an existing icon before tinting so other drawables from the same resource are
 * unaffected. A stateful list is resolved to one colour for the combined layout and icon states,
 * as in refreshIconDrawableState. A non-stateful list is applied as given, and null clears the
 * tint; tintMode is set only when one is passed.
 */
fun applyIconTint(
    textInputLayout: TextInputLayout,
    iconView: CheckableImageButton,
    tintList: ColorStateList?,
    tintMode: PorterDuff.Mode?
) {
    var icon = iconView.drawable
    if (icon != null) {
        icon = icon.mutate()
        if (tintList != null && tintList.isStateful) {
            val state = textInputLayout.drawableState
            val iconState = iconView.drawableState
            val combined = IntArray(state.size + iconState.size)
            System.arraycopy(state, 0, combined, 0, state.size)
            System.arraycopy(iconState, 0, combined, state.size, iconState.size)
            val color = tintList.getColorForState(combined, tintList.defaultColor)
            androidx.core.graphics.drawable.DrawableCompat.setTintList(icon, ColorStateList.valueOf(color))
        } else {
            androidx.core.graphics.drawable.DrawableCompat.setTintList(icon, tintList)
        }
        if (tintMode != null) {
            androidx.core.graphics.drawable.DrawableCompat.setTintMode(icon, tintMode)
        }
    }
    // mutate may return the same instance, so the drawable is set again only when it changed; with
    // no drawable both sides are null and nothing is set.
    if (iconView.drawable !== icon) {
        iconView.setImageDrawable(icon)
    }
}

/**
 * Splits a value into six limbs, least significant first; toInt keeps the low 32 bits, and the
 * shift moves on to the next word. Negative values or values over 192 bits throw
 * IllegalArgumentException. Example: 2^32 + 5 becomes [5, 1, 0, 0, 0, 0].
 */
fun bigIntegerToLimbs(bi: BigInteger): IntArray {
    if (bi.signum() < 0 || bi.bitLength() > 192) throw IllegalArgumentException()
    val result = IntArray(6)
    var n = bi
    for (i in 0 until 6) {
        result[i] = n.toInt()
        n = n shr 32
    }
    return result
}

/**
 * Writes two lowercase hex digits per byte. Masking with 0xff makes negative bytes print as 80 to
 * ff, so bytes 0x0F and 0xA0 give "0fa0".
 */
fun toHexString(bytes: ByteArray): String =
    bytes.fold(StringBuilder(bytes.size * 2)) { sb, byte -> sb.append("%02x".format(byte.toInt() and 0xff)) }.toString()

/**
 * stringResource reads resources through the current composition, so this list can only be built
 * inside a composable; the cards keep the order listed.
 */
@Composable
fun privacyCards(): List<EduCard> = listOf(
    EduCard(stringResource(2131951999), 2131230968, stringResource(2131951998), null),
    EduCard(stringResource(2131952001), 2131230946, stringResource(2131952000), null),
    EduCard(stringResource(2131952003), 2131230965, stringResource(2131952002), null),
)


/**
 * Reverses bigIntegerToLimbs: limb i is written big-endian at byte offset (5 - i) * 4, so limb 5
 * leads. Zero limbs are skipped because the array starts as zeros, and signum 1 keeps the result
 * non-negative even when the top bit is set.
 */
fun limbsToBigInteger(x: IntArray): BigInteger {
    val bytes = ByteArray(24)
    for (i in 0 until 6) {
        val xi = x[i]
        if (xi != 0) {
            org.bouncycastle.util.Pack.intToBigEndian(xi, bytes, (5 - i) shl 2)
        }
    }
    return BigInteger(1, bytes)
}

/**
 * require throws IllegalArgumentException naming the index and the character found; an index
 * outside the string throws StringIndexOutOfBoundsException before that check.
 */
fun checkDashAt(index: Int, outString: String): Unit {
    require(outString[index] == '-') { "Expected '-' (hyphen) at index $index, but was '${outString[index]}'" }
}

/**
 * Works like limbsToBigInteger for three 64-bit limbs, writing limb i big-endian at byte offset (2
 * - i) * 8.
 */
fun longLimbsToBigInteger(x: LongArray): BigInteger {
    val bytes = ByteArray(24)
    for (i in 0 until 3) {
        val xi = x[i]
        if (xi != 0L) {
            org.bouncycastle.util.Pack.longToBigEndian(xi, bytes, (2 - i) shl 3)
        }
    }
    return BigInteger(1, bytes)
}

// Returns 1 if a == b, 0 otherwise, without branching.
fun isEqual(a: Int, b: Int): Int {
    // Kotlin masks an Int shift count to its low five bits, so ushr 63 acts as ushr 31 and returns
    // the sign bit of inv(diff) and (diff - 1). That bit is 1 only when diff is 0, where both
    // operands are all ones. A positive diff clears it through diff - 1, and a negative diff
    // through inv(diff).
    val diff = a xor b
    return (diff.inv() and (diff - 1)) ushr 63
}

/**
 * Index 4 has no case of its own, so it shares CENTER with every value outside 0 to 6.
 */
fun scaleTypeFor(index: Int): ImageView.ScaleType =
    when (index) {
        0 -> ImageView.ScaleType.FIT_XY
        1 -> ImageView.ScaleType.FIT_START
        2 -> ImageView.ScaleType.FIT_CENTER
        3 -> ImageView.ScaleType.FIT_END
        5 -> ImageView.ScaleType.CENTER_CROP
        6 -> ImageView.ScaleType.CENTER_INSIDE
        else -> ImageView.ScaleType.CENTER
    }

// Returns 1 if a > b, 0 otherwise.
fun isGreaterThan(a: Int, b: Int): Int = ((b.toLong() - a) ushr 63).toInt()

// Returns 1 if a < b, 0 otherwise.
fun isLessThan(a: Int, b: Int): Int = ((a.toLong() - b) ushr 63).toInt()

// Picks ifTrue when condition is 1 and ifFalse when it is 0.
fun selectBits(condition: Int, ifTrue: Int, ifFalse: Int): Int =
    ((condition - 1) and (ifFalse xor ifTrue)) xor ifTrue

/**
 * Copies six limbs into dst starting at index, so dst needs index + 6 entries and src at least
 * six.
 */
fun copyLimbsAt(index: Int, src: IntArray, dst: IntArray) {
    dst[index] = src[0]
    dst[index + 1] = src[1]
    dst[index + 2] = src[2]
    dst[index + 3] = src[3]
    dst[index + 4] = src[4]
    dst[index + 5] = src[5]
}

/**
 * Copies three LongArray limbs into dst starting at index, so dst needs index + 3 entries.
 */
fun copyLongLimbsAt(index: Int, src: LongArray, dst: LongArray) {
    dst[index] = src[0]
    dst[index + 1] = src[1]
    dst[index + 2] = src[2]
}

// Constant-time mapping of a 6-bit value to its URL-safe Base64 character.
fun toBase64Char(value: Int): Byte {
    // Each flag is 0 or 1, and for inputs 0 to 63 exactly one is 1; selectBits turns every unset
    // flag's term into 0, so the OR leaves only the chosen character. Example: 27 sets isLower and
    // gives 27 + 'a' - 26, which is 'b', and 62 gives '-'. Inputs of 64 or more set no flag and
    // return 0, while negative inputs set isUpper.
    val isUpper = isLessThan(value, 26)
    val isLower = isGreaterThan(value, 25) and isLessThan(value, 52)
    val isDigit = isGreaterThan(value, 51) and isLessThan(value, 62)
    val isMinus = isEqual(value, 62)
    val isUnderscore = isEqual(value, 63)
    val result = selectBits(isUpper, value + 'A'.code, 0) or
        selectBits(isLower, value + 'a'.code - 26, 0) or
        selectBits(isDigit, value - 52 + '0'.code, 0) or
        selectBits(isMinus, '-'.code, 0) or
        selectBits(isUnderscore, '_'.code, 0)
    return result.toByte()
}

/**
 * Treats the receiver as milliseconds and truncates to whole seconds. Minutes are not wrapped into
 * hours, so 3,725,000 ms reads "62:05" and 59,999 ms reads "0:59".
 */
fun Long.formatDuration(): String {
    val totalSeconds = (this / 1000).toInt()
    val minutes = totalSeconds / 60
    val seconds = totalSeconds % 60
    return "$minutes:${seconds.toString().padStart(2, '0')}"
}

/**
 * An IntArray is widened into a new LongArray, a LongArray is returned as the same instance, and
 * null or any other type yields null.
 */
fun toLongArray(value: Serializable?): LongArray? {
    val v = value
    return when {
        v is IntArray -> LongArray(v.size) { v[it].toLong() }
        v is LongArray -> v
        else -> null
    }
}


// Writes |a[6..11] - b| into r and returns whether a[6..11] >= b.
fun conditionalAddOrSubtract(a: IntArray, b: IntArray, r: IntArray): Boolean {
    // Compares a[6..11] with b from the top limb down. xor with Int.MIN_VALUE flips the sign bit
    // so that signed comparison orders the words as unsigned: 0xFFFFFFFF becomes the largest Int
    // and 1 a very negative one. Equal values count as greater-or-equal and give a zero result.
    var aIsGreaterOrEqual = true
    for (i in 5 downTo 0) {
        val ai = a[6 + i] xor Int.MIN_VALUE
        val bi = Int.MIN_VALUE xor b[i]
        if (ai < bi) {
            aIsGreaterOrEqual = false
            break
        }
        if (ai > bi) {
            break
        }
    }
    if (aIsGreaterOrEqual) {
        // Here a[6..11] >= b, so r = a[6..11] - b.
        subtractAtOffset(6, 0, a, b, r)
    } else {
        // Otherwise the operands swap to r = b - a[6..11], so the result never wraps.
        subtractAtOffset(0, 6, b, a, r)
    }
    return aIsGreaterOrEqual
}

/**
 * Checks all six limbs from the top down and stops at the first difference; it tests equality
 * only, not order.
 */
fun areLimbsEqual(x: IntArray, y: IntArray): Boolean {
    for (i in 5 downTo 0) {
        if (x[i] != y[i]) return false
    }
    return true
}

/**
 * Subclasses supply select, which takes a string key and an untyped candidate list and returns an
 * untyped list; the class declares nothing else.
 */
abstract class AffirmationUtils {
    abstract fun select(key: String, candidates: List<*>): List<*>
}
