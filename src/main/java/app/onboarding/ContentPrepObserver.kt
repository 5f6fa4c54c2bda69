/*
 * Watches WorkManager for the current content-prep session and drives the view model's prep state
 * from it. Download and install work is read under both session-suffixed and plain tags, reduced
 * to one pair by ContentStateCombiner, then joined with the session's audio warmup work through
 * ContentPrepStateMapper and handed to ContentPrepStateCollector.
 */
package app.onboarding

import app.collectors.ContentPrepStateCollector
import app.prep.ContentPrepStateMapper
import com.dalsatro.app.features.onboarding.OnboardingWizardViewModel
import kotlinx.coroutines.flow.combine

/**
 * Combines the per-session and global download/install work infos with the
 * audio warmup work infos and collects the result.
 */
class ContentPrepObserver(private val viewModel: OnboardingWizardViewModel) {
    suspend operator fun invoke() {
        val sessionDownloads = viewModel.workManager.getWorkInfosByTagFlow("bundle_download_" + viewModel.contentPrepSessionId)
        val sessionInstalls = viewModel.workManager.getWorkInfosByTagFlow("bundle_install_" + viewModel.contentPrepSessionId)
        val globalDownloads = viewModel.workManager.getWorkInfosByTagFlow("bundle_download")
        val globalInstalls = viewModel.workManager.getWorkInfosByTagFlow("bundle_install")
        val workInfos = combine(
            sessionDownloads,
            sessionInstalls,
            globalDownloads,
            globalInstalls,
            ContentStateCombiner(viewModel, 0),
        )
        val warmupInfos = viewModel.workManager.getWorkInfosByTagFlow("audio_warmup_" + viewModel.contentPrepSessionId)
        // collect returns only when the combined flow completes; until then each new emission from
        // any of the tag flows reaches the collector.
        combine(workInfos, warmupInfos, ContentPrepStateMapper(viewModel))
            .collect(ContentPrepStateCollector(viewModel))
    }
}
