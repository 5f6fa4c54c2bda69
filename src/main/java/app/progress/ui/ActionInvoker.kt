package app.progress.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.core.AppHelpers
import app.feedback.ui.BugCategory
import app.flow.StorageSlot
import app.quickplay.WorkingProgress
import app.ui.model.HrtfMode
import app.ui.model.RecordAffirmation
import app.ui.model.RecordingPromptDisplay
import app.ui.model.SetHrtfMode
import app.ui.model.TapEvent
import app.ui.model.VoicePreviewUiModel
import app.ui.model.WhatsNextSuggestion
import app.ui.model.WhatsNextTapped
import app.ui2.NavItem
import com.dalsatro.app.quickplay.QuickPlayActivity
import java.util.regex.Pattern

/**
 * Runs one of several captured actions; [kind] selects which one and
 * [first] / [second] hold the values it captured.
 */
class ActionInvoker(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : () -> Any? {
    /**
     * Kind 17 stores depth as first and handler as second, which is the order branch 17 reads them
     * in.
     */
    constructor(handler: MutableState<*>, depth: MutableIntState) : this(17, depth, handler)

    override fun invoke(): Any? {
        // Each kind expects fixed types in first and second; a mismatched pair throws
        // ClassCastException. Any kind without its own branch falls to the else branch.
        when (kind) {
            0 -> {
                (second as MutableState<StorageSlot>).value = first as StorageSlot
            }
            1 -> {
                val activity = first as QuickPlayActivity
                // An export already in flight or still working is left alone, so a repeated tap
                // does not launch a second export.
                if (!activity.exportInFlight.get()) {
                    val uiState = activity.exportProgress.value
                    if (!(uiState is WorkingProgress)) {
                        val journeyName = second as String
                        // Strip characters that are not safe in a file name
                        val name = Pattern.compile("[^A-Za-z0-9 _-]").matcher(journeyName).replaceAll("").trim()
                        // Example: "My Trip #2!" becomes "My Trip 2.wav". A name with nothing
                        // left, such as "!!!", becomes "Instant Play.wav".
                        activity.exportBlend.launch((if (name.isBlank()) "Instant Play" else name) + ".wav", null)
                    }
                }
            }
            // Clears the held value and sets the int state to -1 together.
            17 -> {
                (second as MutableState<Any?>).value = null
                (first as MutableIntState).intValue = -1
            }
            18 -> {
                (first as (BugCategory) -> Unit).invoke(second as BugCategory)
            }
            21 -> {
                (first as (String) -> Unit).invoke((second as NavItem).route)
            }
            // The callback runs before the phones page opens.
            25 -> {
                (first as (TapEvent) -> Unit).invoke(TapEvent.PhoneAdSnoozed)
                AppHelpers.openPhonesPage(second as Context)
            }
            26 -> {
                (first as (String) -> Unit).invoke((second as VoicePreviewUiModel).voiceId)
            }
            27 -> {
                (first as (WhatsNextTapped) -> Unit).invoke(WhatsNextTapped((second as WhatsNextSuggestion).kind))
            }
            28 -> {
                (first as (RecordAffirmation) -> Unit).invoke(RecordAffirmation((second as RecordingPromptDisplay).affirmationId))
            }
            else -> {
                (first as (SetHrtfMode) -> Unit).invoke(SetHrtfMode(second as HrtfMode))
            }
        }
        // Branches end here and yield Unit.
        return Unit
    }

}
