/*
 * Copies the tier from the premium manager's live entitlement stream into the shared dev-menu
 * state flow, so the menu shows the current tier.
 */
package app.debug

import app.registry.ConverterRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Collects the live entitlement and writes its tier into the menu state.
 */
class DevMenuStateCollector(
    private val registry: ConverterRegistry,
    private val scope: CoroutineScope,
    private val state: MutableStateFlow<DevMenuUiState>
) {
    /**
     * Each call launches one more collector in the given scope, which runs until the flow ends or
     * the scope is cancelled.
     */
    fun start() {
        scope.launch {
            // copy keeps every other field of the current value, so each emission replaces only
            // currentTier.
            registry.premiumManager.currentEntitlement.collect { entitlement ->
                state.value = state.value.copy(currentTier = entitlement.tier)
            }
        }
    }
}
