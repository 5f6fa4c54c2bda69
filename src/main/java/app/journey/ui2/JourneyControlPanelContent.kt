/*
 * Builds the content column of the journey control panel, a stack with rounded top corners that
 * goes from top to bottom through a drag handle, a title row, an optional subtitle and
 * pending-change banner, the settings panel, an expandable list of advanced feature tiles and a
 * footer with the fast mode switch and quick restart. It holds no state of its own: each tap goes
 * out through a callback, and the caller must pass back new values (showAdvanced, fastMode,
 * hiddenKeys, settings) for the panel to change. The advanced list is rebuilt on each
 * recomposition by filtering contributorFeatures against CapabilityMatrix presets for filterTarget
 * and a fixed set of always-hidden toggles. The user's AccessTier decides which tiles are locked.
 */
package app.journey.ui2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.billing.AccessTier
import app.i18n.CatalogLoader
import app.journey3.DeviceTier
import app.journey3.FeatureToggle
import app.journey3.JourneyDimensions
import app.theme.AppColors
import app.ui.model.Availability
import app.ui.model.CapabilityMatrix
import app.ui.model.PendingFeatureChange
import app.ui.model.Presentation
import app.util4.AppHelpers

/**
 * Content column of the control panel. Shows the sections:
 * Advanced toggles, settings, and a fast mode switch at the bottom.
 */
