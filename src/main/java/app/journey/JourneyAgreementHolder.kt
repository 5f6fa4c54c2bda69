/*
 * Holds a read-only state flow of entries and a check that throws when that flow's current list is
 * not empty.
 */
package app.journey

import app.audio4.TextBuilders
import com.dalsatro.app.data.db.journey.JourneyAgreementDao
import com.dalsatro.app.data.db.journey.JourneyUserPreferencesDao
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class JourneyAgreementHolder(
    private val agreementDao: JourneyAgreementDao,
    val preferencesDao: JourneyUserPreferencesDao,
    customisationRepository: JourneyCustomisationRepository,
) {
    private val _categoryWeightState = MutableStateFlow<List<Any>>(emptyList())
    /**
     * Read-only view of the same flow, so collectors see each new list assigned to the private
     * value.
     */
    val state: StateFlow<List<Any>> get() = _categoryWeightState

    // Fails as soon as the state holds any entry
    fun checkForErrors() {
        val iterator = _categoryWeightState.value.iterator()
        if (iterator.hasNext()) {
            // The exception is built by the helper from the iterator while it still points at the
            // first entry.
            throw TextBuilders.nextAsCastFailure(iterator)
        }
    }
}
