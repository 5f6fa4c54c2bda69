package app.journey.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.common.AppUtils
import app.theme.AppColors
import app.theme.AppShapes
import app.theme.AppTheme
import app.ui.branding.BrandedText
import app.ui.model.BackTapped
import app.ui.model.ContinueTapped
import app.ui.model.FilterOption
import app.ui.model.PresetSelectorUiState
import app.ui.model.SelectPreset
import app.ui.model.VoiceAction
import app.ui.model.VoicePreviewUiModel
import com.dalsatro.app.journey.ui.android.PresetSelectorViewModel

/** The preset selector drawn from the view model's state, its actions sent to the view model. */
@Composable
fun renderPresetSelector(viewModel: PresetSelectorViewModel) {
    val state by viewModel.uiState.collectAsState()
    AppTheme(true) {
        PresetSelectorScreen(state, viewModel::onAction)
    }
}

/**
 * Title and back in the top bar; the journey's name, its presets, duration, music, voices and the
 * custom-mode button in the list; Continue at the bottom, enabled once a preset is chosen or custom
 * mode is on.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PresetSelectorScreen(state: PresetSelectorUiState, onAction: (VoiceAction) -> Unit) {
    val onSelect: (Any?) -> Unit = { onAction(it as VoiceAction) }
    Scaffold(
        containerColor = AppColors.background,
        topBar = {
            TopAppBar(
                title = { BrandedText(AppUtils.chooseExperienceTitle, color = AppColors.textColor, fontWeight = FontWeight.Bold) },
                navigationIcon = {
                    IconButton(onClick = { onAction(BackTapped) }) { PresetSelectorBackIconLambda.INSTANCE.invoke(currentComposer, 0) }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = AppColors.background),
            )
        },
        bottomBar = {
            continueBar(state.selectedPreset != null || state.isCustomMode) { onAction(ContinueTapped) }
        },
    ) { padding ->
        if (state.isLoading) {
            Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = AppColors.accent)
            }
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                item { PresetTitleItem(state).invoke(this) }
                items(state.presets) { preset ->
                    Surface(
                        modifier = Modifier.fillMaxWidth().clickable { onAction(SelectPreset(preset.preset)) },
                        shape = AppShapes.medium,
                        color = AppColors.cardBackground,
                        border = if (preset.isSelected) BorderStroke(2.dp, AppColors.accent) else null,
                    ) {
                        Column { PresetCardContent(preset) }
                    }
                }
                item { PresetSelectorItem(state, onSelect, 0)(this) }
                item { PresetSelectorItem(state, onSelect, 1)(this) }
                if (state.voicePreviews.isNotEmpty()) {
                    item { PresetSelectorItem(state, onSelect, 2)(this) }
                }
                item { PresetSelectorSwitchItem(state, onSelect)(this) }
            }
        }
    }
}

/** The duration chips (selected: the one equal to [selectedMs]) and the XP the length earns. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun durationSelector(selectedMs: Int, xpLabel: String, options: List<FilterOption>, onSelect: (Int) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(AppUtils.durationLabel, color = AppColors.textColor, fontWeight = FontWeight.Bold)
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            options.forEach { option ->
                val selected = option.value == selectedMs
                FilterChip(
                    selected = selected,
                    onClick = { onSelect(option.value) },
                    label = { DurationLabelContent(option, selected).invoke(currentComposer, 0) },
                )
            }
        }
        if (xpLabel.isNotEmpty()) Text(xpLabel, color = AppColors.textSecondary, fontSize = 12.sp)
    }
}

/** Background music on or off; a tap on the switch calls [onToggle]. */
@Composable
fun musicToggleRow(enabled: Boolean, onToggle: () -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(AppUtils.backgroundMusicLabel, color = AppColors.textColor, modifier = Modifier.weight(1f))
        Switch(checked = enabled, onCheckedChange = { onToggle() })
    }
}

/** One row a voice: a tap selects it, its button plays the preview (shown playing at [playingIndex]). */
@Composable
fun voicePreviewRow(
    previews: List<VoicePreviewUiModel>,
    playingIndex: Int,
    onPreview: (Int) -> Unit,
    onSelect: (String) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(AppUtils.voiceLabel, color = AppColors.textColor, fontWeight = FontWeight.Bold)
        previews.forEachIndexed { index, voice ->
            voicePreviewCard(voice, index == playingIndex, { onPreview(index) }, { onSelect(voice.voiceId) })
        }
    }
}

/** One voice: a tap selects it; its button (when it has a clip) plays the preview, shown playing while [isPlaying]. */
@Composable
fun voicePreviewCard(voice: VoicePreviewUiModel, isPlaying: Boolean, onPreview: () -> Unit, onSelect: () -> Unit) {
    Surface(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onSelect),
        shape = AppShapes.medium,
        color = AppColors.cardBackground,
        border = if (voice.isSelected) BorderStroke(2.dp, AppColors.accent) else null,
    ) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(voice.displayName, color = AppColors.textColor, fontWeight = FontWeight.Bold)
                Text(voice.description, color = AppColors.textSecondary, fontSize = 12.sp)
            }
            if (voice.previewClipAssetPath != null) {
                TextButton(onClick = onPreview) { Text(if (isPlaying) "Playing" else "Preview") }
            }
        }
    }
}

/** The card as [VoicePreviewItem] calls it: selection by position, play without a playing state. */
@Composable
fun voicePreviewCard(preset: VoicePreviewUiModel, isSelected: Boolean, onSelect: () -> Unit, onPlay: () -> Unit, modifier: Modifier = Modifier) {
    Box(modifier) { voicePreviewCard(preset.copy(isSelected = isSelected), false, onPlay, onSelect) }
}

/** Opens custom mode (labelled as on once it is). */
@Composable
fun customConfigButton(isCustomMode: Boolean, onClick: () -> Unit) {
    OutlinedButton(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
        Text(if (isCustomMode) "Custom configuration" else "Customise")
    }
}

/** The bottom Continue button. */
@Composable
fun continueBar(enabled: Boolean, onContinue: () -> Unit) {
    Button(onClick = onContinue, enabled = enabled, modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        BrandedText(AppUtils.beginJourneyLabel)
    }
}

/** One of a preset card's feature chips, in the accent colour on the selected card. */
@Composable
fun featureChip(text: String, isSelected: Boolean) {
    Surface(shape = AppShapes.small, color = AppColors.chipContainer, border = BorderStroke(1.dp, if (isSelected) AppColors.accent else AppColors.chipBorder)) {
        Text(text, color = if (isSelected) AppColors.accent else AppColors.textSecondary, fontSize = 11.sp, modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp))
    }
}