@Composable
fun JourneyControlPanelContent(
    settings: JourneyDimensions,
    onSettingChanged: (JourneyDimensions) -> Unit,
    userTier: AccessTier?,
    showAdvanced: Boolean,
    filterTarget: DeviceTier?,
    hideUnavailable: Boolean,
    hiddenKeys: Set<FeatureToggle>,
    onToggle: (FeatureToggle) -> Unit,
    onItemChange: (FeatureToggle, Boolean) -> Unit,
    onReset: () -> Unit,
    onClose: () -> Unit,
    onToggleAdvanced: () -> Unit,
    onQuickRestart: () -> Unit,
    fastMode: Boolean,
    onFastModeChange: () -> Unit,
    // Session mode: pending change and its index (the banner needs both).
    sessionInfo: PendingFeatureChange? = null,
    sessionIndex: Int? = null,
    subtitle: String? = null,
    isVisible: MutableState<Boolean>,
) {
    // Modifier order matters here: clip comes before background so the surface colour follows the
    // rounded top corners, and padding comes after background so the padded space is filled with
    // the surface colour.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
            .background(AppColors.surface)
            .padding(top = 12.dp, bottom = 24.dp)
            .semantics { },
    ) {
        // Handle bar
        Box(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .width(40.dp)
                .height(4.dp)
                .clip(RoundedCornerShape(2.dp))
                .background(AppColors.textTertiary)
                .clickable { onClose() },
        )

        Spacer(Modifier.height(12.dp))

        // Title row with X close button
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Labels go through CatalogLoader.translate with the English text as the lookup key.
            Text(
                text = CatalogLoader.translate("Journey Controls"),
                color = AppColors.textPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
            // Reset and close sit in their own inner Row, so SpaceBetween in the outer row pushes
            // them together to the end, opposite the title.
            Row(verticalAlignment = Alignment.CenterVertically) {
                // clickable is placed before padding, so the tap area includes the 8dp padding
                // around the label.
                Text(
                    text = CatalogLoader.translate("↺ Reset"),
                    color = AppColors.textSecondary,
                    fontSize = 13.sp,
                    modifier = Modifier
                        .clickable { onReset() }
                        .padding(8.dp)
                        .semantics { },
                )
                Spacer(Modifier.width(4.dp))
                // The close glyph is passed as it stands, not translated; both this and the handle
                // bar call onClose.
                Text(
                    text = "✕",
                    color = AppColors.textSecondary,
                    fontSize = 20.sp,
                    modifier = Modifier
                        .clickable { onClose() }
                        .padding(8.dp)
                        .semantics { },
                )
            }
        }

        AnimatedVisibility(
            visible = isVisible.value,
        ) {
        }

        // ── Session banner ─────────
        subtitle?.let {
            // The subtitle row appears only when subtitle is non-null.
            Text(
                text = it,
                color = AppColors.accent,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 6.dp),
            )
        }
        // The banner appears only when both the pending change and its index are given; if either
        // is null, nothing is drawn here.
        if (sessionInfo != null && sessionIndex != null) {
            PendingChangeBanner(sessionInfo, sessionIndex)
        }

        Spacer(Modifier.height(8.dp))

        // ── Section 1: Experience (settings) ───────────────────────────
        SectionHeader("🎛️", CatalogLoader.translate("Experience"), "~30s")
        // Setting edits go straight to the caller's onSettingChanged, and userTier is passed on to
        // the panel as well.
        JourneyDimensionsPanel(
            settings = settings,
            onSettingChanged = onSettingChanged,
            userTier = userTier,
            null,
        )

        // ── Advanced toggles toggle button ─────────
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The label follows showAdvanced, but tapping only calls onToggleAdvanced; the text
            // and the section below change only after the caller flips showAdvanced.
            Text(
                text = if (showAdvanced) "Hide advanced toggles" else "Show advanced toggles",
                color = AppColors.textSecondary,
                fontSize = 13.sp,
                modifier = Modifier
                    .clickable { onToggleAdvanced() }
                    .padding(vertical = 4.dp),
            )
        }

        // ── Section 2: Advanced toggles (expandable) ───────────────────────────
        if (showAdvanced) {
            // Everything in this block, including the filtered lists below, is computed only while
            // the section is expanded.
            SectionHeader("🔄", CatalogLoader.translate("Advanced toggles"), "~30s")

            // ── Scrollable tile list ──────────────────────────────────────────
            HorizontalDivider(color = AppColors.divider)

            // Presets of the target tier that are unavailable
            val unavailable = if (filterTarget != null) {
                // This is filled whatever hideUnavailable is, so UNAVAILABLE predictions reach
                // the filter and the tiles.
                CapabilityMatrix.presets
                    .filter { it.tier == filterTarget && it.availability == Availability.UNAVAILABLE }
            } else emptyList()

            // Like unavailable, this ignores hideUnavailable. DOWNGRADED predictions are still
            // shown when unavailable ones are suppressed.
            val warned = filterTarget?.let { target ->
                CapabilityMatrix.presets
                    .filter { it.tier == target && it.availability == Availability.DOWNGRADED }
            } ?: emptyList()

            // AccessTier is compared by order, so any tier below PREMIUM locks these eight
            // toggles. A null userTier locks nothing, because the set is empty.
            val lockedSet = if (userTier != null && userTier < AccessTier.PREMIUM) {
                setOf(
                    FeatureToggle.DANCING_NINE_D9, FeatureToggle.DANCING_NINE_9D9,
                    FeatureToggle.VBM_DIVINE_ORDERING, FeatureToggle.PROMINENCE_OSCILLATION,
                    FeatureToggle.WHISPER_PROCESSING, FeatureToggle.VBM_VOICE_MUTING,
                    FeatureToggle.SUBLIMINAL_5_TIER, FeatureToggle.CRRF_PATTERN_REVERSAL,
                )
            } else emptySet<FeatureToggle>()

            // Toggles in this set never get a tile, whatever filterTarget or the presets say.
            val hideSet = setOf(
                FeatureToggle.HARMONY_VOICES,
                FeatureToggle.COMPOSITE_ENABLED,
                FeatureToggle.NUGGET_CACHE_ENABLED,
            )

            // Members of hideSet are always dropped, whatever their prediction. Any other entry is
            // dropped only when an UNAVAILABLE preset for it has HIDDEN presentation. With no
            // filterTarget, unavailable is empty and only hideSet filters.
            val visibleInGroup = contributorFeatures
                .filter { entry ->
                    val prediction = unavailable.firstOrNull { it.feature == entry.feature }
                    // Only a preset from unavailable counts; a DOWNGRADED preset from warned never
                    // hides an entry, even when its presentation is HIDDEN.
                    val isHidden = prediction?.presentation == Presentation.HIDDEN
                    val inHideSet = entry.feature in hideSet
                    // Equivalent to inHideSet || isHidden. For example, HARMONY_VOICES is dropped
                    // even with no prediction, while a feature whose UNAVAILABLE preset has HIDDEN
                    // presentation is dropped only when filterTarget matches that preset's tier.
                    val shouldHide = if (inHideSet) true else isHidden
                    !shouldHide
                }

            // Inside the Column, weight gives the list a bounded height taken from the space left
            // after the other children are measured; fill = false lets it be shorter when the
            // tiles need less.
            LazyColumn(
                modifier = Modifier.fillMaxWidth().weight(1f, fill = false),
                contentPadding = PaddingValues(vertical = 4.dp),
            ) {
                // One item is added per visible entry, and no key is given, so Compose tracks
                // items by their position in the list.
                visibleInGroup.forEach { entry ->
                    val feature = entry.feature
                    val isPremium = feature in lockedSet
                    // An UNAVAILABLE preset takes precedence over a DOWNGRADED one for the same
                    // feature. With no filterTarget the prediction is null, so the tile gets no
                    // prediction at all.
                    val prediction = filterTarget?.let {
                        unavailable.firstOrNull { it.feature == feature }
                            ?: warned.firstOrNull { it.feature == feature }
                    }
                    // A locked toggle gets a no-op handler, so switching its tile never reaches
                    // onItemChange.
                    val onChange: (Boolean) -> Unit = if (isPremium) {
                        { }
                    } else {
                        { enabled -> onItemChange(feature, enabled) }
                    }

                    item {
                        // isUserPremium is true exactly when this feature is not in lockedSet.
                        // Every tile receives the same sessionInfo, while hidden and onToggle are
                        // specific to the feature.
                        CompactFeatureTile(
                            feature = feature,
                            prediction = prediction,
                            onItemChange = onChange,
                            hidden = feature in hiddenKeys,
                            hideUnavailable = hideUnavailable,
                            isUserPremium = !isPremium,
                            pendingChange = sessionInfo,
                            onToggle = { onToggle(feature) },
                        )
                    }
                }
            }

            // The closing divider is drawn only with the expanded list; when collapsed, the 8dp
            // spacer below keeps the footer from sitting directly under the toggle link.
            HorizontalDivider(color = AppColors.divider)
        }
        if (!showAdvanced) {
            Spacer(Modifier.height(8.dp))
        }

        // ── Fast mode toggle switch at bottom ─────────────────────────────────────────────────────────
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 10.dp),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // weight(1f) makes the text column take the width the switch leaves, so long text
                // wraps instead of pushing the switch off the row.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = CatalogLoader.translate("⚡ Fast mode"),
                        color = AppColors.textPrimary,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    Text(
                        text = AppHelpers.changesTakeEffectText,
                        color = AppColors.textTertiary,
                        fontSize = 11.sp,
                    )
                }

                // The new checked value is ignored and onFastModeChange is called instead. The
                // switch shows fastMode, so it moves only when the caller flips that flag.
                Switch(
                    checked = fastMode,
                    onCheckedChange = { onFastModeChange() },
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = AppColors.textPrimary,
                        checkedTrackColor = AppColors.accent,
                        uncheckedThumbColor = AppColors.textTertiary,
                        uncheckedTrackColor = AppColors.surfaceVariant,
                    ),
                )
            }
            Spacer(Modifier.height(6.dp))
            // This notice is shown whatever fastMode is set to.
            Text(
                text = AppHelpers.themeLockedText,
                color = AppColors.textTertiary,
                fontSize = 11.sp,
            )

            Spacer(Modifier.height(8.dp))
            // clip comes before background and clickable so both the fill and the ripple are
            // rounded, and the padding comes after clickable so the whole padded button responds
            // to taps.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(10.dp))
                    .background(AppColors.surfaceHighlight)
                    .clickable { onQuickRestart() }
                    .padding(12.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = CatalogLoader.translate("↻ Quick Restart with new settings"),
                    color = AppColors.warning,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
    }
}
