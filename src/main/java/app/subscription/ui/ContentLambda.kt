package app.subscription.ui

import alarm.ui.AlarmScreenUiState
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import app.alarm.ui.AlarmEditorSheet
import app.billing.PlanBadge
import app.feedback.ui.HelpFeedbackUiState
import app.flow.StorageScreenState
import app.i18n.CatalogLoader
import app.journey.ui.EventActionLambda
import app.journey.ui.allowanceCard
import app.journey.ui.challengeHomeCard
import app.journey.ui.coverCard
import app.journey.ui.defaultSuggestionCard
import app.journey.ui.educationTooltipCard
import app.journey.ui.loyaltyProgressCard
import app.journey.ui.dynamicPlayerScreen
import app.journey.ui.recordingPromptCard
import app.journey.ui.weeklyMiniChart
import app.journey.ui.whatsNextCard
import app.journey3.AffirmationWithOverride
import app.progress.JourneyHistoryItem
import app.progress.ui.JourneyHistoryCard
import app.progress.ui.SectionCard
import app.recording2.LibraryRecordingProgress
import app.retention.ListeningAllowanceUiModel
import app.settings.actions.NewSettingsUiState
import app.settings.ui.AccountSection
import app.settings.ui.settingsRow
import app.settings.ui.settingsToggleRow
import app.social.sharing.ComposableScreenLambda
import app.theme.AppColors
import app.ui.collection.AffirmationStatsCard
import app.ui.collection.RecordingLibraryProgressCard
import app.ui.model.ChallengeHomeCardUiModel
import app.ui.model.CoverInfo
import app.ui.model.DefaultSuggestion
import app.ui.model.DynamicPlayerUiState
import app.ui.model.EducationTooltipUiModel
import app.ui.model.LoyaltyProgressUiModel
import app.ui.model.RecordingPromptDisplay
import app.ui.model.WeeklyChartData
import app.ui.model.WhatsNextSuggestion
import app.ui.soundscape.ActionDispatcher
import app.util.formatByteSize
import com.dalsatro.app.fragments.AlarmFragment
import com.dalsatro.app.subscription.ui.RestorePurchaseViewModel

/**
 * Composable content for several screens, chosen by [id]; each branch receives
 * its scope, the composer and the change flags.
 */
