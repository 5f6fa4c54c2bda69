/*
 * Adds the program screen's sections as items to a lazy list. Planetary content appears only while
 * showPlanetarySection is true. The action, progress, result and footer items are always added, in
 * that order, after any planetary items. The state holders are handed to the sections, which read
 * them inside their items.
 */
package app.myprogram.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State

import com.dalsatro.app.myprogram.MyProgramViewModel

import app.focus.settings.ProgramSettings

fun LazyListScope.MyProgramListContent(
    showPlanetarySection: State<Boolean>,
    viewModel: MyProgramViewModel,
    planetaryHours: State<List<*>>,
    latestTestResult: State<*>,
    programSettings: ProgramSettings,
    actionState: State<*>,
    totalSecondsRemaining: State<*>,
    actionResult: State<*>
) {
    if (showPlanetarySection.value) {
        item {
            PlanetarySectionHeader(viewModel)
        }
        item {
            PlanetaryHoursList(planetaryHours.value)
        }
    }

    // This uses the same flag as the block above, so the latest test result appears only with the
    // planetary section, directly after the hours list.
    if (showPlanetarySection.value) {
        item {
            LatestTestResultSection(viewModel, latestTestResult, showPlanetarySection)
        }
    }

    item {
        MyProgramActionSection(viewModel, programSettings, actionState, totalSecondsRemaining)
    }

    item {
        MyProgramProgressSection(actionResult, actionState, totalSecondsRemaining)
    }

    item {
        MyProgramResultSection(viewModel, programSettings, actionResult)
    }

    item { LegalFooter() }
}
