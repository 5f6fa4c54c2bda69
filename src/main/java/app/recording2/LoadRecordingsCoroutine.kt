/*
 * Fetches the user's recordings, keeps those with a non-blank customText, sanitizes them and
 * publishes the list. It then maps each distinct customText id to text, a label, a search string
 * and a collection chip, and writes those maps to the view model's state. The chip list is
 * rebuilt, stale selections are dropped, filters are applied and storage usage is refreshed. The
 * loading flag covers the whole run, and failures other than cancellation become an error message.
 */
package app.recording2

import app.coherence.ClusterCatalog
import app.core.AppUtils
import app.journey3.UserAffirmation
import app.affirmation.ThemeCatalog
import com.dalsatro.app.preferences.MyRecordingsViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/** Loads the user's recordings and rebuilds their display maps. */
internal class LoadRecordingsCoroutine(
    private val recordingsViewModel: MyRecordingsViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        loadRecordings()
    }

    private suspend fun loadRecordings() {
        recordingsViewModel._isLoading.value = true
        try {
            val rawRecordings = recordingsViewModel.userRepository
                .getRecordings(recordingsViewModel.userId)
                .filter { !it.customText.isNullOrBlank() }
            val recordingsList = recordingsViewModel.sanitizeRecordingsForDisplay(rawRecordings)

            // The list is published before its texts and labels are built, so it can briefly show
            // without them.
            recordingsViewModel._recordings.value = recordingsList

            // Recordings that share one affirmation id share a single entry in each map below.
            val customIds = recordingsList.mapNotNull { it.customText }.distinct()

            // User affirmations are fetched only when some id has the "ua_" prefix. A failed fetch
            // gives an empty map, so those ids get no text, rather than aborting the load.
            val userAffirmations: Map<String, UserAffirmation> = if (customIds.any { it.startsWith("ua_") }) {
                runCatching {
                    recordingsViewModel.userAffirmationRepository.getAllAffirmations(recordingsViewModel.userId)
                }.getOrDefault(emptyList())
                    .associateBy { it.id }
            } else {
                emptyMap()
            }

            val bonusSubjects = recordingsViewModel.bonusSubjects()
            val texts = mutableMapOf<String, String>()
            val labels = mutableMapOf<String, String>()
            val searchHaystacks = mutableMapOf<String, String>()
            val perRecordingChips = mutableMapOf<String, RecordingCollectionChip>()

            customIds.forEach { affirmationId ->
                var category: String?
                if (affirmationId.startsWith("ua_")) {
                    val userAff = userAffirmations[affirmationId]
                    // Blank user text counts as missing, so no text entry is written for it.
                    val text = userAff?.text?.takeIf { it.isNotBlank() }
                    text?.let { texts[affirmationId] = it }
                    category = userAff?.uxCategory
                } else {
                    // A failed lookup leaves the recording without text or category.
                    category = try {
                        val mainAff = recordingsViewModel.contentRepository.getAffirmation(affirmationId)
                        mainAff?.canonicalText?.let { texts[affirmationId] = it }
                        mainAff?.uxCategory
                    } catch (e: Exception) {
                        null
                    }
                }
                val chip = recordingsViewModel.collectionChipFor(
                    affirmationId,
                    category,
                    userAffirmations,
                    bonusSubjects,
                )
                // The label falls back in order: the chip's label, then the theme title of the
                // trimmed and normalized category, then "My words" for "ua_" ids, else null. For
                // example, with no chip and category " sleep ", the title lookup uses the
                // normalized "sleep".
                val displayLabel = chip?.chipLabel
                    ?: run {
                        val raw = category?.trim().orEmpty()
                        val title = if (raw.isNotEmpty()) {
                            ThemeCatalog.titleForSlug(ClusterCatalog.normalizeCategory(raw))
                        } else {
                            null
                        }
                        title ?: if (affirmationId.startsWith("ua_")) "My words" else null
                    }
                chip?.let { perRecordingChips[affirmationId] = it }
                // A null or blank label leaves no label entry for this id.
                if (!displayLabel.isNullOrBlank()) {
                    labels[affirmationId] = displayLabel
                }
                // The search string combines the category and the label. Only a non-blank result
                // is stored.
                val haystack = AppUtils.buildDisplayLabel(category, displayLabel)
                if (haystack.isNotBlank()) {
                    searchHaystacks[affirmationId] = haystack
                }
            }

            recordingsViewModel._affirmationTexts.value = texts
            recordingsViewModel._affirmationThemes.value = labels
            recordingsViewModel._themeSearchHaystacks.value = searchHaystacks
            recordingsViewModel._collectionChipByAffirmation.value = perRecordingChips
            val chipList = CollectionChipBuilder.buildOrdered(perRecordingChips.values)
            recordingsViewModel._collectionChips.value = chipList
            // Selections are narrowed to chips that still exist. For example, a selection of {a,
            // b} with rebuilt chips {a, c} becomes {a}.
            val validChipIds = recordingsViewModel._collectionChips.value.map { it.chipId }.toSet()
            recordingsViewModel._selectedCollectionChipIds.value =
                recordingsViewModel._selectedCollectionChipIds.value.intersect(validChipIds)
            // Filtering runs only after all maps and the selection have been replaced.
            recordingsViewModel.applyFilters()
            // A failed storage query keeps the previous summary and sets no error.
            runCatching {
                recordingsViewModel.userRepository.getStorageUsage(recordingsViewModel.userId)
            }.onSuccess { recordingsViewModel._storageSummary.value = it }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so it is not reported as a load failure.
            throw e
        } catch (e: Exception) {
            recordingsViewModel._error.value = "Failed to load recordings: ${e.message}"
        } finally {
            recordingsViewModel._isLoading.value = false
        }
    }
}
