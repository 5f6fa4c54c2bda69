/*
 * Applies a pipeline health banner update to the player view model. Non-null text shows the
 * banner, and null clears it.
 */
package app.journey.ui

import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel

internal class PipelineHealthBannerUpdater(
    private val viewModel: DynamicPlayerViewModel,
) : suspend (String?) -> Unit {
    override suspend fun invoke(bannerText: String?) {
        if (bannerText != null) {
            viewModel.lastPipelineHealthBannerText = bannerText
            // The banner gets a hide deadline 60,000 ms after the current wall-clock time, and any
            // earlier dismissal is reset so the new text is visible.
            viewModel.pipelineHealthBannerHideAfterWallMs = System.currentTimeMillis() + 60_000L
            viewModel.userDismissedPipelineHealthBanner = false
            viewModel._uiState.value =
                viewModel._uiState.value.copy(pipelineHealthBannerText = bannerText)
        } else if (viewModel._uiState.value.pipelineHealthBannerText == viewModel.lastPipelineHealthBannerText) {
            // The banner is cleared only while the shown text still equals
            // lastPipelineHealthBannerText, so other banner text stays in place.
            viewModel._uiState.value =
                viewModel._uiState.value.copy(pipelineHealthBannerText = null)
            viewModel.lastPipelineHealthBannerText = null
        }
    }
}
