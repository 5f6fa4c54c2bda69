/*
 * Renders one of four My Content sections, chosen by a fixed integer and fed by one shared State
 * whose value is cast to whatever type that section needs. Callbacks are built from the view model
 * and remembered with it as the key, so they survive recomposition until the view model instance
 * changes.
 */
package app.preferences.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.remember
import app.billing.SubscriptionTier
import com.dalsatro.app.preferences.MyContentViewModel

/** Item content of the My Content list; [kind] selects which section is shown. */
class MyContentItemLambda(val viewModel: MyContentViewModel, val state: androidx.compose.runtime.State<*>, val kind: Int) {
    @androidx.compose.runtime.Composable
    operator fun invoke(scope: LazyItemScope) {
        // The cast must match kind: 0 and any value other than 1 or 2 expect a List, 1 a
        // SubscriptionTier and 2 a Number. A mismatch throws ClassCastException during
        // composition.
        when (kind) {
            // Only the list's size reaches the banner, so a three-element list shows a count of 3.
            0 -> app.preferences.ui.MyContentScreen.UnderExposedBanner(remember(viewModel) { app.recording2.SettingsSource(viewModel, 3) }, (state.value as List<*>).size)
            1 -> app.preferences.ui.MyContentScreen.UpgradeCtaBanner(state.value as SubscriptionTier, remember(viewModel) { app.recording2.SettingsSource(viewModel, 4) })
            2 -> app.ui.collection.RecordingHubSection.RecordingHubSection(
                totalCount = (state.value as Number).toInt(),
                onBrowseRecordings = remember(viewModel) { app.recording2.SettingsSource(viewModel, 5) },
                onRecordNew = remember(viewModel) { app.recording2.SettingsSource(viewModel, 6) }
            )
            else -> app.ui.collection.RecordingHubSection.RecordingsListSection(
                entries = state.value as List<*>,
                onRecordedMessage = viewModel::navigateToRecordings,
                onContentAction = remember(viewModel) { app.recording2.ContentActionHandler(viewModel, 10) },
                onImportMp3 = viewModel::navigateToRecordOverExisting
            )
        }
    }
}
