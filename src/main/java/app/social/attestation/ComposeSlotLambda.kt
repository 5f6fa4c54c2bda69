package app.social.attestation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.fragment.app.FragmentActivity

import com.dalsatro.app.preferences.MyContentViewModel
import com.dalsatro.app.social.ui.SocialAttestationViewModel
import com.dalsatro.app.subscription.ui.SubscriptionHubViewModel

import app.social.sharing.ComposableScreenLambda
import app.social.sharing.ItemSelectionAction
import app.social.sharing.ContentLambda
import app.subscription.ui.NavigationEvent
import app.subscription.ui.DispatchActionLambda
import app.subscription.ui.SelectionStateSetter
import app.subscription.ui.ComposableSingletons as SubscriptionSingletons
import app.player.ui2.MyAffirmationsDetailComposables
import app.preferences.ui.RecordingLambdas
import app.preferences.ui.ComposableLambdas2
import app.preferences.ui.SearchClearContent
import app.preferences.ui.StateCallbackAction
import app.ui.collection.ComposableLambdaRegistry
import app.ui.model.PresetSelectorUiState
import app.ui.model.JourneyLandingUiState
import app.ui.navigation.AppBottomNavigation
import app.settings.actions.NewSettingsUiState
import app.journey.ui.continueBar
import app.journey.ui.TitleLambda
import app.journey.ui.EventActionLambda
import app.journey.landing.NavigationIconLambda
import app.theme.AppColors
import app.text.StringUtils
import app.social.attestation.SocialAttestationUiState
import app.social.attestation.ComposableSingletons as AttestationSingletons
import app.backup.DispatchingFunction
import app.backup.ui.DeferredAction

/** Composable content picked by [slot]; [primary] and [secondary] hold the values captured for that slot. */
class ComposeSlotLambda(val slot: Int, val primary: Any?, val secondary: Any?) {
  /**
   * The casts here are unchecked: each slot expects its own pair of types, and a mismatched pair
   * may throw ClassCastException only when that slot composes.
   */
  @Suppress("UNCHECKED_CAST")
  @OptIn(ExperimentalMaterial3Api::class)
  @Composable
  operator fun invoke() {
    // Any slot outside 0 to 12 falls through to the else branch, which then needs a
    // NewSettingsUiState and a (String) -> Unit.
    when (slot) {
      0 -> {
        // Reading state.value during composition subscribes this slot, so the button's enabled
        // flag follows honourAttested on every state change.
        val state = secondary as State<*>
                    val enabled = (state.value as SocialAttestationUiState).honourAttested
                    val viewModel = primary as SocialAttestationViewModel
                    // The click handler is remembered per view model instance, so recomposition
                    // reuses it until a different view model arrives.
                    Button(
                        onClick = remember(viewModel) { ViewModelAction(viewModel, 4) },
                        enabled = enabled,
                        content = AttestationSingletons.attestButtonContent
                    )
      }
      1 -> {
        val hubVm = secondary as SubscriptionHubViewModel
                    TopAppBar(
                        title = SubscriptionSingletons.topBarTitle,
                        navigationIcon = (rememberComposableLambda(-1707080310, true, ComposableScreenLambda(9, primary as () -> Unit)) as @Composable () -> Unit),
                        actions = (rememberComposableLambda(-822541631, true, NavigationEvent(hubVm, 0)) as @Composable RowScope.() -> Unit)
                    )
      }
      2 -> {
        val encoded = primary as String
                    val activity = secondary as FragmentActivity
                    // The tab-selection handler is remembered per activity and rebuilt only when
                    // the activity instance changes.
                    val onTabSelected = remember(activity) { DispatchingFunction(activity, 25) }
                    AppBottomNavigation(encoded, onTabSelected)
      }
      3 -> {
        // The colour scheme and the content both come from the captured values. The content is
        // composed under that scheme and not under the surrounding theme.
        MaterialTheme(
                    colorScheme = primary as ColorScheme,
                    content = (secondary as @Composable () -> Unit)
                )
      }
      6 -> {
        // An empty primary composes nothing at all, with no placeholder in place of the icon.
        if ((primary as String).isNotEmpty()) {
                        val onValueChange = secondary as (String) -> Unit
                        IconButton(
                            onClick = remember(onValueChange) { ItemSelectionAction(onValueChange, 20) },
                            content = MyAffirmationsDetailComposables.searchIcon
                        )
                    }
      }
      7 -> {
        val viewModel = primary as MyContentViewModel
                    val state = secondary as MutableState<*>
                    IconButton(
                        onClick = remember(viewModel, state) { DeferredAction(25, viewModel, state) },
                        content = ComposableLambdas2.onFailure
                    )
      }
      8 -> {
        // A primary that is null fails the String cast before the blank check runs. Empty or
        // whitespace-only text hides the clear content, and it fades in and out as the text
        // changes.
        AnimatedVisibility(
                        visible = !StringUtils.isNullOrBlank(primary as String),
                        enter = fadeIn(),
                        exit = fadeOut(),
                        content = (rememberComposableLambda(-1707581972, true, SearchClearContent(0, secondary as () -> Unit)) as @Composable AnimatedVisibilityScope.() -> Unit)
                    )
      }
      9 -> {
        val onToAffirmations = primary as Function1<Unit?, Unit>
                        val state = secondary as MutableState<*>
                        // The handler is rebuilt whenever either the callback or the state holder
                        // changes.
                        Button(
                            onClick = remember(onToAffirmations, state) { StateCallbackAction(1, state, onToAffirmations) },
                            colors = ButtonDefaults.buttonColors(
                                containerColor = AppColors.buttonContainer,
                                contentColor = AppColors.buttonContent
                            ),
                            content = RecordingLambdas.analyzeJournalAppBar
                        )
      }
      10 -> {
        val showSummaryDialog = primary as MutableState<*>
                    val selectionState = secondary as MutableState<*>
                    IconButton(
                        onClick = remember(showSummaryDialog, selectionState) { SelectionStateSetter(showSummaryDialog, selectionState, 3) },
                        content = ComposableLambdaRegistry.getLambda
                    )
      }
      11 -> {
        val state = primary as JourneyLandingUiState
                    TopAppBar(
                        title = (rememberComposableLambda(-2102740681, true, TitleLambda(state)) as @Composable () -> Unit),
                        navigationIcon = (rememberComposableLambda(1718990965, true, NavigationIconLambda(secondary as Function1<String?, Unit>, 6)) as @Composable () -> Unit),
                        colors = TopAppBarDefaults.topAppBarColors(
                            containerColor = AppColors.appBarContainer
                        )
                    )
      }
      12 -> {
        val state = primary as PresetSelectorUiState
                    val onEvent = secondary as Function1<String?, Unit>
                    // Continue is enabled once a preset is selected or custom mode is on. With
                    // neither, it stays disabled.
                    continueBar(
                        state.selectedPreset != null || state.isCustomMode,
                        remember(onEvent) { EventActionLambda(onEvent, 21) }
                    )
      }
      else -> {
        // The handler is keyed on worldview as well as the callback, so a changed worldview yields
        // a new handler and not one holding the old value.
        val worldview = (primary as NewSettingsUiState).worldview
                        val onSelect = secondary as (String) -> Unit
                        TextButton(
                            onClick = remember(worldview, onSelect) { DispatchActionLambda(worldview, onSelect) },
                            content = (rememberComposableLambda(-353282476, true, ContentLambda(worldview, 11)) as @Composable RowScope.() -> Unit)
                        )
      }
    }
  }
}
