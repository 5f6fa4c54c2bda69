/*
 * Collects the fragment view model's events into an ActionCollector built from the fragment and
 * 12, suspending while that collection runs.
 */
package app.ui.compose

import app.social.attestation.ActionCollector
import com.dalsatro.app.fragments.MyAffirmationsPlayerFragment
import kotlinx.coroutines.CoroutineScope

class MyAffirmationsEventCollector(val fragment: MyAffirmationsPlayerFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.events.collect(ActionCollector(fragment, 12))
    }
}
