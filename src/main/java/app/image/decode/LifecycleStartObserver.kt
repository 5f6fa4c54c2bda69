/*
 * Reacts to a lifecycle start in one of two ways, chosen by kind. Kind 0 resumes a continuation
 * that is suspended until the start. Any other kind treats the target as the application and
 * launches its start-up job in the application scope. The application constructor fixes kind to 1,
 * and the throttle timestamp lives on the application.
 */
package app.image.decode

import androidx.lifecycle.LifecycleOwner
import app.ui2.PostStartupJob
import com.dalsatro.app.FocusApplication
import kotlinx.coroutines.launch

class LifecycleStartObserver(private val target: Any, private val kind: Int) : androidx.lifecycle.DefaultLifecycleObserver {
    /** The application's own observer: runs the throttled start-up job. */
    constructor(application: FocusApplication) : this(application, 1)

    override fun onStart(owner: LifecycleOwner) {
        when (kind) {
            0 -> (target as kotlinx.coroutines.CancellableContinuation<Unit>).resumeWith(Result.success(Unit))
            else -> {
                val app = target as FocusApplication
                val now = System.currentTimeMillis()
                // Runs the start-up job at most once a minute
                if (now - app.lastReferralPollMillis >= 60000L) {
                    // The timestamp is stored before launching, so a second start within the
                    // minute is skipped even while the job still runs.
                    app.lastReferralPollMillis = now
                    app.applicationScope.launch { PostStartupJob(app).run() }
                }
            }
        }
    }
}
