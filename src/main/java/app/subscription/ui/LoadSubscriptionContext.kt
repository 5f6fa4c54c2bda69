package app.subscription.ui

/**
 * Lets callers run the view model's suspend load as a plain function call.
 */
class LoadSubscriptionContext(
    private val viewModel: CancelSubscriptionViewModel,
) {
    suspend operator fun invoke() {
        viewModel.loadSubscriptionContext()
    }
}
