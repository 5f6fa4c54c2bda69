/*
 * Passes both repositories, the slug and an ordered set of every known bonus slug plus "custom" to
 * the chip filter, and returns its result.
 */
package app.ui.wizard

import app.bonus.BonusCollections
import app.bonus.ChipRecordingRules
import com.dalsatro.app.dalsatro.ui.wizard.JourneyCreationWizardViewModel

suspend fun loadAffirmationsCoroutine(viewModel: JourneyCreationWizardViewModel, slug: String) =
    ChipRecordingRules().filterByChipSlugs(viewModel.userRepository,
            viewModel.userAffirmationRepository, slug,
            LinkedHashSet(BonusCollections.knownSlugs + "custom"))
