/*
 * Restarts the fragment's collection-slug observation each time its view reaches started and
 * cancels it below that state.
 */
package app.recording2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dalsatro.app.preferences.MyContentFragment

class CollectWhileStarted(private val fragment: MyContentFragment) {

    suspend fun collect() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            ObserveCollectionSlug(fragment).observe()
        }
    }
}
