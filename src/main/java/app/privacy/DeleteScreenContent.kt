/*
 * Lays out the delete-data screen as one lazily built scrolling list, passing the summary text to
 * the summary card, the engine flag and delete callback to the consent row, and onBack to the back
 * button.
 */
package app.privacy

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable

@Composable
fun DeleteScreenContent(
    title: String,
    subtitle: String,
    details: List<String>,
    isInstantPlayEngineOn: Boolean,
    onDeleteData: (hasApproved: Boolean) -> Unit,
    onBack: () -> Unit,
) {
    LazyColumn {
        item { DeleteScreenHeader() }
        item { DeleteScreenIntro() }
        item { DeleteScreenScope() }
        item { DeletionSummaryCard(title, subtitle, details) }
        item { DeleteConsentRow(isInstantPlayEngineOn, onDeleteData) }
        item { DeleteScreenNotice() }
        item { DeleteScreenBackButton(onBack) }
        item { DeleteScreenFooter() }
    }
}
