/*
 * Builds a searchable, filterable FAQ screen in Jetpack Compose. FaqScreen holds three pieces of
 * state: the search text, the chosen category, and the position of the single expanded card. It
 * swaps in translated question and answer text by list position, filters the items by category and
 * query, groups them under category headers and draws each one as a FaqCard. Every change to the
 * query or the category resets the expanded position, because that position counts cards in the
 * filtered list. highlightText marks each case-insensitive occurrence of the query inside a
 * string.
 */
package app.feedback.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import app.R
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppShapes
import app.i18n.FaqLoader
import app.i18n.CatalogLoader

/**
 * Wraps FaqCardBody in a full-width rounded surface and passes the toggle callback, expanded flag,
 * item and highlight text straight through, so the parent alone decides which card is open.
 */
@Composable
fun FaqCard(
    item: FaqItem,
    expanded: Boolean,
    highlight: String,
    onToggle: () -> Unit
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = AppShapes.large,
        color = AppColors.surface
    ) { FaqCardBody(onToggle, expanded, item, highlight) }
}

/** Highlights search query matches in text with accent color. */
@Composable
fun highlightText(text: String, query: String): AnnotatedString {
    // A blank query, including one of only spaces, returns the text unstyled. This also keeps an
    // empty query out of the loop, where indexOf would keep matching a zero-length string at the
    // same position.
    if (query.isBlank()) return AnnotatedString(text)
    return buildAnnotatedString {
        // Matching ignores case on the original text, and the appended slices come from that text,
        // so highlighted words keep their casing. For example, "Reset PIN" with query "pin"
        // appends "Reset " plain and "PIN" bold.
        var start = 0
        while (true) {
            // The search resumes just past the previous match, so matches never overlap: in "aaa"
            // with query "aa", only the first two letters are highlighted.
            val idx = text.indexOf(query, start, ignoreCase = true)
            if (idx < 0) { append(text.substring(start)); break }
            append(text.substring(start, idx))
            withStyle(SpanStyle(color = AppColors.accent, fontWeight = FontWeight.Bold)) {
                append(text.substring(idx, idx + query.length))
            }
            start = idx + query.length
        }
    }
}

