/*
 * Builds the Scaffold body for the player screen. Given the scaffold padding, the body lays out a
 * column with a tab row, the selected tab's content and a mini player at the bottom. Tab selection
 * goes through the view model, and the mini player gets a setter for the screen's expanded flag.
 */
package app.player.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.soundscape.MutableStateSetter
import app.player.ui2.MiniPlayer
import app.player.ui2.PlayerTabContent
import com.dalsatro.app.player.PlayerViewModel

/**
 * Returns a lambda rather than being composable itself, so the caller can pass it straight as
 * Scaffold content. The state values are read inside the lambda, so changes recompose it.
 */
fun PlayerTabsContent(viewModel: PlayerViewModel, selectedTab: State<PlayerTab>, visibilityState: MutableState<Boolean>): (@Composable (PaddingValues) -> Unit) = { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding)) {
    // The selected index is the enum ordinal, so the highlighted position matches only because the
    // tabs below are emitted in PlayerTab.entries order.
    TabRow(
                          selectedTabIndex = (selectedTab.value).ordinal,
                          modifier = Modifier.fillMaxWidth()
                      ) {
    // One tab per PlayerTab entry, each with its own remembered handler keyed on the view model
    // and the tab. A tab is selected only when the state value equals that entry.
    PlayerTab.entries.forEach { playerTab ->
                        Tab(
                            selected = selectedTab.value == playerTab,
                            onClick = remember(viewModel, playerTab) { { viewModel.selectTab(playerTab) } },
                            text = rememberComposableLambda(-1582088749, true, TypeIconContent(playerTab, 0)) as @Composable () -> Unit,
                            icon = rememberComposableLambda(-1531045134, true, TypeIconContent(playerTab, 1)) as @Composable () -> Unit
                        )
                    }
                      }
    // A weight of 1f gives the tab content all the height left after the tab row and the mini
    // player. This keeps MiniPlayer at the bottom.
    Box(modifier = Modifier.weight(1f)) {
    PlayerTabContent(viewModel)
                      }
                  // Remembered without keys, so the same setter over visibilityState is reused
                  // across recompositions.
                  MiniPlayer(viewModel, remember { MutableStateSetter(visibilityState, 19) })
              }
}
