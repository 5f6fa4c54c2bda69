/*
 * Composables for the journey history screen: a filter row, a tappable history card and an empty
 * state shown when there are no journeys. The filter values come in as parameters and every change
 * goes back out through a callback, so the caller owns the filter state and this row only redraws
 * what it is given. The one piece of local state is whether the theme dropdown is open. The
 * clickable card wraps a content-only overload of the same name, so the card layout can also be
 * used without a click handler.
 */
package app.progress.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.core.AppUtils
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppShapes
import app.progress.JourneyHistoryItem

/*
 * FilterRow — completion filter and theme filter chips.
 */
@Composable
fun FilterRow(
    completionFilter: CompletionFilter,
    themeFilter: String?,
    availableThemes: List<String>,
    onCompletionFilterChanged: (CompletionFilter) -> Unit,
    onThemeFilterChanged: (String?) -> Unit,
    onClearFilters: () -> Unit,
    modifier: Modifier = Modifier
) {
    // remember keeps the open or closed state across recompositions; it is not part of the
    // caller's state, so it resets whenever the row leaves the composition.
    var themeDropdownExpanded by remember { mutableStateOf(false) }
    // True when either filter differs from its default; for example, ALL with a null theme gives
    // false and hides the clear button, while any other completion filter or any chosen theme
    // gives true.
    val isFiltered = completionFilter != CompletionFilter.ALL || themeFilter != null

    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingS),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // completion outcome filter
        CompletionFilter.entries.forEach { filter ->
            FilterChip(
                selected = completionFilter == filter,
                onClick = { onCompletionFilterChanged(filter) },
                label = { Text(filter.displayLabel, fontSize = 12.sp) },
                colors = FilterChipDefaults.filterChipColors(
                    selectedContainerColor = AppColors.onSurface,
                    selectedLabelColor = AppColors.accent
                )
            )
        }

        // theme filter dropdown — only shown when themes exist
        if (availableThemes.isNotEmpty()) {
            // The Box anchors the DropdownMenu to the chip, so the menu opens next to it.
            Box {
                // Tapping this chip only opens the menu; it never clears the theme, even when one
                // is already selected.
                FilterChip(
                    selected = themeFilter != null,
                    onClick = { themeDropdownExpanded = true },
                    label = { Text(themeFilter ?: "all themes", fontSize = 12.sp) },
                    trailingIcon = { Icon(Icons.Default.ArrowDropDown, contentDescription = null) },
                    colors = FilterChipDefaults.filterChipColors(
                        selectedContainerColor = AppColors.onSurface,
                        selectedLabelColor = AppColors.accent
                    )
                )
                // Dismissing the menu by tapping outside only closes it and leaves the theme
                // filter unchanged.
                DropdownMenu(
                    expanded = themeDropdownExpanded,
                    onDismissRequest = { themeDropdownExpanded = false }
                ) {
                    // The menu has no entry for all themes, so from this row the theme goes back
                    // to null only through onClearFilters.
                    availableThemes.forEach { theme ->
                        DropdownMenuItem(
                            text = { Text(theme) },
                            onClick = {
                                onThemeFilterChanged(theme)
                                themeDropdownExpanded = false
                            }
                        )
                    }
                }
            }
        }

        if (isFiltered) {
            // The weighted spacer takes up the leftover width in the Row, which pushes the clear
            // button to the end.
            Spacer(Modifier.weight(1f))
            TextButton(onClick = onClearFilters) {
                Text("clear filters", color = AppColors.textSecondary, fontSize = 12.sp)
            }
        }
    }
}

/**
 * A tap anywhere on the card calls onReplay.
 */
@Composable
fun JourneyHistoryCard(
    item: JourneyHistoryItem,
    onReplay: () -> Unit
) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onReplay),
        shape = AppShapes.large,
        color = AppColors.cardBackground
    ) {
        // Kotlin picks the one-argument overload by its parameter count, so this call draws the
        // card contents rather than calling itself.
        JourneyHistoryCard(item)
    }
}

/**
 * The card's contents: the journey's emoji, name, date and duration, and the XP it earned.
 */
@Composable
fun JourneyHistoryCard(item: JourneyHistoryItem) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(AppDimens.spacingM),
        horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingM),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(item.categoryEmoji, fontSize = 24.sp)
        // weight(1f) gives the text column all the width left over, which keeps the XP label at
        // the far end.
        Column(Modifier.weight(1f)) {
            Text(item.journeyName, color = AppColors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            // The date and duration share one line, joined by a separator character.
            Text("${item.dateLabel} \u00B7 ${item.durationLabel}", color = AppColors.textSecondary, fontSize = 12.sp)
            // The novelty line is drawn only when noveltyLabel is not null, so cards without one
            // are one line shorter.
            item.noveltyLabel?.let { Text(it, color = AppColors.textSecondary, fontSize = 12.sp) }
        }
        // The earned XP is shown with a plus sign; for example, 40 becomes "+40 XP".
        Text("+${item.xpEarned} XP", color = AppColors.accent, fontSize = 12.sp, fontWeight = FontWeight.Bold)
    }
}

@Composable
fun JourneyHistoryEmptyState(
    onCreateJourney: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first, and then the padding is added using the iconSize
    // dimension.
    Column(
        modifier = modifier.padding(AppDimens.iconSize),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("🎵", fontSize = 64.sp)
        Spacer(Modifier.height(AppDimens.paddingLarge))
        Text(
            text = AppUtils.emptyJourneysText,
            color = AppColors.textPrimary,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.height(AppDimens.spacingM))
        Text(
            text = AppUtils.firstJourneyHint,
            color = AppColors.textSecondary,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(horizontal = AppDimens.spacingXl)
        )
        Spacer(Modifier.height(AppDimens.paddingLarge))
        // The only action in the empty state sends the user to create a journey through
        // onCreateJourney.
        Button(
            onClick = onCreateJourney,
            shape = AppShapes.medium,
            colors = ButtonDefaults.buttonColors(containerColor = AppColors.accent)
        ) {
            Text(AppUtils.createJourneyLabel, fontWeight = FontWeight.Bold)
        }
    }
}
