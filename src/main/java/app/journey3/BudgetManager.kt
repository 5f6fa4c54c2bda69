package app.journey3

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/** The spatial profile of a journey's internal blocks (JourneyConfig.internalBlockSpatialProfile). */
@Serializable
enum class BudgetManager {
    CENTRED;

    companion object {
        @JvmField
        val cachedSerializer: Lazy<KSerializer<BudgetManager>> = lazy { serializer() }
    }
}
