/*
 * Renders the body of a category peek sheet from a PeekState held in a Compose State. It shows a
 * header with the category icon, name and counts, then explanatory notes, then one of four bodies
 * chosen by the loading, error, empty or populated state. Reading state.value during composition
 * ties recomposition to that State. Row actions go straight to the CategoryPeekViewModel. The
 * sheet keeps no state of its own, so what it shows changes only when the supplied State changes.
 */
package app.education.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.journey3.AffirmationWithOverride
import app.education.PeekState
import app.i18n.CatalogLoader
import app.theme.AppColors
import app.theme.AppDimens
import app.ui.icon.CategoryIcon
import com.dalsatro.app.features.education.CategoryPeekViewModel

/**
 * Body of the peek bottom sheet: header, toggle/favourite explainer, and
 * the category's affirmations.
 */
@Composable
fun ColumnScope.CategoryPeekSheetContent(
    state: State<PeekState>,
    viewModel: CategoryPeekViewModel,
    title: String,
    subtitle: String,
) {
    // Only horizontal padding is set here; vertical spacing comes from the explicit Spacers below.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppDimens.paddingLarge, vertical = 0.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            CategoryIcon(
                title,
                subtitle,
                size = 28.dp,
            )
            Spacer(Modifier.width(AppDimens.spacingM))
            // weight(1f) lets the name and counts take the width left after the 28 dp icon and the
            // spacer.
            Column(
                verticalArrangement = Arrangement.Top,
                modifier = Modifier.weight(1f),
            ) {
                // An empty displayName shows the placeholder text instead of a blank title.
                Text(
                    state.value.displayName.ifEmpty { "Loading…" },
                    style = MaterialTheme.typography.titleLarge,
                    color = AppColors.primary,
                    fontWeight = FontWeight.Bold,
                )
                // The counts line is left out entirely when there are no affirmations, so "0 of 0
                // on" never appears.
                if (state.value.affirmations.isNotEmpty()) {
                    val active = state.value.affirmations.count { it.enabled }
                    // countStrongWeights() is read twice, and a result of zero leaves the suffix
                    // empty. With 10 affirmations, 7 enabled and a result of 3, the line reads "7
                    // of 10 on · 3 favourited". With a result of 0 it reads "7 of 10 on".
                    val favouriteSuffix = if (state.value.countStrongWeights() > 0) {
                        " · ${state.value.countStrongWeights()} favourited"
                    } else {
                        ""
                    }
                    Text(
                        text =
                            "$active of ${state.value.affirmations.size} on" + favouriteSuffix,
                        style = MaterialTheme.typography.bodySmall,
                        color = AppColors.secondary,
                    )
                }
            }
        }
        Spacer(Modifier.height(AppDimens.spacingM))
        // The short-collection note needs all three conditions: loading has finished, there is at
        // least one affirmation, and there are fewer than 22. A list of 21 shows the note; a list
        // of 22 or an empty list does not.
        if (!state.value.isLoading &&
            state.value.affirmations.isNotEmpty() &&
            state.value.affirmations.size < 22
        ) {
            Text(
                "This collection is short, so a full-length journey will also include related affirmations from your other collections.",
                style = MaterialTheme.typography.bodySmall,
                color = AppColors.hint,
            )
            Spacer(Modifier.height(AppDimens.spacingS))
        }
        // This explainer sits outside the when below, so it shows in every state, including
        // loading and error.
        Text(
            "Toggle to silence. Favourite to play about twice as often. Changes apply to every journey.",
            style = MaterialTheme.typography.bodySmall,
            color = AppColors.secondary,
        )
        Spacer(Modifier.height(AppDimens.paddingMedium))
        // Branch order matters here. Loading takes precedence over an error, and an error takes
        // precedence over an empty list, so a failed load with no items shows the error text
        // rather than the empty message.
        when {
            state.value.isLoading -> {
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(120.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(color = AppColors.accent)
                }
            }
            // The ?: "" fallback only satisfies the nullable type, because this branch is entered
            // only when error is non-null.
            state.value.error != null -> {
                Text(
                    state.value.error ?: "",
                    color = AppColors.error,
                    modifier = Modifier.padding(vertical = AppDimens.paddingMedium),
                )
            }
            // This branch is reached only once loading is done and no error is set.
            state.value.affirmations.isEmpty() -> {
                Text(
                    CatalogLoader.translate("No affirmations in this category yet."),
                    style = MaterialTheme.typography.bodyMedium,
                    color = AppColors.secondary,
                    modifier = Modifier.padding(vertical = AppDimens.paddingLarge),
                )
            }
            else -> {
                // List content is cached per state/view-model pair.
                // The list takes at most 85% of the column's available height. A row's star shows a
                // weight of 1.5 or more and toggles the priority; a tap switches the affirmation.
                LazyColumn(
                    modifier = Modifier.fillMaxHeight(0.85f),
                    contentPadding = PaddingValues(bottom = AppDimens.paddingLarge),
                    verticalArrangement = Arrangement.spacedBy(AppDimens.spacingS),
                ) {
                    // The list is read once per content pass, so the size and the index lookups
                    // below use the same list.
                    val affirmations = state.value.affirmations
                    // Rows are keyed by affirmation id, so Compose keeps each row's identity when
                    // the list changes. Ids must be unique within the list, because LazyColumn
                    // rejects duplicate keys.
                    items(affirmations.size, key = { affirmations[it].affirmation.id }) { index ->
                        val item = affirmations[index]
                        // An id missing from rates counts as 1.0, so its row shows as not
                        // favourited, while a rate of 1.5 or 2.0 fills the star. The switch
                        // callback ignores the value the Switch reports and sends the inverse of
                        // item.enabled instead.
                        PeekAffirmationRow(
                            item,
                            (state.value.rates[item.affirmation.id] ?: 1.0f) >= 1.5f,
                            { it: AffirmationWithOverride -> viewModel.togglePrioritise(it.affirmation.id) },
                            { viewModel.toggleAffirmation(item.affirmation.id, !item.enabled) },
                        )
                    }
                }
            }
        }
    }
}