class ContentLambda(
    val id: Int,
    val arg0: Any?,
    val arg1: Any?,
) : Function3<Any?, Composer, Int, Unit> {
    /**
     * This constructor swaps the first and third values: its first argument becomes arg1 and the
     * state becomes arg0. So ContentLambda(x, state, 0) equals ContentLambda(0, state, x), which
     * is the layout id 0 expects: arg0 holds the State and arg1 the view model.
     */
    constructor(arg1: Any?, state: State<*>, id: Int) : this(id, state, arg1)

    // A composable type can't be a supertype: the content is the composable lambda's JVM form.
    private val content: @Composable (Any?) -> Unit = { scope -> Content(scope) }

    override fun invoke(p0: Any?, p1: Composer, p2: Int) {
        (content as ComposableLambda).invoke(p0, p1, p2)
    }

    /**
     * The content for [id]. The scope is not read: ids 0, 2, 8 and 16 to 18 run in an
     * AnimatedVisibilityScope, 1, 5 and 9 to 15 in a LazyItemScope, 4 in a RowScope and the
     * others in a ColumnScope. Any id outside 0 to 19 draws the help rows.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun Content(scope: Any?) {
        when (id) {
            0 -> {
                // With a null result nothing is composed. The retry action is rebuilt only for a
                // different view model object.
                val state = (arg0 as State<RestorePurchaseUiState>).value
                state.result?.let { result ->
                    val vm = arg1 as RestorePurchaseViewModel
                    RestoreResultCard(result, remember(vm) { RestoreAction(vm, 2) } as () -> Unit)
                }
            }
            1 -> {
                val progress = (arg0 as State<LibraryRecordingProgress>).value
                RecordingLibraryProgressCard(progress, arg1 as (String) -> Unit)
            }
            2 -> {
                val affirmation = arg0 as AffirmationWithOverride
                AffirmationStatsCard(affirmation.voiceCoverage, arg1 as (String) -> Unit)
            }
            3 -> {
                // No key: the setter keeps the two states present on the first pass.
                val onSelect = remember {
                    SelectionStateSetter(arg0 as MutableState<String?>, arg1 as MutableState<String?>, 2)
                } as () -> Unit
                DropdownMenuItem(text = { Text(CatalogLoader.translate("None")) }, onClick = onSelect)
            }
            4 -> {
                // The dispatcher captures both the callback and the item; a change to either
                // replaces it, so a click always refers to the item shown.
                val onOpen = arg1 as (Any?) -> Unit
                val item = arg0 as JourneyHistoryItem
                JourneyHistoryCard(item, remember(onOpen, item) { ActionDispatcher(6, onOpen, item) } as () -> Unit)
            }
            5 -> {
                val state = arg0 as StorageScreenState
                SectionCard(
                    "My voice \u00B7 " + state.recordingsCount + " recordings \u00B7 " + formatByteSize(state.recordingsBytes),
                    { ComposableScreenLambda(18, arg1 as () -> Unit).invoke(androidx.compose.runtime.currentComposer, 0) },
                )
            }
            6 -> {
                // The callback is passed straight through, so each new lambda reaches the row.
                settingsToggleRow(
                    "Include Diagnostics",
                    "Attach crash data and device info to help us investigate",
                    (arg0 as HelpFeedbackUiState).includeDiagnostics,
                    arg1 as (Boolean) -> Unit,
                )
            }
            7 -> {
                // Every read of uiState.value is a snapshot read, so state changes recompose here.
                val uiState = arg0 as State<AlarmScreenUiState>
                val viewModel = (arg1 as AlarmFragment).viewModel
                AlarmEditorSheet(
                    uiState.value.editingAlarm,
                    uiState.value.availableSounds,
                    remember(viewModel) { { action: alarm.ui.AlarmIntent -> viewModel.onAction(action) } },
                    uiState.value.preselectSoundKey,
                )
            }
            8 -> dynamicPlayerScreen(arg0 as DynamicPlayerUiState, arg1 as (Any) -> Unit, null)
            9 -> {
                val onAction = arg1 as (Any?) -> Unit
                TrialStatusBanner(arg0 as PlanBadge, remember(onAction) { EventActionLambda(onAction, 0) } as () -> Unit)
            }
            10 -> {
                val onAction = arg1 as (Any?) -> Unit
                allowanceCard(arg0 as ListeningAllowanceUiModel, remember(onAction) { EventActionLambda(onAction, 1) } as () -> Unit)
            }
            11 -> {
                val onAction = arg1 as (Any?) -> Unit
                val state = arg0 as ChallengeHomeCardUiModel
                challengeHomeCard(
                    state,
                    remember(onAction, state) { { onAction(app.ui.model.TapEvent.Select(state.challengeId)) } },
                    remember(onAction) { EventActionLambda(onAction, 2) } as () -> Unit,
                )
            }
            12 -> {
                val onAction = arg1 as (Any?) -> Unit
                weeklyMiniChart(arg0 as WeeklyChartData, remember(onAction) { EventActionLambda(onAction, 3) } as () -> Unit)
            }
            13 -> {
                val onAction = arg1 as (Any?) -> Unit
                loyaltyProgressCard(arg0 as LoyaltyProgressUiModel, remember(onAction) { EventActionLambda(onAction, 4) } as () -> Unit)
            }
            14 -> {
                // Code 12 goes to the first callback and code 13 to the second, each cached
                // separately.
                val onAction = arg1 as (Any?) -> Unit
                educationTooltipCard(
                    arg0 as EducationTooltipUiModel,
                    remember(onAction) { EventActionLambda(onAction, 12) } as () -> Unit,
                    remember(onAction) { EventActionLambda(onAction, 13) } as () -> Unit,
                    null,
                )
            }
            15 -> coverCard(arg0 as CoverInfo, arg1 as (Any?) -> Unit)
            16 -> recordingPromptCard(arg0 as RecordingPromptDisplay, 0, arg1 as (Any?) -> Unit)
            17 -> whatsNextCard(arg0 as WhatsNextSuggestion, arg1 as (Any?) -> Unit)
            18 -> defaultSuggestionCard(arg0 as DefaultSuggestion, arg1 as (Any?) -> Unit)
            19 -> AccountSection(arg0 as NewSettingsUiState, arg1 as (com.dalsatro.app.settings.NewSettingsAction) -> Unit)
            else -> {
                // Here arg0 is the action callback and arg1 the MutableState<Boolean> of the
                // how-it-works dialog: the reverse of id 19.
                val onAction = arg0 as (Any) -> Unit
                val tipsExpanded = arg1 as MutableState<Boolean>
                // Built only on the first pass with no key, so the first state is kept.
                settingsRow(CatalogLoader.localize("How Lumora works"), null, true, onClick = remember { { tipsExpanded.value = true } })
                HorizontalDivider(thickness = 1.dp, color = AppColors.divider)
                settingsRow(CatalogLoader.localize("Lumora Education"), null, true, onClick = remember(onAction) { { onAction(app.settings.actions.NoArgActions.HealthBrainEducation) } })
                HorizontalDivider(thickness = 1.dp, color = AppColors.divider)
                settingsRow(CatalogLoader.localize("Report a Bug"), null, true, onClick = remember(onAction) { { onAction(app.settings.actions.NavigateToHelpFeedback("bug")) } })
                HorizontalDivider(thickness = 1.dp, color = AppColors.divider)
                settingsRow(CatalogLoader.localize("Send Feedback"), null, true, onClick = remember(onAction) { { onAction(app.settings.actions.NavigateToHelpFeedback("feedback")) } })
                HorizontalDivider(thickness = 1.dp, color = AppColors.divider)
                settingsRow(CatalogLoader.localize("FAQs"), null, true, onClick = remember(onAction) { { onAction(app.settings.actions.NoArgActions.Faq) } })
            }
        }
    }
}
