/*
 * While the activity is at least STARTED, collects the premium manager's phase flow into a
 * FocusFlowCollector. Collection is cancelled below STARTED and restarts when the activity returns
 * to it.
 */
package app.ui2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dalsatro.app.FocusActivity

class PremiumPhaseCollector(private val activity: FocusActivity) {
    suspend fun collect() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            val phaseFlow = activity.premiumManager.get().phase
            phaseFlow.collect(FocusFlowCollector(activity, 1))
        }
    }
}
