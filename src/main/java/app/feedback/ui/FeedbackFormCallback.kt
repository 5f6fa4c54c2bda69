package app.feedback.ui

import com.dalsatro.app.feedback.HelpFeedbackViewModel

/** Forwards a selected bug category to [viewModel]. */
fun onBugCategorySelected(viewModel: HelpFeedbackViewModel): (BugCategory) -> Unit = {
    viewModel.selectBugCategory(it)
}

/** Forwards an edited bug description to [viewModel]. */
fun onBugDescriptionChanged(viewModel: HelpFeedbackViewModel): (String) -> Unit = {
    viewModel.updateBugDescription(it)
}

/** Forwards the include-diagnostics choice to [viewModel]. */
fun onIncludeDiagnosticsToggled(viewModel: HelpFeedbackViewModel): (Boolean) -> Unit = {
    viewModel.toggleIncludeDiagnostics(it)
}
