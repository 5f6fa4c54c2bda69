/*
 * Renders a scrollable panel of audio mix controls from a TesterUiState snapshot and turns each
 * user gesture into a TesterAction passed to onAction, never changing state itself. Each control
 * reads its value from state, so it moves only when the caller supplies an updated state.
 * VolumeControlsTab builds the sections from the helpers below: VoiceVolumeSlider and
 * TierVolumeSlider both pass a -60..12 range to LabeledSlider, and ChipRow lays out the solo and
 * mute toggles four per row.
 */
package app.tester.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ElevatedFilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.journey3.AmbientLayer
import app.journey3.ReferenceVoice
import app.ui.model.TesterUiState

@Composable
fun VolumeControlsTab(state: TesterUiState, onAction: (TesterAction) -> Unit, modifier: Modifier = Modifier) {
    // The scroll position is remembered across recompositions, so the long column keeps its offset
    // when a state update redraws it.
    val _scroll = rememberScrollState()
    Column(modifier = modifier.fillMaxWidth().verticalScroll(_scroll).padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Spacer(Modifier.height(8.dp))
        SectionHeader("🎤 Voice Volumes")
        // A voice missing from the map falls back to 0f, which the -60..12 slider shows as 0 dB,
        // not as its lowest setting.
        val pmVolume = state.voiceVolumes[ReferenceVoice.PM] ?: 0f
        VoiceVolumeSlider("PM", ReferenceVoice.PM, pmVolume, { onAction(TesterAction.SetVoiceVolume(ReferenceVoice.PM, it)) })
        val pfVolume = state.voiceVolumes[ReferenceVoice.PF] ?: 0f
        VoiceVolumeSlider("PF", ReferenceVoice.PF, pfVolume, { onAction(TesterAction.SetVoiceVolume(ReferenceVoice.PF, it)) })
        val sfVolume = state.voiceVolumes[ReferenceVoice.SF] ?: 0f
        VoiceVolumeSlider("SF", ReferenceVoice.SF, sfVolume, { onAction(TesterAction.SetVoiceVolume(ReferenceVoice.SF, it)) })
        HorizontalDivider(Modifier.padding(vertical = 8.dp))
        SectionHeader("🔇 Subliminal Tiers")
        // Tiers use the same fallback; the dB figures in the labels are only text and play no part
        // in the slider range.
        val guideVolume = state.tierVolumes[AmbientLayer.GUIDE] ?: 0f
        TierVolumeSlider("Guide (-22 dB)", AmbientLayer.GUIDE, guideVolume, { onAction(TesterAction.SetTierVolume(AmbientLayer.GUIDE, it)) })
        val mistVolume = state.tierVolumes[AmbientLayer.MIST] ?: 0f
        TierVolumeSlider("Mist (-30 dB)", AmbientLayer.MIST, mistVolume, { onAction(TesterAction.SetTierVolume(AmbientLayer.MIST, it)) })
        val substrateVolume = state.tierVolumes[AmbientLayer.SUBSTRATE] ?: 0f
        TierVolumeSlider("Substrate (-38 dB)", AmbientLayer.SUBSTRATE, substrateVolume, { onAction(TesterAction.SetTierVolume(AmbientLayer.SUBSTRATE, it)) })
        HorizontalDivider(Modifier.padding(vertical = 8.dp))
        SectionHeader("🎵 Effects")
        // These three share the -60..12 range of the voice and tier sliders, so LabeledSlider
        // shows them with a dB suffix.
        LabeledSlider("Background Music", state.musicVolume, -60f, 12f, { onAction(TesterAction.SetMusicVolume(it)) })
        LabeledSlider("Binaural Carrier", state.binauralVolume, -60f, 12f, { onAction(TesterAction.SetBinauralVolume(it)) })
        LabeledSlider("Carrying Wave", state.carryingWaveVolume, -60f, 12f, { onAction(TesterAction.SetCarryingWaveVolume(it)) })
        HorizontalDivider(Modifier.padding(vertical = 8.dp))
        SectionHeader("🌊 Immersion")
        // A 0..1 range makes LabeledSlider show a two-decimal factor, so 0.5 reads as 0.50.
        LabeledSlider("Immersion Depth", state.immersion, 0f, 1f, { onAction(TesterAction.SetImmersion(it)) })
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) { Text("Mono Bypass", color = Color.White, fontSize = 14.sp); Switch(checked = state.monoBypass, onCheckedChange = { onAction(TesterAction.SetMonoBypass(it)) }) }
        HorizontalDivider(Modifier.padding(vertical = 8.dp))
        SectionHeader("🔊 Solo / Mute")
        // Both chip rows use this one list, so solo and mute offer the same layers. These full
        // strings are what ToggleSolo and ToggleMute receive and what soloedLayers and mutedLayers
        // are checked against.
        val allLayers = listOf("CONSCIOUS", "CONSCIOUS_DUAL", "SUBLIMINAL_LEAD", "SUBLIMINAL_FOLLOW", "SUBLIMINAL_GUIDE", "SUBLIMINAL_MIST", "SUBLIMINAL_SUBSTRATE", "DANCING_NINE", "ECHO", "MUSIC", "BINAURAL")
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(4.dp)) { Text("Solo:", color = Color.White.copy(alpha = 0.7f), fontSize = 12.sp, modifier = Modifier.align(Alignment.CenterVertically)) }
        ChipRow(allLayers, state.soloedLayers, "S", { onAction(TesterAction.ToggleSolo(it)) })
        Spacer(Modifier.height(4.dp))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(4.dp)) { Text("Mute:", color = Color.White.copy(alpha = 0.7f), fontSize = 12.sp, modifier = Modifier.align(Alignment.CenterVertically)) }
        ChipRow(allLayers, state.mutedLayers, "M", { onAction(TesterAction.ToggleMute(it)) })
        // Each button sends a single action and changes no chip directly. The chips update only
        // when the caller supplies new mutedLayers or soloedLayers.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) { TextButton(onClick = { onAction(TesterAction.UnmuteAll) }, content = { Text("Unmute All") }); TextButton(onClick = { onAction(TesterAction.UnsoloAll) }, content = { Text("Unsolo All") }) }
        HorizontalDivider(Modifier.padding(vertical = 8.dp))
        SectionHeader("⚡ Subliminal Boost")
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) { TextButton(onClick = { onAction(TesterAction.SetSubliminalBoost(false)) }, content = { Text("-",
            maxLines = 1) }); TextButton(onClick = { onAction(TesterAction.SetSubliminalBoost(false)) }, content = { Text("0dB", maxLines = 1) }); TextButton(onClick = { onAction(TesterAction.SetSubliminalBoost(true)) }, content = { Text("+", maxLines = 1) }) }
        Spacer(Modifier.height(16.dp))
    }
}

