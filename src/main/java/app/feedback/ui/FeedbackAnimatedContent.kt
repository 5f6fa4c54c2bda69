/*
 * Shows the general feedback form beneath a spacer and wires each form callback to the view model.
 * The state is read from the supplied State during composition, so a change to it recomposes the
 * form.
 */
package app.feedback.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.theme.AppDimens
import com.dalsatro.app.feedback.HelpFeedbackViewModel

internal class FeedbackAnimatedContent(
    private val viewModel: HelpFeedbackViewModel,
    private val uiState: State<HelpFeedbackUiState>,
) {
    @Composable
    fun AnimatedVisibilityScope.Content() {
        Spacer(Modifier.height(AppDimens.spacingM))
        // The sentiment and message setters are passed as function references, and the other
        // actions are lambdas that call view model methods taking no arguments.
        FeedbackScreens.GeneralFeedbackForm(
            uiState = uiState.value,
            onSentimentChange = viewModel::setFeedbackSentiment,
            onMessageChange = viewModel::setFeedbackMessage,
            onSubmit = { viewModel.submitFeedback() },
            onReset = { viewModel.resetFeedback() },
            onLeaveTrustpilotReview = { viewModel.leaveTrustpilotReview() },
        )
    }
}
