/*
 * Builds one affirmation row of a lazy list from items[index]. It reads the tier map, the
 * selection sets, the progress map, the expanded set and the custom tags, and derives the row's
 * flags from them. It then creates view-model callbacks remembered per affirmation id and hands
 * everything to AffirmationComponents.AffirmationRow.
 */
package app.preferences.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dalsatro.app.preferences.MyContentViewModel

import app.ui.soundscape.ClickAction
import app.billing.SubscriptionTier
import app.ui.collection.AffirmationComponents
import app.education.EducationCue
import app.journey3.AffirmationWithOverride
import app.recording2.UserAffirmationUiModel
import app.recording2.RecordingChips

class SuggestionItemContent(
    private val items: List<AffirmationWithOverride>,
    private val allowActions: Boolean,
    private val viewModel: MyContentViewModel,
    private val tierByName: State<Map<String, SubscriptionTier>>,
    private val selectedIds: State<Set<String>>,
    private val selectedId: State<String?>,
    private val progressById: State<Map<String, Float>>,
    private val expandedIds: State<Set<String>>,
    private val customTags: State<List<UserAffirmationUiModel>>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        val affirmationId = item.affirmation.id
        // An id missing from the map counts as FREE.
        val subscriptionTier = tierByName.value[affirmationId] ?: SubscriptionTier.FREE
        // Free rows are always enabled. Other rows are enabled when selectedIds is empty or
        // contains their id, so a non-free id "b" with selectedIds {"a"} is disabled.
        val isVisible = subscriptionTier == SubscriptionTier.FREE ||
            selectedIds.value.isEmpty() ||
            selectedIds.value.contains(affirmationId)
        val collectionName = item.collectionLabel
        // A null label is not bonus. Bonus rows cannot be selected, show no actions, and hide the
        // checkbox and egg.
        val isBonusAffirmation = collectionName != null && collectionName.startsWith("Bonus / ")
        val isSelected = selectedId.value == affirmationId
        // A progress entry overrides frequencyWeight, and 1.5 itself passes the check. No entry
        // with weight 2 gives true, while progress 1.0 with weight 2 gives false.
        val isExpanded = (progressById.value[affirmationId] ?: item.frequencyWeight) >= 1.5f
        val isExpanded2 = expandedIds.value.contains(affirmationId)
        // Actions need a non-bonus row, allowActions, and voice coverage that is not complete.
        val isActionable = !isBonusAffirmation && allowActions && !item.voiceCoverage.isComplete
        val uxCategory = item.affirmation.uxCategory
        // Rows are removable unless uxCategory is one of the two embedded categories.
        val isFavorite = !(uxCategory == "embedded_intensifiers") && !(uxCategory == "embedded_suggestions")
        val shouldActOnClick = !isBonusAffirmation

        // Only user-created affirmations for this id get the extra action
        val customActionBlock: (() -> Unit)? =
            if (customTags.value.any { it.id == affirmationId && (it.origin == "custom" || it.origin == "iamn") }) {
                // A remember inside this branch keeps its slot only while the branch is taken. If
                // the row stops qualifying, the callback is dropped.
                remember(viewModel, affirmationId) { MyContentActionsCallback(viewModel, affirmationId, 0) }
            } else {
                null
            }

        // Only the first row carries the education anchor for the first-open cue.
        val modifier = Modifier.padding(horizontal = 16.dp).then(
            if (index == 0) RecordingChips.educationAnchor(Modifier, EducationCue.myContentFirstOpen.key)
            else Modifier
        )
        // Each callback is remembered per view model and id, so recompositions reuse the same
        // instance. The trailing integer is what tells callbacks of one class apart, so each must
        // stay paired with its row parameter.
        val onClick = remember(viewModel, affirmationId) { AffirmationActionHandler(viewModel, affirmationId, 0) }
        // This one is also keyed on item, so a changed item yields a new long-click callback.
        val onLongClick = remember(viewModel, affirmationId, item) { DeferredAction(viewModel, affirmationId, item, 0) }
        val onEdit = remember(viewModel, affirmationId) { MyContentActionsCallback(viewModel, affirmationId, 1) }
        val onDelete = remember(viewModel, affirmationId) { MyContentActionsCallback(viewModel, affirmationId, 2) }
        // This callback does not capture the id, so it is rebuilt only when the view model
        // changes.
        val onShare = remember(viewModel) { ClickAction(viewModel, 1) }
        val onToggle = remember(viewModel, affirmationId) { AffirmationActionHandler(viewModel, affirmationId, 1) }
        val onFlag = remember(viewModel, affirmationId) { MyContentActionsCallback(viewModel, affirmationId, 3) }

        AffirmationComponents.AffirmationRow(
            affirmationWithOverride = item,
            onClick = onClick,
            onLongClick = onLongClick,
            onEdit = onEdit,
            isSelected = isSelected,
            isHighFrequency = isExpanded,
            onRemove = onDelete,
            isExpanded = isExpanded2,
            tier = subscriptionTier,
            isTierEnabled = isVisible,
            onShare = onShare,
            showActions = isActionable,
            isRemovable = isFavorite,
            onPlayClick = onToggle,
            canSelect = shouldActOnClick,
            isBonus = isBonusAffirmation,
            isCollection = true,
            hideCheckbox = isBonusAffirmation,
            hideEgg = isBonusAffirmation,
            onCustomAction = customActionBlock,
            onNoteClick = onFlag,
            collectionName = item.collectionLabel,
            modifier = modifier
        )
    }
}
