package app.feedback.ui

import androidx.compose.runtime.Composable
import app.theme.AppTheme
import com.dalsatro.app.feedback.HelpFeedbackFragment

/**
 * Themed host for [HelpFeedbackScreen]; [type] selects whether the bug or the feedback form is shown.
 */
@Composable
fun HelpFeedbackScreenContent(fragment: HelpFeedbackFragment, initialTab: String?, bugCategory: String?) {
    // Always light, whatever the system dark-mode setting.
    AppTheme(darkTheme = false) {
        val viewModel = fragment.viewModel
        // initialTab is matched exactly and case-sensitively. Any other value passes false for both
        // flags.
        HelpFeedbackScreen(
            viewModel,
            { fragment.navigateBack() },
            { fragment.sendSupportEmail() },
            initialTab == "bug",
            initialTab == "feedback",
            bugCategory,
        )
    }
}
