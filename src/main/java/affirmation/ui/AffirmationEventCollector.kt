/*
 * Collects the fragment's view-model events and passes each to handleEvent, suspending while
 * collecting.
 */
package affirmation.ui

import com.dalsatro.app.affirmation.MyAffirmationsListFragment

internal suspend fun AffirmationEventCollector(fragment: MyAffirmationsListFragment) {
    fragment.viewModel.events.collect { event -> fragment.handleEvent(event) }
}
