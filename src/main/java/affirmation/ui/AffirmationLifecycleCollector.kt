/*
 * Runs the event collector while the fragment is at least STARTED, cancelling it on stop and
 * restarting it on the next start.
 */
package affirmation.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dalsatro.app.affirmation.MyAffirmationsListFragment

internal suspend fun AffirmationLifecycleCollector(fragment: MyAffirmationsListFragment) {
    fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
        AffirmationEventCollector(fragment)
    }
}