/** Small muted heading above each category's cards. */
@Composable
private fun sectionHeader(text: String) {
    Text(text, color = AppColors.onSurfaceMuted, fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
}

@Composable
fun FaqScreen(
    onBack: () -> Unit,
    onNavigateToHelpFeedback: () -> Unit,
    onEmailSupport: () -> Unit,
    modifier: Modifier = Modifier
) {
    var query by remember { mutableStateOf("") }
    var selectedCategory by remember { mutableStateOf<FaqCategory?>(null) }
    // A value of -1 means no card is expanded. Any other value is a card's position across all
    // groups, as counted during layout below.
    var expandedIndex by remember { mutableIntStateOf(-1) }

    // Apply language-specific question/answer translations if available
    val localizedItems = remember {
        val qMap = app.i18n.FaqLoader.questions
        val aMap = app.i18n.FaqLoader.answers
        // If either list is missing, every item keeps its default text, even when the other list
        // exists.
        if (qMap == null || aMap == null) {
            FaqCatalog.entries
        } else {
            FaqCatalog.entries.mapIndexed { index, item ->
                val q = qMap.getOrNull(index)?.takeIf { it.isNotBlank() } ?: item.question
                val a = aMap.getOrNull(index)?.takeIf { it.isNotBlank() } ?: item.answer
                FaqItem(question = q, answer = a, category = item.category)
            }
        }
    }

    // Recomputed only when the query or category changes. An item is kept only if it is in the
    // chosen category (or none is chosen) and the query is blank or appears, ignoring case, in its
    // question or answer.
    val filteredItems = remember(query, selectedCategory, localizedItems) {
        localizedItems.filter { item ->
            val matchesCategory = selectedCategory == null || item.category == selectedCategory
            val matchesQuery = query.isBlank() ||
                item.question.contains(query, ignoreCase = true) ||
                item.answer.contains(query, ignoreCase = true)
            matchesCategory && matchesQuery
        }
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(AppColors.background),
        verticalArrangement = Arrangement.Top
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppDimens.spacingM),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", tint = AppColors.backIconTint) }
            Text(
                text = "Frequently Asked Questions",
                color = AppColors.onBackground,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.weight(1f)
            )
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = AppDimens.paddingLarge),
            verticalArrangement = Arrangement.Top
        ) {
            // Search
            OutlinedTextField(
                value = query,
                onValueChange = { query = it; expandedIndex = -1 },
                placeholder = { Text(CatalogLoader.translate("Search questions"), color = AppColors.onSurfaceMuted) },
                shape = AppShapes.large,
                singleLine = true,
                leadingIcon = { Icon(Icons.Default.Search, stringResource(R.string.faq_search_icon_description), tint = AppColors.searchIconTint) },
                modifier = Modifier.fillMaxWidth(),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = AppColors.onBackground,
                    unfocusedTextColor = AppColors.onBackground,
                    cursorColor = AppColors.accent,
                    unfocusedBorderColor = AppColors.outline,
                    focusedBorderColor = AppColors.accent
                )
            )

            Spacer(Modifier.height(AppDimens.paddingMedium))

            // Category filter chips
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingS)
            ) {
                // The "All" chip clears the category filter, and, like every filter change, it
                // also collapses the open card.
                FilterChip(
                    selected = selectedCategory == null,
                    onClick = { selectedCategory = null; expandedIndex = -1 },
                    label = { Text(CatalogLoader.translate("All")) },
                    colors = FilterChipDefaults.filterChipColors(
                        selectedContainerColor = AppColors.accent.copy(alpha = 0.2f),
                        selectedLabelColor = AppColors.accent
                    )
                )
                // One chip is shown per category, in enum order. Each label prefers the
                // FAQ-specific translation keyed by the category title, then falls back to the
                // general catalog translation.
                FaqCategory.entries.forEach { cat ->
                    FilterChip(
                        selected = selectedCategory == cat,
                        onClick = { selectedCategory = cat; expandedIndex = -1 },
                        label = { Text(FaqLoader.categoryTranslations[cat.title] ?: CatalogLoader.translate(cat.title)) },
                        colors = FilterChipDefaults.filterChipColors(
                            selectedContainerColor = AppColors.accent.copy(alpha = 0.2f),
                            selectedLabelColor = AppColors.accent
                        )
                    )
                }
            }

            Spacer(Modifier.height(AppDimens.paddingMedium))

            // FAQ items
            if (filteredItems.isEmpty()) {
                // Shown when no item passes both filters, which includes the case where the
                // catalog itself is empty.
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = AppShapes.large,
                    color = AppColors.surface
                ) { FaqEmptyStateComposables.instance() }
            } else {
                // With a category chosen, all filtered items already share it, so a single-entry
                // map replaces grouping. Otherwise groupBy keeps the groups in the order each
                // category first appears in the list.
                val grouped = if (selectedCategory != null) {
                    // The delegated local can't be smart-cast after the null check, so !! restates
                    // the non-null value this branch already tested.
                    mapOf(selectedCategory!! to filteredItems)
                } else {
                    filteredItems.groupBy { it.category }
                }

                // Index across all groups so only one card is expanded at a time
                var globalIndex = 0
                // globalIndex is a plain local rebuilt on each composition. Under the same
                // filters, each card therefore gets the same number every time, and expandedIndex
                // keeps pointing at the same card.
                grouped.forEach { (category, items) ->
                    val cat = category
                    val localizedHeader = app.i18n.FaqLoader.categoryTranslations[cat.title] ?: app.i18n.CatalogLoader.translate(cat.title)
                    // The header shows the raw category title followed by its localized form in
                    // upper case, separated by two spaces.
                    sectionHeader("${category.title}  ${localizedHeader.uppercase()}")
                    Spacer(Modifier.height(AppDimens.spacingS))
                    items.forEach { item ->
                        val globalIdx = globalIndex
                        val expanded = expandedIndex == globalIdx
                        // Tapping the open card stores -1 and closes it. Tapping another card
                        // stores its number, which closes the previous one since only one index is
                        // kept. The current query is passed along as the highlight text.
                        FaqCard(item, expanded, query) { expandedIndex = if (expanded) -1 else globalIdx }
                        Spacer(Modifier.height(AppDimens.spacingS))
                        globalIndex++
                    }
                    Spacer(Modifier.height(AppDimens.paddingMedium))
                }
            }

            Spacer(Modifier.height(AppDimens.paddingLarge))

            // Help and support card
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = AppShapes.large,
                color = AppColors.surface
            ) {
                // The email and help-and-feedback callbacks from the caller are passed to the
                // support section unchanged.
                ContactSupportSection(onEmailSupport, onNavigateToHelpFeedback)
            }

            // The final gap, sized by AppDimens.iconSize, leaves room below the support card at
            // the end of the scroll.
            Spacer(Modifier.height(AppDimens.iconSize))
        }
    }
}
