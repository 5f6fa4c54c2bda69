/*
 * Collects the restore view model's events while run suspends, passing each event to an
 * ActionCollector built around onEvent.
 */
package app.subscription.ui

import app.social.attestation.ActionCollector
import com.dalsatro.app.subscription.ui.RestorePurchaseViewModel

class RestorePurchaseEventsCollector(
    private val viewModel: RestorePurchaseViewModel,
    private val onEvent: () -> Unit,
) {
    suspend fun run() { viewModel.events.collect(ActionCollector(onEvent, 3)) }
}
