/*
 * Renders a panel of chip rows that let the user pick one option for each journey dimension, with
 * choices limited by subscription tier. JourneyDimensionsPanel maps the tier to a voice-flow key
 * and builds one DimensionRow for each of six JourneyDimensions fields. It passes each row that
 * field's enum entries, the current value and the key. DimensionRow disables chips whose
 * voiceSource ranks above the key and reports clicks on the others through onChange. Each onChange
 * emits a copy of the dimensions with only that one field replaced, so the selection lives with
 * the caller, who must pass the new value back in before anything changes on screen.
 */
package app.journey.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.billing.SubscriptionTier
import app.i18n.CatalogLoader
import app.journey3.EchoCharacter
import app.journey3.EchoDimensionKeys
import app.journey3.ImmersionDepth
import app.journey3.JourneyDimensions
import app.journey3.SegmentGroup
import app.journey3.VbmIntensity
import app.journey3.VoiceFlowDimensionKeys
import app.journey3.VoiceSourceProvider
import app.journey3.WhisperDepth
import app.theme.AppColors
import kotlin.enums.EnumEntries

/**
 * Holds no state of its own: the highlighted chips come only from dimensions, and a click only
 * calls onDimensionsChange with a new copy.
 */
@Composable
fun JourneyDimensionsPanel(
    dimensions: JourneyDimensions,
    onDimensionsChange: (JourneyDimensions) -> Unit,
    accessTier: SubscriptionTier?,
    modifier: Modifier = Modifier,
) {
    // Only PREMIUM maps to the premium key; every other tier, and a null tier, falls back to FREE.
    val dimensionTier = if (accessTier == SubscriptionTier.PREMIUM) {
        VoiceFlowDimensionKeys.PREMIUM
    } else {
        VoiceFlowDimensionKeys.FREE
    }
    // Short alias so each row's title and subtitle are looked up through CatalogLoader.translate.
    val l = CatalogLoader
    // The heading() semantics apply to the whole column, not to each row title on its own.
    Column(
        modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .semantics { heading() },
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Every row's onChange repeats the tier check that DimensionRow makes, so a locked option
        // is dropped at both levels. For example, with the FREE key, an option whose voiceSource
        // ranks above FREE never reaches onDimensionsChange.
        DimensionRow(
            title = l.translate("Immersion"),
            subtitle = l.translate("How many layers surround you"),
            options = ImmersionDepth.entries,
            selected = dimensions.immersionDepth,
            tier = dimensionTier,
            onChange = { if (it.voiceSource <= dimensionTier) onDimensionsChange(dimensions.copy(immersionDepth = it)) },
        )
        DimensionRow(
            title = l.translate("Spatial motion"),
            subtitle = l.translate("How voices move in 3D space"),
            options = SegmentGroup.entries,
            selected = dimensions.spatialMotion,
            tier = dimensionTier,
            onChange = { if (it.voiceSource <= dimensionTier) onDimensionsChange(dimensions.copy(spatialMotion = it)) },
        )
        DimensionRow(
            title = l.translate("Echo character"),
            subtitle = l.translate("How sound sustains after each voice"),
            options = EchoCharacter.entries,
            selected = dimensions.echoCharacter,
            tier = dimensionTier,
            onChange = { if (it.voiceSource <= dimensionTier) onDimensionsChange(dimensions.copy(echoCharacter = it)) },
        )
        DimensionRow(
            title = l.translate("Voice flow"),
            subtitle = l.translate("How PM / PF / SF interact each cycle"),
            options = EchoDimensionKeys.entries,
            selected = dimensions.voiceFlow,
            tier = dimensionTier,
            onChange = { if (it.voiceSource <= dimensionTier) onDimensionsChange(dimensions.copy(voiceFlow = it)) },
        )
        DimensionRow(
            title = l.translate("VBM intensity"),
            subtitle = l.translate("Breath-paced timing and slow amplitude movement"),
            options = VbmIntensity.entries,
            selected = dimensions.vbmIntensity,
            tier = dimensionTier,
            onChange = { if (it.voiceSource <= dimensionTier) onDimensionsChange(dimensions.copy(vbmIntensity = it)) },
        )
        DimensionRow(
            title = l.translate("Whisper depth"),
            subtitle = l.translate("Whisper intimacy and thematic matching"),
            options = WhisperDepth.entries,
            selected = dimensions.whisperDepth,
            tier = dimensionTier,
            onChange = { if (it.voiceSource <= dimensionTier) onDimensionsChange(dimensions.copy(whisperDepth = it)) },
        )
    }
}

/**
 * The type bound accepts any enum that also provides a voiceSource, so one composable serves all
 * six dimension types. EnumEntries keeps declaration order, which becomes the left-to-right order
 * of the chips.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun <T> DimensionRow(
    title: String,
    subtitle: String,
    options: EnumEntries<T>,
    selected: T,
    tier: VoiceFlowDimensionKeys,
    onChange: (T) -> Unit,
) where T : Enum<T>, T : VoiceSourceProvider {
    Column(Modifier.fillMaxWidth()) {
        Text(
            title,
            color = AppColors.textPrimary,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
        )
        Text(
            subtitle,
            color = AppColors.textSecondary,
            fontSize = 11.sp,
            modifier = Modifier.padding(bottom = 6.dp),
        )
        // Chips wrap onto further lines when a row is wider than the panel, with 6 dp gaps both
        // across and down.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            options.forEach { option ->
                // Options above the current tier are shown but disabled
                val locked = option.voiceSource > tier
                // Since selected is one of the entries, exactly one chip per row is highlighted.
                // That chip can be a disabled one if the current value outranks the tier. The
                // click is guarded by locked as well as by enabled = false.
                FilterChip(
                    selected = option == selected,
                    enabled = !locked,
                    onClick = { if (!locked) onChange(option) },
                    label = {
                        Text(option.displayLabel, fontSize = 12.sp)
                    },
                    colors = FilterChipDefaults.filterChipColors(
                        selectedContainerColor = AppColors.selectedContainer,
                        selectedLabelColor = AppColors.textPrimary,
                    ),
                )
            }
        }
    }
}

/** The chip label of a dimension option: each of the six dimension enums holds its own. */
private val VoiceSourceProvider.displayLabel: String
    get() = when (this) {
        is EchoCharacter -> displayLabel
        is EchoDimensionKeys -> displayLabel
        is ImmersionDepth -> displayLabel
        is SegmentGroup -> displayLabel
        is VbmIntensity -> displayLabel
        is WhisperDepth -> displayLabel
        else -> toString()
    }
