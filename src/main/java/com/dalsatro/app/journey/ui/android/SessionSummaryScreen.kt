package com.dalsatro.app.journey.ui.android

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader
import app.ui.model.AffirmationAction
import app.ui.model.RecordAffirmation
import app.ui.model.SessionSummaryUiState
import app.ui.model.ShareSessionIntent
import app.ui.model.ShareWithCard
import app.ui.model.ShareWithCardIntent
import app.ui.model.UiAction
import kotlinx.coroutines.flow.SharedFlow

/**
 * The summary shown after a session: how long was listened, cycles and phase reached, XP, level
 * and streak, new achievements, the prompt to record an affirmation, and sharing. Actions go to
 * [onAction] (SessionSummaryViewModel.onAction). Share stays busy until the view model's share
 * intent arrives on [eventFlow]; the fragment handles that event itself.
 */
@Composable
fun SessionSummaryScreen(
    uiState: SessionSummaryUiState,
    eventFlow: SharedFlow<UiAction>,
    isPremium: Boolean,
    onAction: (AffirmationAction) -> Unit
) {
    var sharing by remember { mutableStateOf(false) }
    LaunchedEffect(eventFlow) {
        eventFlow.collect { event ->
            if (event is ShareWithCardIntent || event is ShareSessionIntent) sharing = false
        }
    }
    Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        if (uiState.isLoading) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            return@Surface
        }
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            uiState.error?.let { Text(it, color = MaterialTheme.colorScheme.error, textAlign = TextAlign.Center) }
            Text(uiState.celebrationEmoji, style = MaterialTheme.typography.displayMedium)
            Text(uiState.celebrationMessage, style = MaterialTheme.typography.headlineSmall, textAlign = TextAlign.Center)
            Text("${uiState.journeyEmoji} ${uiState.journeyName}", style = MaterialTheme.typography.titleMedium)
            if (uiState.presetName.isNotEmpty()) {
                Text(uiState.presetName, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            Card(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    SummaryRow(CatalogLoader.translate("Listened"), "${uiState.listenDurationFormatted} / ${uiState.totalDurationFormatted} (${uiState.completionPercent}%)")
                    SummaryRow(CatalogLoader.translate("Cycles"), "${uiState.cyclesCompleted} / ${uiState.totalCycles}")
                    SummaryRow(CatalogLoader.translate("Phase reached"), uiState.phaseReachedLabel)
                    SummaryRow(CatalogLoader.translate("XP earned"), "+${uiState.xpEarned}")
                    SummaryRow(CatalogLoader.translate("Streak"), "${uiState.currentStreak}")
                    SummaryRow(
                        CatalogLoader.translate("Level"),
                        if (uiState.leveledUp) "${uiState.newLevel} — " + CatalogLoader.translate("Level up!") else "${uiState.newLevel}"
                    )
                    LinearProgressIndicator(progress = { uiState.levelProgressFraction }, modifier = Modifier.fillMaxWidth())
                    if (uiState.levelProgressLabel.isNotEmpty()) {
                        Text(uiState.levelProgressLabel, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                    }
                }
            }
            uiState.newAchievements.forEach { achievement ->
                Card(modifier = Modifier.fillMaxWidth()) {
                    Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                        Text(achievement.emoji, style = MaterialTheme.typography.headlineSmall)
                        Spacer(Modifier.size(12.dp))
                        Column(modifier = Modifier.weight(1f)) {
                            Text(achievement.name, style = MaterialTheme.typography.titleSmall)
                            Text(achievement.description, style = MaterialTheme.typography.bodySmall)
                        }
                        Text("+${achievement.xpReward} XP", style = MaterialTheme.typography.labelMedium)
                    }
                }
            }
            uiState.recordingPrompt?.let { prompt ->
                Card(modifier = Modifier.fillMaxWidth()) {
                    Column(modifier = Modifier.padding(16.dp)) {
                        Text(prompt.text, style = MaterialTheme.typography.bodyMedium)
                        Spacer(Modifier.height(8.dp))
                        Button(onClick = { onAction(RecordAffirmation(prompt.affirmationId)) }) {
                            Text(CatalogLoader.translate("Record it in your voice"))
                        }
                    }
                }
            }
            if (uiState.showUpgradeCard && !isPremium) {
                Text(
                    CatalogLoader.translate("Premium unlocks every layer of your journeys."),
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Center
                )
            }
            OutlinedButton(
                enabled = !sharing,
                onClick = {
                    sharing = true
                    onAction(ShareWithCard("social", null))
                }
            ) {
                if (sharing) CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
                else Text(CatalogLoader.translate("Share"))
            }
        }
    }
}

@Composable
private fun SummaryRow(label: String, value: String) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
        Text(value, style = MaterialTheme.typography.bodyMedium)
    }
}
