/*
 * Draws one of sixteen small pieces of UI chosen by an integer code, using a single captured value
 * cast to the type that code expects. A caller builds an instance with the value and code, then
 * invokes it inside composition. The invoke method ignores its scope argument. Some branches build
 * text labels from state fields, some hand the value to card composables, and three wrap a
 * view-model action in a remembered click handler for an IconButton.
 */
package app.subscription.ui

import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.journey.ui.FocusedStatCard
import app.journey.ui.InsightCard
import app.journey.ui.customModeIndicator
import app.journey.ui.greetingCard
import app.journey.ui.statPillsRow
import app.myprogram.model.SnoozeStatus
import app.myprogram.ui.MyProgramSections
import app.onboarding.DemoPhase
import app.onboarding.VoiceDemoUiState
import app.player.ui.PlayerActionRunner
import app.player.ui.PlayerComposables
import app.player.ui.RepeatMode
import app.preferences.ui.ComposableLambdas3
import app.settings.actions.ErasureDone
import app.settings.actions.ResultState
import app.theme.AppColors
import app.ui.model.ConflictExplanation
import app.ui.model.FocusedStat
import app.ui.model.GreetingState
import app.ui.model.JourneyHomeUiState
import app.ui.model.PostSessionInsightCard
import app.ui.model.PresetSelectorUiState
import app.update.DownloadMode
import com.dalsatro.app.myprogram.MyProgramViewModel
import com.dalsatro.app.player.PlayerViewModel
import com.dalsatro.app.preferences.MyRecordingsViewModel
import com.dalsatro.app.subscription.ui.SubscriptionHubViewModel

// Shared slot content for several screens; [kind] selects which slot is drawn for [captured].
class ComposeSlotLambda2(@JvmField val captured: Any?, @JvmField val kind: Int) {
  @Composable
  operator fun invoke(scope: Any) {
    // Each branch casts captured to its own type with an unchecked cast, so pairing a kind with a
    // value of another type throws ClassCastException during composition.
    when (kind) {
      0 -> {
        val viewModel = captured as SubscriptionHubViewModel
        // Keyed on the view model, remember keeps one click lambda across recompositions, and a
        // different view model gets a new one.
        val onClick = remember(viewModel) { ViewModelClickLambda(viewModel, 1) }
        IconButton(onClick = onClick, content = SubscriptionHubComposables.actionIcon)
      }
      1 -> {
        MyProgramSections.showNotificationBudgetCard(captured as MyProgramViewModel)
      }
      2 -> {
        val label = (captured as SnoozeStatus).remainingLabel
        // A null remainingLabel falls back to the text End Snooze (Active).
        Text("End Snooze (${label ?: "Active"})")
      }
      3 -> {
        // Only BROWSER reads Open download; every other DownloadMode shows Download in app.
        Text(if (captured as DownloadMode == DownloadMode.BROWSER) "Open download" else "Download in app")
      }
      4 -> {
        val viewModel = captured as PlayerViewModel
        val onClick = remember(viewModel) { PlayerActionRunner(viewModel, 0) }
        IconButton(onClick = onClick, content = PlayerComposables.actionIcon)
      }
      5 -> {
        // The when is used as a value, so it must cover every RepeatMode, and adding a mode needs
        // a label here.
        val label = when (captured as RepeatMode) {
          RepeatMode.OFF -> "Repeat"
          RepeatMode.ONE -> "Repeat 1"
          RepeatMode.ALL -> "Repeat All"
        }
        Text(text = label, style = MaterialTheme.typography.bodySmall)
      }
      6 -> {
        val viewModel = captured as MyRecordingsViewModel
        // The bound reference is remembered per view model, so IconButton receives a stable
        // callback.
        val onClick = remember(viewModel) { viewModel::cleanupOrphans }
        IconButton(onClick = onClick, content = ComposableLambdas3.cleanupIcon)
      }
      // The list size is the format argument, so a three-item list passes 3; element types are
      // never checked.
      7 -> {
        Text(
          text = stringResource(2131952474, (captured as List<*>).size),
          color = AppColors.labelText,
          style = MaterialTheme.typography.labelSmall,
        )
      }
      8 -> {
        val phase = (captured as VoiceDemoUiState).phase
        // Only COMPLETE shows Done; any other phase offers Skip.
        val label = when (phase) {
          DemoPhase.COMPLETE -> "Done"
          else -> "Skip"
        }
        Text(text = label, color = AppColors.actionText)
      }
      9 -> {
        greetingCard(captured as GreetingState)
      }
      10 -> {
        statPillsRow((captured as JourneyHomeUiState).stats)
      }
      11 -> {
        val state = captured as PresetSelectorUiState
        customModeIndicator(state.activeLayerCount, state.validationWarnings)
      }
      12 -> {
        FocusedStatCard(captured as FocusedStat)
      }
      13 -> {
        val card = captured as PostSessionInsightCard
        InsightCard(card.title, card.description, card.icon)
      }
      14 -> {
        Text("Switch to " + (captured as ConflictExplanation).requestedFeatureName)
      }
      else -> {
        // Any kind outside 0 to 14 lands here, and captured must be an ErasureDone;
        // requiresRestart picks Restart over OK.
        Text(if (((captured as ResultState) as ErasureDone).requiresRestart) "Restart" else "OK")
      }
    }
  }
}
