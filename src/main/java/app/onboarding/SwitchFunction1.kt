/*
 * Packs many small lambdas into one function type: the kind fixed at construction picks a branch
 * of invoke, which casts the single argument to the type that branch expects and returns the
 * result as Any?. Branches build animation specs, configure JSON, format strings, select keys and
 * test recordings, affirmations and map entries. An argument of the wrong type makes the cast
 * throw ClassCastException.
 */
package app.onboarding

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.EaseInOutSine
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.animation.core.tween
import app.affirmation2.PlannedItem
import app.affirmation2.AffirmationPlanner.quote
import app.coherence.CoherentAffirmation
import app.coherence.Priority
import app.journey3.Affirmation
import app.journey3.AffirmationExposureAggregate
import app.journey3.CrrfCycle
import app.journey3.SegmentPlacement
import app.journey3.UserAffirmation
import app.journey3.UserRecording
import app.journey3.VoiceStatus
import app.recording.ui.AffirmationListItem
import kotlinx.serialization.json.JsonBuilder

class `SwitchFunction1`(
    val kind: Int,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Integer division truncates toward zero, so 7 gives -7 / 2 = -3.
            0 -> -(p1 as Int) / 2
            // Because + binds tighter than infix togetherWith, the fade and the 0.95 scale enter
            // together over 300 ms against a 200 ms fade out.
            1 -> fadeIn(animationSpec = tween(300)) + scaleIn(animationSpec = tween(300), initialScale = 0.95f) togetherWith fadeOut(animationSpec = tween(200))
            2 -> {
                // Serializes the planned item as a JSON object with a quoted bonus theme key
                val item: PlannedItem = p1 as PlannedItem
                // The slugs are joined with pipes before quoting, so collection a and chip b give
                // the key bonus|a|b.
                val theme = quote("bonus|${item.collectionSlug}|${item.chipSlug}")
                "{\"id\":${quote(item.affirmationId)},\"text\":${quote(item.text)},\"theme\":$theme}"
            }
            3 -> {
                // Kinds 3 and 6 both format an entry as key=value.
                val v: Map.Entry<*, *> = p1 as Map.Entry<*, *>
                "${v.key}=${v.value}"
            }
            // Changes the builder in place, as a Json configuration block does, and returns Unit.
            4 -> {
                val builder: JsonBuilder = p1 as JsonBuilder
                builder.ignoreUnknownKeys = true
                builder.isLenient = true
                Unit
            }
            // Kinds 5, 11 and 18 ignore the value after the cast and return true, false and 1
            // respectively.
            5 -> {
                val v: Affirmation = p1 as Affirmation
                true
            }
            6 -> {
                val v: Map.Entry<*, *> = p1 as Map.Entry<*, *>
                "${v.key}=${v.value}"
            }
            7 -> {
                val it: Affirmation = p1 as Affirmation
                it.id
            }
            // True only for entries whose value is in the EMERGENCE phase.
            8 -> {
                val v: Map.Entry<*, CoherentAffirmation> = p1 as Map.Entry<*, CoherentAffirmation>
                v.value.phase == Priority.EMERGENCE
            }
            9 -> {
                val v: Map.Entry<String, *> = p1 as Map.Entry<String, *>
                v.key
            }
            // %+.1f always prints a sign and one decimal, so key gain with value 3.0 gives
            // gain=+3.0dB. A non-numeric value makes format throw.
            10 -> {
                val v: Map.Entry<*, *> = p1 as Map.Entry<*, *>
                "${v.key}=%+.1fdB".format(v.value)
            }
            11 -> {
                p1 as SegmentPlacement
                false
            }
            12 -> {
                val it: UserRecording = p1 as UserRecording
                it.kind == "affirmation"
            }
            13 -> {
                val it: UserRecording = p1 as UserRecording
                it.overrideActive
            }
            14 -> {
                // Pairs the affirmation id with its recording when both id and file path are present
                val v: UserRecording = p1 as UserRecording
                // Gives null when the id is null or blank or the path is blank, e.g. id a1 with an
                // empty path.
                v.affirmationId
                    ?.takeIf { !it.isBlank() }
                    ?.takeIf { !v.filePath.isBlank() }
                    ?.let { it to v }
            }
            15 -> !(p1 as UserAffirmation).isActive
            16 -> (p1 as UserAffirmation).id
            17 -> {
                val it: AffirmationExposureAggregate = p1 as AffirmationExposureAggregate
                // Null when lastConsciousHeardAt is null; otherwise the pair of the affirmation id
                // and that time.
                it.lastConsciousHeardAt
                    ?.let { lastConsciousHeardAt ->
                        (it.affirmationId to lastConsciousHeardAt)
                    }
            }
            18 -> {
                p1 as CrrfCycle
                1
            }
            // Wraps the text in double quotes as it is, so abc becomes "abc".
            19 -> "\"" + (p1 as String) + "\""
            20 -> (p1 as VoiceStatus).voice.name + ""
            21 -> {
                val config: KeyframesSpec.KeyframesSpecConfig<Float> = p1 as KeyframesSpec.KeyframesSpecConfig<Float>
                // With the duration set to 3000, the last keyframe lands at the end. The scale
                // runs 1, 1.06, 1, 0.94, 1, one step every 750 ms, each step eased by a sine
                // curve.
                config.durationMillis = 3_000
                with(config) {
                    1f at 0 using EaseInOutSine
                    1.06f at 750 using EaseInOutSine
                    1f at 1_500 using EaseInOutSine
                    0.94f at 2_250 using EaseInOutSine
                    1f at 3_000 using EaseInOutSine
                }
                Unit
            }
            22 -> fadeIn(animationSpec = tween(400)) togetherWith fadeOut(animationSpec = tween(400))
            // These use the default specs: enter grows from half size while exit grows to 1.5
            // times, each with a fade.
            23 -> scaleIn(initialScale = 0.5f) + fadeIn() togetherWith scaleOut(targetScale = 1.5f) + fadeOut()
            24 -> (p1 as AffirmationListItem).categorySlug
            25 -> (p1 as AffirmationListItem).text
            // Kinds 26 and 27 give an iterator over an Iterable or a Sequence.
            26 -> (p1 as Iterable<*>).iterator()
            27 -> (p1 as Sequence<*>).iterator()
            // Returns the argument unchanged. Any kind outside 0 to 28, negative ones included,
            // falls to the null test below.
            28 -> p1
            else -> p1 == null
        }
    }
}
