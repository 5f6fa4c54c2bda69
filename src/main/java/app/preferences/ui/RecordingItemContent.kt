/*
 * Emits one lazy-list row per recording, with labels looked up by affirmation id, the focused row
 * marked, and taps routed to the view model or to the shared expanded-menu state.
 */
package app.preferences.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.journey3.UserRecording
import com.dalsatro.app.preferences.MyRecordingsViewModel

private fun LazyListScope.RecordingItemContent(
    recordings: List<UserRecording>,
    focusedRecordingId: State<String?>,
    viewModel: MyRecordingsViewModel,
    primaryLabels: State<Map<String, String>>,
    secondaryLabels: State<Map<String, String>>,
    expandedMenuId: MutableState<String?>
) = items(recordings) { recording ->
    val primaryLabel = recording.affirmationId?.let { primaryLabels.value[it] }
    // A recording with no affirmationId, or with an id missing from the map, gets a null label.
    val secondaryLabel = recording.affirmationId?.let { secondaryLabels.value[it] }
    val isFocused = recording.recordingId == focusedRecordingId.value

    // The menu toggle keeps at most one menu open: tapping the open item's menu sets null, while
    // tapping another item's menu moves the open id to that item.
    RecordingListItem(
        recording = recording,
        primaryLabel = primaryLabel,
        secondaryLabel = secondaryLabel,
        isFocused = isFocused,
        onClick = { viewModel.setFocusedRecording(recording.recordingId) },
        onCtaPress = { action -> viewModel.onRecordingAction(recording, action) },
        onMenuAction = {
            expandedMenuId.value =
                if (expandedMenuId.value == recording.recordingId) null else recording.recordingId
        }
    )
}
