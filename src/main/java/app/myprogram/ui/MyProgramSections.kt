/*
 * Groups the composables that make up the program screen. The top-level screen collects the view
 * model's flows as Compose state and passes their current values into the scaffold's top bar and
 * content. Every section function wraps its content composable in a full-width Card. Sections take
 * data either from the view model or from arguments the screen passes down. The budget card
 * collects its own flows and tints itself by budget status, and the advanced section keeps its own
 * expanded flag.
 */
package app.myprogram.ui

import android.app.Activity
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.focus.settings.ProgramSettings
import app.focus.settings.QuietHours
import app.focus.settings.SnoozePeriod
import com.dalsatro.app.myprogram.MyProgramViewModel

// Individual section components for MyProgramScreen
object MyProgramSections {

    @Composable
    fun showMyProgramScreen(
        viewModel: MyProgramViewModel,
        context: Activity,
        onNavigateBack: () -> Unit
    ) {
        // Each collectAsState stays subscribed while this composable is in composition, so any
        // emission recomposes the screen. The delegated values are read at that moment and passed
        // on as plain values.
        val settings by viewModel.settings.collectAsState()
        val focusTimeBlocks by viewModel.focusTimeBlocks.collectAsState()
        val currentSnooze by viewModel.currentSnooze.collectAsState()
        val isLoading by viewModel.isLoading.collectAsState()
        val error by viewModel.errorMessage.collectAsState()
        val recentTests by viewModel.recentTestEvents.collectAsState()
        val testMode by viewModel.testModeEnabled.collectAsState()
        val planetaryState by viewModel.planetaryHoursState.collectAsState()

        // The view model's quietHours flow is held under this name and passed on as the quietHours
        // argument.
        val sleepCycleData by viewModel.quietHours.collectAsState()

        Scaffold(
            topBar = {
                MyProgramTopBar(
                    onNavigateBack,
                    viewModel,
                    testMode
                )
            }
        ) { paddingValues ->
            MyProgramScreenContent(
                paddingValues = paddingValues,
                settings = settings,
                testMode = testMode,
                viewModel = viewModel,
                recentTests = recentTests,
                planetaryState = planetaryState,
                currentSnooze = currentSnooze,
                quietHours = sleepCycleData,
                focusTimeBlocks = focusTimeBlocks,
                isLoading = isLoading,
                error = error
            )
        }
    }

    @Composable
    fun showAboutSection() {
        Card(modifier = Modifier.fillMaxWidth()) {
            AboutCardContent()
        }
    }

    @Composable
    fun showNotificationBudgetCard(
        viewModel: MyProgramViewModel
    ) {
        // These stay as State holders rather than delegated values, so BudgetCardContent receives
        // the holders themselves.
        val budgetState = viewModel.budgetStatus.collectAsState()
        val smartBudgetCount = viewModel.effectiveDailyBudget.collectAsState()

        // The container uses the error colour while budgetState.value.isNearLimit() returns true,
        // and surfaceVariant otherwise.
        Card(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(
                containerColor = if (budgetState.value.isNearLimit())
                    MaterialTheme.colorScheme.errorContainer
                else
                    MaterialTheme.colorScheme.surfaceVariant
            )
        ) {
            with(BudgetCardContent(
                budgetState = budgetState,
                smartBudgetCount = smartBudgetCount
            )) { Content() }
        }
    }

    @Composable
    fun showPlanetaryHoursTestingSection(
        viewModel: MyProgramViewModel,
        planetaryState: PlanetaryHoursState,
        testMode: Boolean
    ) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.primaryContainer
            )
        ) {
            // Manual controls are requested only when testMode is true.
            PlanetaryHoursTestingContent(
                state = planetaryState,
                showManualControls = testMode,
                viewModel = viewModel
            )
        }
    }

    @Composable
    fun showRecentTestsCard(tests: List<Any>) {
        Card(
            modifier = Modifier.fillMaxWidth(),
        ) {
            RecentTestsContent(tests)
        }
    }

    @Composable
    fun showQuickActionsSection(
        viewModel: MyProgramViewModel,
        settings: ProgramSettings,
        currentSnooze: SnoozePeriod?,
        quietHours: QuietHours
    ) {
        Card(modifier = Modifier.fillMaxWidth()) {
            // QuickActionsCardContent is constructed and then invoked with the Card's column scope
            // as its argument.
            QuickActionsCardContent(currentSnooze, viewModel, quietHours)(this)
        }
    }

    @Composable
    fun showExpandableAdvancedSection(
        viewModel: MyProgramViewModel,
        settings: ProgramSettings,
        focusTimeBlocks: List<com.dalsatro.app.data.db.FocusTimeBlockEntity>
    ) {
        // remember keeps the flag across recompositions, starting collapsed. The flag resets when
        // the section leaves composition.
        val expanded = remember { mutableStateOf(false) }

        // Entities are mapped to FocusTimeBlock values on every recomposition before being handed
        // to the advanced content.
        Card(modifier = Modifier.fillMaxWidth(), content = { with(ExpandableAdvancedContent(expanded, focusTimeBlocks.map { it.toFocusTimeBlock() }, viewModel, settings)) { invoke() } })
    }

    @Composable
    fun showScheduleStatusSection(
        blocks: List<com.dalsatro.app.data.db.FocusTimeBlockEntity>,
        config: SnoozePeriod?,
        state: QuietHours
    ) {
        // As in the advanced section, blocks are converted on each recomposition, and the snooze
        // period passed through may be null.
        Card(modifier = Modifier.fillMaxWidth(), content = { ScheduleStatusCard(config, blocks.map { it.toFocusTimeBlock() }, state) })
    }
}
