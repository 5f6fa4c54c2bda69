/*
 * Waits 300 ms, then asks the held requester to bring its target into view.
 */
package app.subscription.ui2

import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.delay

@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
internal class DelayedBringIntoView(
	private val bringIntoViewRequester: BringIntoViewRequester
) {
	suspend operator fun invoke() {
		// If the caller is cancelled during this wait, the scroll request is never made.
		delay(300L)
		bringIntoViewRequester.bringIntoView()
	}
}
