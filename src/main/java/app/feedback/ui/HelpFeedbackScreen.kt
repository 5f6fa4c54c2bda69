/*
 * Renders the help screen from the view model's uiState flow. HelpFeedbackScreen collects the
 * state, picks the starting tab and hands the view model and state to one of two private forms.
 * The forms hold no state of their own: every chip, field, switch and button calls a view model
 * method, and the next emitted state redraws them. Each form replaces itself with a confirmation
 * once its submitted flag is set.
 */
package app.feedback.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.i18n.CatalogLoader
import app.theme.AppColors
import app.theme.AppDimens
import com.dalsatro.app.feedback.HelpFeedbackViewModel

/**
 * Help & Feedback: a bug report tab and a feedback tab over the same view model, with the email
 * support card below both. [openFeedback] opens on the feedback tab ([openBug], the default, on
 * the bug tab); [bugCategory] (a BugCategory key such as "crash") is picked once when given.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HelpFeedbackScreen(
    viewModel: HelpFeedbackViewModel,
    onBack: () -> Unit,
    onEmailSupport: () -> Unit,
    openBug: Boolean,
    openFeedback: Boolean,
    bugCategory: String?,
) {
    // Kept as a State: BugReportForm and DiagnosticsCardContent receive the State itself, while
    // FeedbackForm gets one snapshot of its value.
    val uiState = viewModel.uiState.collectAsState()
    // Keyed on bugCategory, so the pick runs on first composition and again only when the argument
    // changes. A later chip tap is therefore not undone by recomposition.
    LaunchedEffect(bugCategory) {
        // A null or unknown key matches no entry and leaves the view model's category unchanged;
        // for example, "audio" selects AUDIO.
        BugCategory.entries.firstOrNull { it.key == bugCategory }?.let(viewModel::selectBugCategory)
    }
    // The feedback tab (1) is chosen only when openFeedback is true and openBug is false; both
    // true or both false give the bug tab (0). rememberSaveable has no keys, so the user's choice
    // survives recreation and later flag changes do not move the tab.
    var tab by rememberSaveable { mutableIntStateOf(if (openFeedback && !openBug) 1 else 0) }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(CatalogLoader.translate("Help & Feedback")) },
                navigationIcon = { IconButton(onClick = onBack) { HelpFeedbackBackIconLambda.INSTANCE.invoke(currentComposer, 0) } },
            )
        },
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(AppDimens.spacingM),
        ) {
            // Indices 0 and 1 must match the start-tab value above and the test on tab below.
            TabRow(selectedTabIndex = tab) {
                Tab(selected = tab == 0, onClick = { tab = 0 }, text = { Text(CatalogLoader.translate("Report a bug")) })
                Tab(selected = tab == 1, onClick = { tab = 1 }, text = { Text(CatalogLoader.translate("Feedback")) })
            }
            Column(
                modifier = Modifier.padding(horizontal = AppDimens.paddingMedium),
                verticalArrangement = Arrangement.spacedBy(AppDimens.spacingM),
            ) {
                // Only the chosen form is composed. Its typed text lives in the view model state,
                // so switching tabs keeps it.
                if (tab == 0) BugReportForm(viewModel, uiState) else FeedbackForm(viewModel, uiState.value)
                // Placed after the form inside the same padded column, so the support card shows
                // under either tab.
                Card(modifier = Modifier.fillMaxWidth()) {
                    with(EmailSupportCard(onEmailSupport)) { Content() }
                }
            }
        }
    }
}

/** Category, description, diagnostics and the send button; the thank-you row once it was sent. */
@Composable
private fun BugReportForm(viewModel: HelpFeedbackViewModel, uiState: State<HelpFeedbackUiState>) {
    val state = uiState.value
    // After a sent report, the thank-you content replaces the whole form, diagnostics card and
    // button included; the return skips everything below.
    if (state.isSubmitted) {
        ThankYouContent(viewModel)
        return
    }
    Row(horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingS), modifier = Modifier.fillMaxWidth()) {
        // One chip per BugCategory in declaration order. Chips show only the emoji; the selected
        // category's label appears in the text under the row.
        BugCategory.entries.forEach { category ->
            FilterChip(
                selected = state.bugCategory == category,
                onClick = { viewModel.selectBugCategory(category) },
                label = { Text(category.emoji) },
            )
        }
    }
    Text(CatalogLoader.translate(state.bugCategory.label), style = MaterialTheme.typography.bodyMedium, color = AppColors.textSecondary)
    // Each keystroke goes to updateBugDescription, and the field shows whatever state comes back,
    // so the view model owns the text.
    OutlinedTextField(
        value = state.bugDescription,
        onValueChange = viewModel::updateBugDescription,
        modifier = Modifier.fillMaxWidth(),
        label = { Text(CatalogLoader.translate("What happened?")) },
        minLines = 3,
    )
    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
        Text(CatalogLoader.translate("Include diagnostics"), modifier = Modifier.weight(1f), color = AppColors.textPrimary)
        // Passes the new checked value to the view model; the switch moves only when the emitted
        // state changes.
        Switch(checked = state.includeDiagnostics, onCheckedChange = viewModel::toggleIncludeDiagnostics)
    }
    // Composed whether or not diagnostics are included; DiagnosticsCardContent reads the State by
    // itself.
    Card(modifier = Modifier.fillMaxWidth()) { DiagnosticsCardContent(viewModel, uiState) }
    state.submitError?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
    // Disabled while a send is in flight, which blocks a second submit, and while the description
    // is empty or whitespace only; for example, "  " keeps it disabled.
    Button(
        onClick = viewModel::submitBugReport,
        enabled = !state.isSubmitting && state.bugDescription.isNotBlank(),
        modifier = Modifier.fillMaxWidth(),
    ) { BugReportSubmitButtonContent(state) }
}

