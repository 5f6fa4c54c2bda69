/*
 * Collects the circadian engine's phase flow into a FocusFlowCollector for the activity, with no
 * lifecycle bound.
 */
package app.ui2

import com.dalsatro.app.FocusActivity

class CircadianStateCollector(private val activity: FocusActivity) {
    suspend fun collect() {
        val phaseFlow = activity.circadianEngine.get().phaseFlow
        phaseFlow.collect(FocusFlowCollector(activity, 2))
    }
}
