package app.ui2

import X8.y_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Resumes the waiting coroutine once a fragment with the expected tag reaches this callback.
 */
class WaitForFragmentCallback(
    private val tag: String,
    private val continuation: CancellableContinuation<Unit>
) : y_2() {
    override fun D(fragmentManager: FragmentManager, fragment: Fragment) {
        // Fragments with any other tag are ignored and leave the continuation suspended.
        if (fragment.tag == tag) {
            fragmentManager.l0(this)
            continuation.resume(Unit)
        }
    }
}
