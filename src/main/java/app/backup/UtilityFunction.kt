/*
 * A stateless function object whose lambdaId picks one of many small helpers: Json builder
 * settings, file filters, byte-to-hex formatting, checksum line formatting, string tweaks and
 * field extractors. Nothing is captured, so each result depends only on p. The caller must pass
 * the argument type the chosen id casts to, and every unlisted id reaches the else branch, which
 * treats p as a UserAffirmation.
 */
package app.backup

import app.flow.isAudioFile
import app.files.FileNameRules
import app.journey3.UserAffirmation
import app.journey3.Perspective
import app.content.UnlockEntry
import app.quickplay.InstantPlayBedOption
import app.backgroundmusic.BackgroundMusicTrackWithStatus
import java.io.File
import java.util.Locale
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlin.jvm.functions.Function1

/** Utility function/predicate; lambdaId selects the implementation. */
class UtilityFunction(
    val lambdaId: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? {
        when (lambdaId) {
            0 -> {
                val Json = p as kotlinx.serialization.json.JsonBuilder
                // Output is indented, default-valued properties are written, and unknown keys are
                // skipped on decode.
                Json.prettyPrint = true
                Json.encodeDefaults = true
                Json.ignoreUnknownKeys = true
                return Unit
            }
            1 -> {
                val it = p as File
                return it.isFile
            }
            2 -> {
                val forEachFile = p as File
                // Keeps regular files except one named exactly checksums.sha256; directories fail
                // isFile.
                return (forEachFile.isFile && forEachFile.name != "checksums.sha256")
            }
            3 -> {
                val it = p as File
                // Suffix checks are case-sensitive, so "A.M4A" is rejected while "a.ogg.enc" is
                // accepted.
                return it.isFile && (it.name.endsWith(".m4a") || it.name.endsWith(".m4a.enc") || it.name.endsWith(".ogg") || it.name.endsWith(".ogg.enc"))
            }
            4 -> {
                val it = p as Byte
                // The %02x pattern gives two lowercase hex digits, and a negative Byte is shown as
                // its unsigned value, so -1 gives "ff" and 10 gives "0a".
                return String.format("%02x", it)
            }
            5 -> {
                val it = p as Map.Entry<*, *>
                // Value, two spaces, then key, the sha256sum line layout; an entry "a.txt" to
                // "abc" gives "abc  a.txt".
                return "${it.value}  ${it.key}"
            }
            6 -> {
                val it = p as File
                return it.isFile
            }
            7 -> {
                val it = p as File
                return (it.isFile)
            }
            8 -> {
                val it = p as String
                // Wraps the text in backticks, so id becomes `id`.
                return "`" + it + "`"
            }
            9 -> {
                val Json = p as kotlinx.serialization.json.JsonBuilder
                Json.ignoreUnknownKeys = true
                // Default-valued and null properties are left out on encode, and unknown keys are
                // skipped on decode.
                Json.encodeDefaults = false
                Json.explicitNulls = false
                return Unit
            }
            10 -> {
                val it = p as Byte
                return String.format("%02x", it)
            }
            11 -> {
                val it = p as UnlockEntry
                return it.contentId
            }
            12 -> {
                val it = p as UnlockEntry
                return it.contentId
            }
            13 -> {
                val Json = p as kotlinx.serialization.json.JsonBuilder
                Json.ignoreUnknownKeys = true
                // Lenient parsing also accepts loosely formatted input such as unquoted strings.
                Json.isLenient = true
                Json.encodeDefaults = true
                return Unit
            }
            14 -> {
                val it = p as String
                return Unit
            }
            15 -> {
                val it = p as String
                // first() throws on an empty string; Locale.ROOT keeps the result independent of
                // the device locale, so "calm" gives "C".
                return it.first().toString().uppercase(Locale.ROOT)
            }
            16 -> {
                val it = p as InstantPlayBedOption
                return it.label
            }
            17 -> {
                val it = p as BackgroundMusicTrackWithStatus
                return it.track.trackId
            }
            18 -> {
                val it = p as File
                return it.isFile
            }
            19 -> {
                val forEachFile = p as File
                // A file passes only when it is regular and its name satisfies
                // FileNameRules.matches.
                return (forEachFile.isFile && FileNameRules.matches(forEachFile.name))
            }
            20 -> {
                val it = p as File
                return isAudioFile(it.name)
            }
            21 -> {
                val it = p as File
                return (it.isFile)
            }
            22 -> {
                val it = p as File
                return (it.isFile)
            }
            23 -> {
                val it = p as File
                return (it.isFile)
            }
            24 -> {
                val it = p as File
                return it.isFile
            }
            25 -> {
                val Json = p as ClassSerialDescriptorBuilder
                // The builder is left untouched, so no elements are added to the descriptor.
                return Unit
            }
            26 -> {
                val it = p as Byte
                return String.format("%02x", it)
            }
            27 -> {
                // Returns the string unchanged; any non-String argument fails the cast.
                return p as String
            }
            28 -> {
                val it = p as String
                return it.trim()
            }
            else -> {
                val affirmation = p as UserAffirmation
                // Keeps first-person affirmations unless the id ends in "_you", so an
                // I-perspective entry with id "calm_you" is rejected.
                return affirmation.perspective == Perspective.I && !affirmation.id.endsWith("_you")
            }
        }
    }
}
