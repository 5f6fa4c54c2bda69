/*
 * Draws the My Program screen. MyProgramScreenContent chooses between a spinner and a lazy list
 * whose items are built by MyProgramSections, and it hands the view model, settings, snooze, quiet
 * hours and focus blocks on to those sections. PlanetaryHoursTestingContent turns a
 * PlanetaryHoursState into one status line and, when asked, adds buttons that call the view
 * model's hour-test methods directly. RecentTestsContent prints test events by their string form.
 * toFocusTimeBlock turns a stored block's seven repeat flags into a list of weekday numbers. For
 * example, Monday and Friday set gives [1, 5], and no flags set gives an empty list.
 */
package app.myprogram.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.focus.settings.FocusTimeBlock
import app.focus.settings.ProgramSettings
import app.focus.settings.QuietHours
import app.focus.settings.SnoozePeriod
import app.i18n.CatalogLoader
import com.dalsatro.app.data.db.FocusTimeBlockEntity
import com.dalsatro.app.myprogram.MyProgramViewModel
import java.time.DayOfWeek

/**
 * The My Program screen's body inside the scaffold: a spinner while loading, else the error (if
 * any) and the sections in order; the planetary tests and recent test events only in test mode.
 */
@Composable
internal fun MyProgramScreenContent(
    paddingValues: PaddingValues,
    settings: ProgramSettings?,
    testMode: Boolean,
    viewModel: MyProgramViewModel,
    recentTests: List<String>,
    planetaryState: PlanetaryHoursState,
    currentSnooze: SnoozePeriod?,
    quietHours: QuietHours,
    focusTimeBlocks: List<FocusTimeBlockEntity>,
    isLoading: Boolean,
    error: String?,
) {
    // A null settings is handled like loading, because the quick-actions and advanced sections
    // below need a non-null settings value.
    if (isLoading || settings == null) {
        Box(Modifier.fillMaxSize().padding(paddingValues), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        // Returning here keeps the list from being composed alongside the spinner.
        return
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(paddingValues),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The error appears as the first item above the sections rather than replacing them, so
        // the controls stay reachable.
        if (error != null) item { Text(error, color = MaterialTheme.colorScheme.error) }
        item { MyProgramSections.showNotificationBudgetCard(viewModel) }
        item { MyProgramSections.showScheduleStatusSection(focusTimeBlocks, currentSnooze, quietHours) }
        item { MyProgramSections.showQuickActionsSection(viewModel, settings, currentSnooze, quietHours) }
        item { MyProgramSections.showExpandableAdvancedSection(viewModel, settings, focusTimeBlocks) }
        // The test-only items sit between the advanced and about sections. The list holds 5 items
        // without test mode, or 6 with an error. Test mode adds 2 more.
        if (testMode) {
            // testMode is passed on, although it is always true inside this branch.
            item { MyProgramSections.showPlanetaryHoursTestingSection(viewModel, planetaryState, testMode) }
            item { MyProgramSections.showRecentTestsCard(recentTests) }
        }
        item { MyProgramSections.showAboutSection() }
    }
}

/** The planetary hours as loaded, and with [showManualControls] the buttons that run the hour tests. */
@Composable
internal fun PlanetaryHoursTestingContent(state: PlanetaryHoursState, showManualControls: Boolean, viewModel: MyProgramViewModel) {
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(CatalogLoader.translate("Planetary hours"), style = MaterialTheme.typography.titleMedium)
        Text(
            when (state) {
                PlanetaryHoursState.Loading -> CatalogLoader.translate("Loading…")
                PlanetaryHoursState.Disabled -> CatalogLoader.translate("Planetary hours are off")
                is PlanetaryHoursState.Success -> "${state.day} \u00B7 ${state.hour}"
                is Error -> state.message
                else -> ""
            },
            style = MaterialTheme.typography.bodySmall,
        )
        // Each button binds a view model method by reference, so a tap calls that method with no
        // arguments.
        if (showManualControls) {
            OutlinedButton(onClick = viewModel::testCalculateDayHours, modifier = Modifier.fillMaxWidth()) { Text(CatalogLoader.translate("Day hours")) }
            OutlinedButton(onClick = viewModel::testCalculateNightHours, modifier = Modifier.fillMaxWidth()) { Text(CatalogLoader.translate("Night hours")) }
            OutlinedButton(onClick = viewModel::testNextHour, modifier = Modifier.fillMaxWidth()) { Text(CatalogLoader.translate("Next hour")) }
            OutlinedButton(onClick = viewModel::testMockSunrise, modifier = Modifier.fillMaxWidth()) { Text(CatalogLoader.translate("Mock sunrise")) }
            OutlinedButton(onClick = viewModel::testMockSunset, modifier = Modifier.fillMaxWidth()) { Text(CatalogLoader.translate("Mock sunset")) }
        }
    }
}

/** The latest test events, newest as recorded. */
@Composable
internal fun RecentTestsContent(tests: List<Any>) {
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(CatalogLoader.translate("Recent tests"), style = MaterialTheme.typography.titleMedium)
        // An empty list shows only the placeholder. Otherwise each event is shown by toString, so
        // any element type renders.
        if (tests.isEmpty()) Text(CatalogLoader.translate("No tests yet"), style = MaterialTheme.typography.bodySmall)
        tests.forEach { Text(it.toString(), style = MaterialTheme.typography.bodySmall) }
    }
}

/** The stored block as the screen's model: its repeat flags become ISO weekday numbers, Monday = 1. */
internal fun FocusTimeBlockEntity.toFocusTimeBlock(): FocusTimeBlock = FocusTimeBlock(
    id = id,
    userId = userId,
    startHour = startHour,
    startMinute = startMinute,
    endHour = endHour,
    endMinute = endMinute,
    weekdays = listOfNotNull(
        DayOfWeek.MONDAY.takeIf { repeatMonday }, DayOfWeek.TUESDAY.takeIf { repeatTuesday },
        DayOfWeek.WEDNESDAY.takeIf { repeatWednesday }, DayOfWeek.THURSDAY.takeIf { repeatThursday },
        DayOfWeek.FRIDAY.takeIf { repeatFriday }, DayOfWeek.SATURDAY.takeIf { repeatSaturday },
        DayOfWeek.SUNDAY.takeIf { repeatSunday },
    ).map { it.value },
    blockAllNotifications = blockAllNotifications,
    allowFocusContent = allowFocusContent,
    description = description,
    isActive = isActive,
    createdAt = createdAt,
    updatedAt = updatedAt,
)
