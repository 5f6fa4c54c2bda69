/*
 * Collects the view model's selected collection slug into an ActionCollector built with the
 * fragment, suspending for as long as collection runs.
 */
package app.recording2

import app.social.attestation.ActionCollector
import com.dalsatro.app.preferences.MyContentFragment

class ObserveCollectionSlug(private val fragment: MyContentFragment) {

    suspend fun observe() {
        fragment.viewModel.selectedCollectionSlug.collect(ActionCollector(fragment, 8))
    }
}
