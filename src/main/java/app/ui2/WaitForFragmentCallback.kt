/*
 * Resumes a suspended coroutine once the fragment with the matching tag is destroyed. It
 * unregisters itself first, so a later destruction cannot resume the continuation a second time,
 * which would throw.
 */
package app.ui2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class WaitForFragmentCallback(
    private val tag: String,
    private val continuation: CancellableContinuation<Unit>
) : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentDestroyed(fragmentManager: FragmentManager, fragment: Fragment) {
        if (fragment.tag == tag) {
            fragmentManager.unregisterFragmentLifecycleCallbacks(this)
            continuation.resume(Unit)
        }
    }
}
