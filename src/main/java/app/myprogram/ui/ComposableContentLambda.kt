/*
 * Draws one of several screen fragments from a single function object: kind picks the branch, and
 * first, second and third carry that branch's inputs in a fixed order. The secondary constructors
 * take their inputs in a natural order and rearrange them into those slots for kinds 2 and 1. When
 * invoked, the chosen branch casts the slots back to their expected types, reads any State values
 * during composition, and calls the matching composable.
 */
package app.myprogram.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import app.focus.settings.ProgramSettings
import app.focus.settings.QuietHours
import app.focus.settings.SnoozePeriod
import app.i18n.CatalogLoader
import app.journey.ui.CustomConfigContent
import app.journey.ui.heroCard
import app.privacy.AlwaysSharedCard
import app.retention.AllowanceUiModel
import app.retention.CooldownStatus
import app.settings.actions.NewSettingsUiState
import app.settings.ui.SettingsRowAction
import app.settings.ui.settingsRow
import app.subscription.ui.ComposeSlotLambda2 as ComposableSlotLambda2
import app.tester.ui.ActionDispatcher
import app.feedback.ui.FeedbackFormCallback
import app.feedback.ui.HelpFeedbackActions
import app.feedback.ui.HelpFeedbackScreens
import app.feedback.ui.HelpFeedbackUiState
import app.ui.model.JourneyHomeUiState
import app.theme.AppColors
import app.ui.model.FocusedStat
import app.ui.model.PresetSelectorUiState
import app.quickplay.ToggleStateAction
import com.dalsatro.app.feedback.HelpFeedbackViewModel
import com.dalsatro.app.myprogram.MyProgramViewModel

// Composable content slots of several screens; [kind] selects which one is drawn.
class ComposableContentLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : @Composable (Any?) -> Unit {
    /**
     * Stores vm, then the counts state, then the settings, which is the order branch 2 casts
     * first, second and third to; a different order would make those casts fail.
     */
    constructor(vm: MyProgramViewModel, quietHours: ProgramSettings, quietHoursCounts: State<List<SuppressedCount>>) : this(vm, quietHoursCounts, quietHours, 2)
    /**
     * Moves epoch to the front because branch 1 reads first as the QuietHours state, second as the
     * program list and third as the snooze state.
     */
    constructor(programState: State<List<ProgramState>>, commitmentStats: State<SnoozePeriod>, epoch: State<QuietHours>) : this(epoch, programState, commitmentStats, 1)

