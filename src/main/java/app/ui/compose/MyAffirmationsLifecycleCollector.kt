/*
 * Runs MyAffirmationsEventCollector each time the fragment reaches STARTED and cancels it when the
 * fragment drops below that, so events are gathered only while started.
 */
package app.ui.compose

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dalsatro.app.fragments.MyAffirmationsPlayerFragment
import kotlinx.coroutines.CoroutineScope

class MyAffirmationsLifecycleCollector(val fragment: MyAffirmationsPlayerFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED, MyAffirmationsEventCollector(fragment))
    }
}
