package app.dashboard

import app.premium.PremiumManager
import app.ui.model.AffirmationUiModel
import app.ui.model.AgreementState
import app.ui.model.AutoplayState
import app.ui.model.CatalogAffirmation
import app.ui.model.JourneyLandingUiState
import app.ui.model.PaywallAction
import app.journey.JourneyAgreementHolder
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class JourneyViewModel(
    val journeyRepository: JourneyAgreementHolder,
    premiumManager: PremiumManager
) {
    /**
     * Starts in loading state with the agreement Idle and autoplay Disabled until the jobs update
     * it.
     */
    val stateStore: MutableStateFlow<JourneyLandingUiState> = MutableStateFlow(
        JourneyLandingUiState(
            agreementState = AgreementState.Idle,
            autoplayState = AutoplayState.Disabled,
            isLoading = true
        )
    )
    val stateFlow: StateFlow<JourneyLandingUiState> = stateStore.asStateFlow()

    /**
     * Up to 8 events can be buffered for slow collectors, so tryEmit succeeds without suspending
     * until that buffer is full.
     */
    val events = MutableSharedFlow<PaywallAction>(extraBufferCapacity = 8)
    val eventFlow: SharedFlow<PaywallAction> = events.asSharedFlow()

    /** Current journey ID set after context resolution. */
    var journeyId: String = ""

    /**
     * Converts a list of Affirmation entities to a list of UI items for the adapter.
     * An item is NEW when it was added in a version later than [fromVersion], and
     * REMOVED when it has a removal version.
     */
    fun toUiItems(
        affirmations: List<CatalogAffirmation>,
        fromVersion: Int?
    ): List<AffirmationUiModel> {
        // One UI item per input item, in the same order.
        return affirmations
            .map { affirmation ->
                val isNew = fromVersion != null && affirmation.addedInVersion > fromVersion
                // Independent of isNew, so an item can be both NEW and REMOVED.
                val isRemoved = affirmation.removedInVersion != null
                AffirmationUiModel(
                    id = affirmation.id,
                    text = affirmation.text,
                    category = affirmation.category,
                    isNew = isNew,
                    isRemoved = isRemoved
                )
            }
    }
}