    /**
     * The argument is never read; every branch draws only from the three stored fields. A field
     * whose class does not match its cast throws ClassCastException here, while a wrong type
     * argument such as State<Boolean> fails only where the value is used.
     */
    @Composable
    override fun invoke(scope: Any?) {
        when (kind) {
            0 -> {
                val vm = first as MyProgramViewModel
                val planetaryState = second as State<PlanetaryHoursState>
                val isPlanetaryTesting = third as State<Boolean>
                // Reading .value inside composition makes this slot recompose when either state
                // changes.
                showPlanetaryHoursTestingSection(vm, planetaryState.value, isPlanetaryTesting.value)
            }
            1 -> {
                val epoch = first as State<QuietHours>
                val programState = second as State<List<ProgramState>>
                val commitmentStats = third as State<SnoozePeriod>
                showScheduleStatusSection(programState.value, commitmentStats.value, epoch.value)
            }
            2 -> {
                val vm = first as MyProgramViewModel
                val quietHoursCounts = second as State<List<SuppressedCount>>
                val quietHours = third as ProgramSettings
                showExpandableAdvancedSection(vm, quietHours, quietHoursCounts.value)
            }
            3 -> {
                val title = first as String
                val systemVersion = second as String
                val tips = third as List<String>
                AlwaysSharedCard(title, systemVersion, tips)
            }
            4 -> {
                val vm = first as HelpFeedbackViewModel
                val uiState by (second as State<HelpFeedbackUiState>)
                // Keyed on vm, so the three form callbacks and the actions object are built once
                // per view model and kept across recompositions.
                val onNameChanged = remember(vm) { FeedbackFormCallback(vm, 0) }
                val onEmailChanged = remember(vm) { FeedbackFormCallback(vm, 1) }
                val onDetailsChanged = remember(vm) { FeedbackFormCallback(vm, 2) }
                val actions = remember(vm) { HelpFeedbackActions(vm, 0) }
                val isExpanded = third as MutableState<Boolean>
                // Wraps the same MutableState passed in third; isExpanded.value is read below, so
                // the form recomposes when that flag changes.
                val onExpandClick = remember { ToggleStateAction(isExpanded, 3) }
                HelpFeedbackScreens.BugReportForm(uiState, onNameChanged, onEmailChanged, onDetailsChanged, actions, onExpandClick, isExpanded.value)
            }
            5 -> {
                val state = first as PresetSelectorUiState
                val config = second as List<PresetSelectorChipConfig>
                val onContentChanged = third as (String) -> Unit
                CustomConfigContent(state, config, onContentChanged)
            }
            6 -> {
                val state = first as JourneyHomeUiState
                val allowance = second as AllowanceUiModel?
                val onCustomise = third as (String) -> Unit
                // Null allowance gives false; COOLDOWN_LOCKED or ABORT_HARD_GATED gives true; any
                // other phase gives false.
                val phaseGate = if (allowance == null) false else {
                    allowance.phase == CooldownStatus.COOLDOWN_LOCKED || allowance.phase == CooldownStatus.ABORT_HARD_GATED
                }
                heroCard(state.customisationSummary, state.heroFreshnessPreview, phaseGate, onCustomise)
            }
            7 -> {
                // The ColumnScope comes from first rather than the invoke argument, and the
                // AnimatedVisibility call below needs it as its receiver.
                val binding = first as ColumnScope
                val isVisible by (second as MutableState<Boolean>)
                val transitionContent = third as FocusedStat
                // Fades the content in over 600 ms when isVisible becomes true, drawing the stat
                // through a ComposableSlotLambda2 built with it.
                binding.AnimatedVisibility(visible = isVisible, enter = fadeIn(animationSpec = tween(durationMillis = 600)), content = ComposableSlotLambda2(transitionContent, 12))
            }
            else -> {
                // Fallback for any kind other than 0 to 7: four settings rows separated by 1 dp
                // dividers.
                val uiState = first as NewSettingsUiState
                val onUpdateCheck = second as () -> Unit
                val onNavigateToLegal = third as (String) -> Unit
                // A click on the Version row calls onUpdateCheck directly.
                settingsRow(CatalogLoader.translate("Version"), uiState.appVersion, false, onClick = onUpdateCheck)
                HorizontalDivider(thickness = 1.dp, color = AppColors.divider)
                // Shows Checking... while isCheckingForUpdates is true and the state's update
                // label otherwise; the click handler is rebuilt only when onNavigateToLegal
                // changes.
                settingsRow(CatalogLoader.translate("Check for updates"), if (uiState.isCheckingForUpdates) "Checking..." else uiState.appUpdateLabel, true, onClick = remember(onNavigateToLegal) { ActionDispatcher(onNavigateToLegal, 28) })
                HorizontalDivider(thickness = 1.dp, color = AppColors.divider)
                settingsRow(CatalogLoader.translate("Privacy Policy"), null, true, onClick = remember(onNavigateToLegal) { ActionDispatcher(onNavigateToLegal, 29) })
                HorizontalDivider(thickness = 1.dp, color = AppColors.divider)
                settingsRow(CatalogLoader.translate("Terms of Service"), null, true, onClick = remember(onNavigateToLegal) { SettingsRowAction(onNavigateToLegal, 0) })
            }
        }
    }
}
