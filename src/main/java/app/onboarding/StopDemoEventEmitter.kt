/*
 * Sends DemoStopEvent through the view model's event stream, suspending for as long as emit does.
 */
package app.onboarding

import com.dalsatro.app.features.onboarding.VoiceComparisonDemoViewModel

class StopDemoEventEmitter(
    private val model: VoiceComparisonDemoViewModel,
) {
    suspend operator fun invoke() {
        model._events.emit(DemoStopEvent)
    }
}
