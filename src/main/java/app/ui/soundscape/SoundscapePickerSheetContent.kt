/*
 * Builds the column content of the soundscape picker sheet. The whole column fades to half opacity
 * while busy. Below it come a header row with a translated title and a close button, then a
 * divider, a category filter when categories exist, and a lazy list whose item content comes from
 * PickerListContent. The chosen category lives in the caller's selectedCategory state and is
 * written through StateSetter. trackState and optionState pass straight through to the list items.
 */
package app.ui.soundscape

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.font.FontWeight
import app.backgroundmusic.BackgroundMusicTrack
import app.backgroundmusic.BackgroundMusicTrackWithStatus
import app.backgroundmusic.Category
import app.i18n.CatalogLoader
import app.quickplay.InstantPlayBedOption
import app.theme.AppColors
import app.theme.AppDimens

/**
 * Content of the soundscape picker bottom sheet: title row with a close button,
 * optional category filter and the list of tracks and options.
 */
fun SoundscapePickerSheetContent(
    busy: Boolean,
    categories: List<Category>,
    enabled: Boolean,
    selectedId: String?,
    onSelect: (BackgroundMusicTrack) -> Unit,
    tracks: List<BackgroundMusicTrackWithStatus>,
    options: List<InstantPlayBedOption>,
    onOptionSelect: (InstantPlayBedOption) -> Unit,
    onDismiss: () -> Unit,
    selectedCategory: MutableState<Category?>,
    trackState: MutableState<String?>,
    optionState: MutableState<String?>,
): @Composable ColumnScope.() -> Unit = {
    Column(modifier = Modifier.fillMaxWidth().alpha(if (busy) 0.5f else 1.0f)) {
        // The title takes weight 1, so it fills the spare width and pushes the close button to the
        // trailing edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppDimens.horizontalPadding, vertical = AppDimens.itemSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The heading goes through CatalogLoader.translate, which receives the English phrase.
            Text(
                text = CatalogLoader.translate("Choose Soundscape"),
                modifier = Modifier.weight(1.0f),
                color = AppColors.textPrimary,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium,
            )
            // The close button calls onDismiss directly, and its icon content is read from
            // PickerSheetSingletons rather than built here.
            IconButton(onClick = onDismiss, content = PickerSheetSingletons.closeIcon)
        }
        // The divider is onSurface at 12% alpha, so it follows the theme colour.
        HorizontalDivider(color = AppColors.onSurface.copy(alpha = 0.12f))
        // With an empty categories list no filter row is shown, and selectedCategory is neither
        // read nor written here.
        if (categories.isNotEmpty()) {
            val category = selectedCategory.value
            // remember has no keys, so the setter stays bound to the selectedCategory instance
            // from the first composition; a different MutableState passed later is not picked up.
            val onCategorySelect = remember { StateSetter(selectedCategory, 0) }
            CategoryFilterRow(categories, category, onCategorySelect)
        }
        // The list content is rebuilt only when one of the seven keys changes.
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = AppDimens.horizontalPadding, vertical = AppDimens.listVerticalPadding),
            verticalArrangement = Arrangement.spacedBy(AppDimens.itemSpacing),
            content = remember(enabled, selectedId, busy, onSelect, tracks, options, onOptionSelect) {
                // trackState and optionState are not keys, so the remembered content keeps the
                // state objects it was first given.
                PickerListContent(enabled, tracks, options, selectedId, busy, onSelect, trackState, onOptionSelect, optionState)
            },
        )
    }
}
