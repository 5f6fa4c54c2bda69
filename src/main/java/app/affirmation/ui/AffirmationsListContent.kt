/*
 * Lays out the affirmations list as a column inside the given inner padding, with the sort and
 * filter bar on top and a body below it that depends on the screen state. Both get the same event
 * callback, so their actions reach one handler.
 */
package app.affirmation.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import app.affirmations.state.AffirmationEvent
import app.affirmations.state.AffirmationsListScreenState
import app.affirmations.state.AffirmationsListUiState

@Composable
fun AffirmationsListContent(
    state: AffirmationsListUiState,
    onAction: (AffirmationEvent) -> Unit,
    innerPadding: PaddingValues,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(innerPadding),
        verticalArrangement = Arrangement.Top
    ) {
        SortFilterBar(
            items = state,
            onAction = onAction
        )

        // The bar is drawn for every state, and an empty screen state adds EmptyContent below it.
        when (state.screenState) {
            is AffirmationsListScreenState.Empty -> EmptyContent(onAction = onAction)
        }
    }
}
