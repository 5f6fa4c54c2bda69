/*
 * Serves many small UI and file callbacks from one function class: kind picks a branch, the
 * argument is cast to that branch's type, and the branch's value is returned. Branches cover a
 * Compose screen transition, accessibility semantics with translated labels, graphics-layer
 * scaling, sort keys for recordings and segment placements, and file checks done through worker
 * helpers. Passing the wrong argument type for a kind makes the cast throw. Any kind not listed
 * falls to the regex-group branch.
 */
package app.preferences.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import app.alarm.ui.SwitchLambda
import app.audio.spatial.PlacementLayout
import app.i18n.CatalogLoader
import app.journey3.SegmentPlacement
import app.journey3.UserRecording
import app.util2.AppHelpers
import com.dalsatro.app.workers.JourneyDownloadWorker
import com.dalsatro.app.workers.RecordingFileCleanupWorker
import java.io.File
import java.util.Locale

internal class UiCallbackDispatch(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // Offsets use the full content width, so a 300-pixel-wide screen enters from x=300
                // and the old one leaves toward x=-300, with both fading.
                p1 as AnimatedContentTransitionScope<*>
                (slideInHorizontally(initialOffsetX = { it }) + fadeIn()) togetherWith
                    (slideOutHorizontally(targetOffsetX = { -it }) + fadeOut())
            }
            1 -> -(p1 as Int)
            // Locale.ROOT keeps the result the same on every device locale, including Turkish,
            // which has its own dotted and dotless i rules.
            2 -> (p1 as SwitchLambda).value.lowercase(Locale.ROOT)
            3 -> (p1 as UserRecording).id
            4 -> {
                (p1 as SemanticsPropertyReceiver).contentDescription = CatalogLoader.translate("Toggle noise gate")
                Unit
            }
            5 -> {
                (p1 as SemanticsPropertyReceiver).contentDescription = CatalogLoader.translate("Noise gate threshold")
                Unit
            }
            6 -> {
                (p1 as SemanticsPropertyReceiver).liveRegion = LiveRegionMode.Assertive
                Unit
            }
            7 -> {
                (p1 as SemanticsPropertyReceiver).contentDescription = CatalogLoader.translate("Save recording")
                Unit
            }
            8 -> {
                (p1 as SemanticsPropertyReceiver).liveRegion = LiveRegionMode.Polite
                Unit
            }
            9 -> {
                (p1 as SemanticsPropertyReceiver).liveRegion = LiveRegionMode.Polite
                Unit
            }
            10 -> {
                (p1 as SemanticsPropertyReceiver).contentDescription = CatalogLoader.translate("Waveform with trim markers")
                Unit
            }
            11 -> {
                (p1 as SemanticsPropertyReceiver).contentDescription = CatalogLoader.translate("Volume gain slider")
                Unit
            }
            12 -> {
                (p1 as SemanticsPropertyReceiver).contentDescription = CatalogLoader.translate("Zoomable waveform, pinch to zoom")
                Unit
            }
            13 -> JourneyDownloadWorker.toHexByte(p1 as Byte)
            14 -> RecordingFileCleanupWorker.isRecordingFile(p1 as File)
            15 -> RecordingFileCleanupWorker.fileExists(p1 as File)
            16 -> RecordingFileCleanupWorker.normalizedName(p1 as File)
            17 -> {
                val scope = p1 as GraphicsLayerScope
                // Shrinks the layer to 82% around its transform origin without changing its
                // measured layout size.
                scope.scaleX = 0.82f
                scope.scaleY = 0.82f
                Unit
            }
            18 -> (p1 as UserRecording).id
            // Scales by 10 before rounding, so 1.26 becomes 12.6 before it is turned into an Int
            // and then text.
            19 -> AppHelpers.roundFloatToInt((p1 as Float) * 10f).toString()
            // Sort rank of the placement's layer
            20 -> when ((p1 as SegmentPlacement).layer.ordinal) {
                // Ordinal 8 sorts first, then 5, 3, 6, 4, 7; every other ordinal shares rank 10
                // and sorts last.
                3 -> 2
                4 -> 4
                5 -> 1
                6 -> 3
                7 -> 5
                8 -> 0
                else -> 10
            }
            21 -> (p1 as SegmentPlacement).startMs
            22 -> PlacementLayout.placementKey(p1 as SegmentPlacement)
            // Sort rank of the placement's layer
            23 -> when ((p1 as SegmentPlacement).layer.ordinal) {
                // Same table as kind 20, e.g. ordinal 5 gets rank 1.
                3 -> 2
                4 -> 4
                5 -> 1
                6 -> 3
                7 -> 5
                8 -> 0
                else -> 10
            }
            24 -> (p1 as SegmentPlacement).startMs
            25 -> PlacementLayout.placementKey(p1 as SegmentPlacement)
            // False for directories and for paths that do not exist.
            26 -> (p1 as File).isFile
            27 -> (p1 as File).name
            // Turns "Intro" into "• Intro"; the fallback kind takes a MatchResult and returns its
            // first capture group, throwing if the pattern has none.
            28 -> "\u2022 ${p1 as String}"
            else -> ((p1 as MatchResult).groupValues as List<*>).get(1) as String
        }
    }
}