@Composable
fun SectionHeader(text: String) { Text(text, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(vertical = 4.dp)) }

@Composable
fun LabeledSlider(label: String, value: Float, min: Float, max: Float, onValueChange: (Float) -> Unit) {
    // The weights 0.3, 0.55 and 0.15 add up to 1, so the label, slider and readout always split
    // the row in the same proportions, however long the label is.
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(label, color = Color.White, fontSize = 13.sp, modifier = Modifier.weight(0.3f))
        // The slider is controlled: it shows the value it is given, and a drag only reports the
        // new position through onValueChange.
        Slider(value = value, onValueChange = onValueChange, valueRange = min..max, modifier = Modifier.weight(0.55f), colors = SliderDefaults.colors(thumbColor = Color(0xFFCC4400), activeTrackColor = Color(0xFFCC4400)))
        // Ranges up to 1 are plain factors, larger ones are decibels
        Text(if (max <= 1f) "%.2f".format(value) else "%.0f dB".format(value), color = Color.White.copy(alpha = 0.7f), fontSize = 11.sp, modifier = Modifier.weight(0.15f))
    }
}

@Composable
fun VoiceVolumeSlider(label: String, voice: ReferenceVoice, volume: Float, onVolumeChange: (Float) -> Unit) {
    // Every voice gets the same -60..12 range, whatever voice is passed.
    LabeledSlider(label, volume, -60f, 12f, onVolumeChange)
}

@Composable
fun TierVolumeSlider(label: String, tier: AmbientLayer, volume: Float, onVolumeChange: (Float) -> Unit) {
    // Tiers get the same range as voices, so all six sliders read in the same dB scale.
    LabeledSlider(label, volume, -60f, 12f, onVolumeChange)
}

@Composable
fun ChipRow(options: List<String>, selected: Set<String>, label: String, onAction: (String) -> Unit) {
    // chunked(4) splits the 11 layers into rows of 4, 4 and 3, so the last row gets one filler
    // spacer.
    options.chunked(4).forEach { row ->
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            // The shortening gives, for example, CONSCIOUS_DUAL as C_DUAL and SUBLIMINAL_SUBSTRATE
            // as SUB_SUBS after take(8). CONSCIOUS has no underscore and is only cut, to CONSCIOU.
            row.forEach { opt ->
                // Shorten layer names so they fit into a chip
                val displayOpt = opt.replace("SUBLIMINAL_", "SUB_").replace("CONSCIOUS_", "C_").take(8)
                // Selection and the click callback use the full name opt, not displayOpt, so a
                // shortened label never reaches the caller or the set lookup.
                ElevatedFilterChip(opt in selected, { onAction(opt) }, { Text(displayOpt) }, modifier = Modifier.weight(1f), colors = FilterChipDefaults.elevatedFilterChipColors(selectedContainerColor = Color(0xFFCC4400).copy(alpha = 0.3f)))
            }
            // Pad the last row so all chips keep the same width
            repeat(4 - row.size) { Spacer(Modifier.weight(1f)) }
        }
    }
}
