/*
 * Builds the journey screen, where the user picks a voice preset from chips and a length in
 * five-minute steps, then starts a journey through journeyStartCoroutine on the app container's
 * intro player. The player's playbackState and position flows are collected as Compose state, so
 * each emission recomposes the screen. That enables or disables the start and transport buttons
 * and updates the status card's progress. The preset index and minute count live in remembered int
 * states, which are passed to the start coroutine as state holders rather than plain values.
 */
@file:JvmName("JourneyScreens")

package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.audio4.PlaybackState
import app.bootstrap.AppContainer
import app.i18n.CatalogLoader
import app.journey3.VoicePreset
import app.theme.AppColors
import com.dalsatro.app.FocusApplication
import kotlinx.coroutines.launch

/** One preset of the journey screen's selector: the label shown and the voice preset it starts. */
internal class JourneyPresetOption(val label: String, val preset: VoicePreset)

/** Every voice preset, in declaration order. */
internal val PRESETS: List<JourneyPresetOption> =
    VoicePreset.entries.map { JourneyPresetOption(it.name.lowercase().replaceFirstChar { c -> c.uppercase() }, it) }

/**
 * MyJourneyFragment's screen: pick a preset and a length, start the journey on the app's journey
 * player (journeyStartCoroutine), then play, pause or stop it while the status card follows the
 * player's state and position.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun MyJourneyScreen() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // remember keeps one container for this composition. getInstance receives the composition's
    // coroutine scope, and the application context is cast to FocusApplication, which throws if
    // the application class is different.
    val appContainer = remember { AppContainer.getInstance(context.applicationContext as FocusApplication, scope) }
    val player = appContainer.introPlayer
    // Collecting both flows as state makes any change in status or position recompose this screen.
    val status by player.playbackState.collectAsState()
    val positionMs by player.position.collectAsState()
    val selectedPresetIndex = remember { mutableIntStateOf(0) }
    // Minutes, in steps of five, at least five.
    val durationMinutes = remember { mutableIntStateOf(30) }
    // This is recomputed on every recomposition; 30 minutes gives 1,800,000 ms, and the Long
    // literal makes the product a Long.
    val durationMs = durationMinutes.intValue * 60_000L

    Column(
        modifier = Modifier.fillMaxSize().background(AppColors.background).verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(CatalogLoader.translate("My Journey"), color = AppColors.textPrimary, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Chips follow PRESETS order, and the selection stores the index rather than the
            // preset, so reordering VoicePreset entries changes what index 0 picks.
            PRESETS.forEachIndexed { index, option ->
                FilterChip(
                    selected = index == selectedPresetIndex.intValue,
                    onClick = { selectedPresetIndex.intValue = index },
                    label = { Text(option.label) },
                )
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Decrease stops at five: from 5, 5 − 5 = 0 is coerced back to 5. Increase has no
            // upper bound.
            IconButton(onClick = { durationMinutes.intValue = (durationMinutes.intValue - 5).coerceAtLeast(5) }) {
                DecreaseIconLambda.INSTANCE.invoke(currentComposer, 0)
            }
            Text("${durationMinutes.intValue} min", color = AppColors.textPrimary)
            IconButton(onClick = { durationMinutes.intValue += 5 }) {
                IncreaseIconLambda.INSTANCE.invoke(currentComposer, 0)
            }
        }
        Button(
            onClick = { scope.launch { journeyStartCoroutine(appContainer, player, context, selectedPresetIndex, durationMinutes) } },
            enabled = status != PlaybackState.ASSEMBLING && status != PlaybackState.PLAYING,
            modifier = Modifier.fillMaxWidth(),
        ) {
            StartJourneyIconComposable.INSTANCE.invoke(currentComposer, 0)
            Text(CatalogLoader.translate("Start Journey"))
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Play needs a paused or ready player; stop acts only on a playing or paused one.
            IconButton(onClick = { player.play() }, enabled = status == PlaybackState.PAUSED || status == PlaybackState.READY) {
                PlayIconComposable.INSTANCE.invoke(currentComposer, 0)
            }
            IconButton(onClick = { player.pause() }, enabled = status == PlaybackState.PLAYING) {
                PauseIconComposable.INSTANCE.invoke(currentComposer, 0)
            }
            IconButton(onClick = { player.stop() }, enabled = status == PlaybackState.PLAYING || status == PlaybackState.PAUSED) {
                StopIconComposable.INSTANCE.invoke(currentComposer, 0)
            }
        }
        Card(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(containerColor = AppColors.surface),
        ) {
            // Progress is position over the chosen length, clamped to 0–1. For example, 450,000 ms
            // into a 30-minute (1,800,000 ms) journey gives 0.25.
            val progress = if (durationMs > 0) (positionMs.toFloat() / durationMs).coerceIn(0f, 1f) else 0f
            // StatusCardContent returns a lambda, which is invoked here with the Card's column
            // scope as receiver.
            StatusCardContent(status, progress, null, positionMs, durationMs).invoke(this)
        }
    }
}