/** How the app feels (thumbs up or down), an optional message and the send button. */
@Composable
private fun FeedbackForm(viewModel: HelpFeedbackViewModel, state: HelpFeedbackUiState) {
    // Once feedbackSubmitted is set, only the thanks row shows. OK calls
    // dismissFeedbackConfirmation, and the form comes back only when the state says it is no
    // longer submitted.
    if (state.feedbackSubmitted) {
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
            Text(CatalogLoader.translate("Thanks for your feedback!"), modifier = Modifier.weight(1f), color = AppColors.primary)
            TextButton(onClick = viewModel::dismissFeedbackConfirmation) { Text(CatalogLoader.translate("OK")) }
        }
        return
    }
    // The chips write the fixed strings thumbs_up and thumbs_down, and selection is read back by
    // comparing with the same strings, so both sides must stay identical.
    Row(horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingS)) {
        FilterChip(
            selected = state.feedbackSentiment == "thumbs_up",
            onClick = { viewModel.setFeedbackSentiment("thumbs_up") },
            label = { Text("\ud83d\udc4d " + CatalogLoader.translate("I like it")) },
        )
        FilterChip(
            selected = state.feedbackSentiment == "thumbs_down",
            onClick = { viewModel.setFeedbackSentiment("thumbs_down") },
            label = { Text("\ud83d\udc4e " + CatalogLoader.translate("Needs work")) },
        )
    }
    // The message is optional; the send button below does not depend on it.
    OutlinedTextField(
        value = state.feedbackMessage,
        onValueChange = viewModel::setFeedbackMessage,
        modifier = Modifier.fillMaxWidth(),
        label = { Text(CatalogLoader.translate("Tell us more (optional)")) },
        minLines = 3,
    )
    state.feedbackSubmitError?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
    // Enabled only with a sentiment chosen and no send in flight; a blank sentiment keeps it
    // disabled.
    Button(
        onClick = viewModel::submitFeedback,
        enabled = !state.isFeedbackSubmitting && state.feedbackSentiment.isNotBlank(),
        modifier = Modifier.fillMaxWidth(),
    ) { SendButtonContent(state) }
}
