/*
 * Emits one lazy-list row per FeatureToggleItem. For each row it checks whether the toggle is in
 * the capability specs, whether it is in enabledSet, and whether an entitlement spec matches it.
 * From these it builds an optional reason text before drawing FeatureToggleRow. Clicks go through
 * a remembered ItemSelectionHandler. As a (LazyListScope) -> Unit, an instance can serve as
 * LazyColumn content.
 */
package app.journey.ui2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.remember
import app.journey3.DeviceTier
import app.journey3.FeatureToggle
import app.player.ui2.ListIndexAction
import app.ui.model.Availability
import app.ui.model.CapabilityMatrix
import app.ui.model.PendingFeatureChange
import app.ui.model.TierFeatureSpec

class FeatureListContent(
    private val features: ArrayList<FeatureToggleItem>,
    private val featureItems: List<TierFeatureSpec>,
    private val enabledSet: Set<FeatureToggle>,
    private val entitlements: List<TierFeatureSpec>,
    private val tier: DeviceTier?,
    private val devMode: Boolean,
    private val unavailableSet: Set<FeatureToggle>,
    private val highlight: PendingFeatureChange?,
    private val onFeatureClick: (FeatureToggle) -> Unit,
    private val onUpgrade: () -> Unit
) : (LazyListScope) ->
Unit {
    override fun invoke(scope: LazyListScope) {
        // With a null key, rows are identified only by their position in features.
        scope.items(
            count = features.size,
            key = null,
            contentType = ListIndexAction(1, features)
        ) { index ->
            val item = features[index]
            // Each check is a linear scan of featureItems, repeated for every row that is
            // composed.
            val isInCapabilityMatrix = featureItems.any { it.feature == item.toggle }
            // The locked message is driven only by membership in enabledSet.
            val isLocked = item.toggle in enabledSet
            val feat = entitlements.find { it.feature == item.toggle }
            // Order decides the text. A locked toggle always gets the upgrade text. A toggle
            // missing from the specs, or a null tier, gets no text. Otherwise text appears only if
            // a preset marks this feature UNAVAILABLE for this tier. For example, with tier set,
            // such a preset present and devMode true, the warning names the tier.
            val downgrade = when {
                isLocked -> "Upgrade to unlock this feature"
                !isInCapabilityMatrix || tier == null -> null
                else -> {
                    val preset = CapabilityMatrix.presets.find {
                        it.feature == item.toggle &&
                            it.tier == tier &&
                            it.availability == Availability.UNAVAILABLE
                    }
                    if (preset == null) {
                        null
                    } else if (devMode) {
                        "⚠️ DEV MODE: Feature force-enabled for testing. Performance may suffer on this $tier-tier device."
                    } else {
                        "This feature requires a more powerful device for the best experience. It's available on HIGH-tier devices with more processing power."
                    }
                }
            }
            // isDisabled comes only from unavailableSet, apart from the reason text. With no
            // pending highlight, the comparison is against null, so a row is highlighted only when
            // highlight is set and its toggle matches.
            FeatureToggleRow(
                featureItem = item,
                isDisabled = item.toggle in unavailableSet,
                isHighlighted = highlight?.toggle == item.toggle,
                onClick = remember(isLocked, onFeatureClick, item, isInCapabilityMatrix, onUpgrade) {
                    // Because these values are the remember keys, the handler is rebuilt only when
                    // one of them changes; otherwise each recomposition reuses the same instance.
                    ItemSelectionHandler(isLocked, onFeatureClick, item, isInCapabilityMatrix, onUpgrade)
                },
                busEnabled = isInCapabilityMatrix || isLocked,
                reducedReason = downgrade,
                downgradedDescription = feat?.downgradedDescription
            )
        }
    }
}
