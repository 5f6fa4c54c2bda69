/*
 * Links fragment lifecycle events to FocusActivity. Each pause and resume is logged and passed to
 * the activity's view model. A resume also updates isInPlayerFragment, and when the user goes from
 * a player fragment to a non-player fragment it stops unified playback.
 */
package app.ui2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.dalsatro.app.FocusActivity
import com.dalsatro.app.player.ui.MyAffirmationsDetailFragment
import com.dalsatro.app.player.ui.PlayerHubFragment

class FocusFragmentLifecycleCallbacks(
    private val activity: FocusActivity
) : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentPaused(fm: FragmentManager, fragment: Fragment) {
        activity.logger.v("FocusActivity: Fragment paused: ${fragment.javaClass.simpleName}")
        activity.viewModel.onFragmentPaused(fragment)
    }
    
    override fun onFragmentResumed(fm: FragmentManager, fragment: Fragment) {
        activity.logger.v("FocusActivity: Fragment resumed: ${fragment.javaClass.simpleName}")
        activity.viewModel.onFragmentResumed(fragment)
        
        // Track whether a player fragment is showing
        val wasInPlayer = activity.isInPlayerFragment.value
        val isInPlayer = fragment is PlayerHubFragment || fragment is MyAffirmationsDetailFragment
        activity.isInPlayerFragment.value = isInPlayer
        
        // Leaving the player stops unified playback
        if (wasInPlayer && !isInPlayer) {
            // Moving from one player fragment to another does not stop playback, because
            // isInPlayer stays true.
            activity.unifiedPlaybackViewModel.stop()
        }
    }
}
