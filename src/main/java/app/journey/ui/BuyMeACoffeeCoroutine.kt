/*
 * Records a buy_me_a_coffee "gifted" share event with the summary view model's analytics
 * collector, then emits CoffeeGiftedEvent on its event stream.
 */
package app.journey.ui

import com.dalsatro.app.journey.ui.android.SessionSummaryViewModel
import app.telemetry.SocialShareInitiated
import app.ui.model.CoffeeGiftedEvent

public class BuyMeACoffeeCoroutine(private val viewModel: SessionSummaryViewModel) {

    public suspend fun run(): Unit {
        viewModel.analyticsCollector.track(
            SocialShareInitiated(
                "buy_me_a_coffee",
                "gifted"
            )
        )
        viewModel._events.emit(CoffeeGiftedEvent())
    }
}
