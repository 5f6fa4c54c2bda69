/*
 * Picks one voice segment per affirmation, preferring the user's active override recordings over a
 * shared segment list. At construction, the recordings are filtered and indexed by affirmation and
 * perspective, and buildSegments, resolve and resolveForRole all read that index. resolve chooses
 * the I-perspective voice by preference. In auto mode it alternates FF and PM through a counter
 * kept across calls, so its results depend on call order.
 */
package app.pipeline

import app.availability.MetricCounters
import app.journey3.Perspective
import app.journey3.ReferenceVoice
import app.journey3.Segment
import app.journey3.UserRecording
import app.journey3.VoicePersonaToggles
import app.journey3.VoiceRatioConfig
import java.io.File
import java.util.Locale

/**
 * Picks voice segments for affirmations, preferring the user's own recordings.
 */
class VoiceResolver(
    private val userRecordings: List<UserRecording>,
    private val gender: String? = null,
    private val voicePreference: String = "auto",
    private val segmentFilter: VoicePersonaToggles? = null,
    private val ratioConfig: VoiceRatioConfig = VoiceRatioConfig.DEFAULT
) {
    /**
     * Cycles through 0..9 and advances only when resolve reaches the ratio branch, so a single
     * instance interleaves FF and PM across successive affirmations.
     */
    private var offset: Int = 0
    /**
     * If several active recordings share a perspective, associateBy keeps the last one in list
     * order.
     */
    private val recordingsByAffirmation: Map<String, Map<Perspective, UserRecording>> =
        userRecordings
            .filter { it.affirmationId != null && it.overrideActive }
            .filter {
                // Skip override rows whose file no longer exists on disk.
                val f = File(it.filePath)
                // Relative paths are kept without any disk check; only absolute paths must name an
                // existing regular file.
                !f.isAbsolute || f.isFile
            }
            .groupBy { it.affirmationId!! }
            .mapValues { (_, recs) -> recs.associateBy { it.perspective } }

    companion object {
        fun toSegment(rec: UserRecording, affId: String): Segment {
            val voice = if (rec.perspective == Perspective.I) ReferenceVoice.US else ReferenceVoice.UY
            return Segment(
                id = rec.recordingId,
                affirmationId = affId,
                voice = voice,
                perspective = rec.perspective,
                filePath = rec.filePath,
                durationMs = rec.durationMs ?: 2000,
                sampleRate = 48000,
                format = "m4a",
                fileSizeBytes = null,
                checksumSha256 = null
            )
        }

        /**
         * The first match in list order wins, so the order of globalUs settles ties.
         */
        fun findSegment(segments: List<Segment>, voice: ReferenceVoice, perspective: Perspective): Segment? =
            segments.firstOrNull { it.voice == voice && it.perspective == perspective }

        fun findYouSegment(segments: List<Segment>): Segment? =
            segments.firstOrNull { it.perspective == Perspective.You }
    }

    fun buildSegments(): List<Segment> =
        recordingsByAffirmation.flatMap { (affId, perspectives) ->
            perspectives.values.map { rec -> toSegment(rec, affId) }
        }

    /**
     * Without a gate the list comes back unchanged. With a gate, only segments whose voice makes
     * isVoiceEnabled return true are kept, the same test resolve applies to PM.
     */
    fun filterSegments(segments: List<Segment>): List<Segment> {
        val gate = segmentFilter ?: return segments
        return segments.filter { gate.isVoiceEnabled(it.voice) }
    }

    /**
     * Resolve which voice for I-perspective (affirmation content).
     *
     * modes: "auto" (FF/PM by ratio config), "ff" (FF only, never PM),
     *        "pm" (always PM I-voice), "user" (user recording only)
     */
    fun resolve(affId: String, globalUs: List<Segment>): Segment? {
        val userRec = recordingsByAffirmation[affId]?.get(Perspective.I)
        if (userRec != null && voicePreference != "user") return toSegment(userRec, affId)

        // True for preference "ff" or a female gender in any letter case; in auto mode it both
        // skips the ratio branch and forbids the PM fallback.
        val hasFemaleVoice = voicePreference == "ff" || gender?.lowercase(Locale.ROOT) == "female"
        val gate = segmentFilter

        // Any preference other than user, pm or ff, including unknown strings, takes the auto
        // branch.
        return when (voicePreference) {
            "user" -> userRec?.let { toSegment(it, affId) }
            "pm" -> {
                if (gate != null && !gate.isVoiceEnabled(ReferenceVoice.PM)) null
                else findSegment(globalUs, ReferenceVoice.PM, Perspective.I)
            }
            "ff" -> {
                // Female lock — never substitute PM. FF or nothing.
                val ff = findSegment(globalUs, ReferenceVoice.FF, Perspective.I)
                if (ff == null) {
                    println("[VoiceResolver] VP-FF-LOCK: aff=$affId has no FF I-segment; skipping (female lock — refused to fall back to PM)")
                    // Each affirmation refused by the female lock is counted here, and the caller
                    // receives null.
                    MetricCounters.voiceGenderMismatchCount.incrementAndGet()
                }
                ff
            }
            else -> {
                // Uses FF and PM only: FF alternates with PM using the ratio config.
                // When gender is female, PM is blocked — FF or nothing.
                val pmBlocked = gate != null && !gate.isVoiceEnabled(ReferenceVoice.PM)

                val ffWeight = ratioConfig.ffRatio
                val pmWeight = ratioConfig.pmRatio
                // The ratio branch needs a positive FF ratio, PM allowed by the gate, and no
                // female lock. With an FF ratio of 0, a non-female gender and PM allowed, control
                // goes to pure PM.
                if (ffWeight > 0f && !pmBlocked && !hasFemaleVoice) {
                    val totalWeight = ffWeight + pmWeight
                    val pmFraction = pmWeight / totalWeight
                    // Example: ffRatio 0.7 and pmRatio 0.3 give pmFraction 0.3 and a threshold of
                    // 3, so offsets 0 to 2 try PM first and 3 to 9 try FF first. Truncation turns
                    // 0.25 into 2, and the floor of 1 makes one call in ten try PM first even when
                    // pmRatio is 0.
                    val threshold = (pmFraction * 10).toInt().coerceAtLeast(1)
                    // also hands over the old offset and then advances it, so each call compares
                    // the next value from 0 to 9 and wraps after 9.
                    if (offset.also { offset = (it + 1) % 10 } < threshold) {
                        findSegment(globalUs, ReferenceVoice.PM, Perspective.I)
                            ?: findSegment(globalUs, ReferenceVoice.FF, Perspective.I)
                    } else {
                        findSegment(globalUs, ReferenceVoice.FF, Perspective.I)
                            ?: findSegment(globalUs, ReferenceVoice.PM, Perspective.I)
                    }
                } else if (gender?.lowercase(Locale.ROOT) != "female" && !pmBlocked) {
                    // Pure PM mode
                    findSegment(globalUs, ReferenceVoice.PM, Perspective.I)
                } else {
                    // Female or PM blocked: try FF first, then PM (if allowed)
                    findSegment(globalUs, ReferenceVoice.FF, Perspective.I)
                        ?: run {
                            // Reached only when no FF segment exists; a female gender or an ff
                            // preference gives null here instead of PM.
                            if (hasFemaleVoice) {
                                // gender=female → never substitute PM
                                println("[VoiceResolver] VP-FF-LOCK auto: aff=$affId has no FF I-segment; skipping (refused PM fallback)")
                                MetricCounters.voiceGenderMismatchCount.incrementAndGet()
                                null
                            } else {
                                if (gate == null || gate.isVoiceEnabled(ReferenceVoice.PM)) {
                                    findSegment(globalUs, ReferenceVoice.PM, Perspective.I)
                                } else null
                            }
                        }
                }
            }
        }
    }

    fun resolveForRole(affId: String, role: String, globalUs: List<Segment>): Segment? {
        // Reflection never uses the user's You recording; every other role returns it whenever one
        // is indexed.
        if (role != "reflection") {
            val userRec = recordingsByAffirmation[affId]?.get(Perspective.You)
            if (userRec != null) return toSegment(userRec, affId)
        }

        // Response tries PF and then SF, while reflection tries them in reverse. Both, like
        // unknown roles, end with the first You segment of any voice, or null if there is none.
        return when (role) {
            "response" -> findSegment(globalUs, ReferenceVoice.PF, Perspective.You)
                ?: findSegment(globalUs, ReferenceVoice.SF, Perspective.You)
                ?: findYouSegment(globalUs)
            "reflection" -> findSegment(globalUs, ReferenceVoice.SF, Perspective.You)
                ?: findSegment(globalUs, ReferenceVoice.PF, Perspective.You)
                ?: findYouSegment(globalUs)
            else -> findYouSegment(globalUs)
        }
    }
}
