/*
 * Hosts the player screen as a Scaffold with a top bar, a snackbar host and tabbed content, inside
 * a Box that can overlay the full player. The screen collects the selected tab, the error message
 * and the currently playing item from the view model. One expanded flag links the mini player in
 * the tab content to the full player drawn here.
 */
package app.player.ui

import android.app.Activity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.soundscape.MutableStateSetter
import app.player.ui2.FullPlayer
import com.dalsatro.app.player.PlayerViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlayerScreen(viewModel: PlayerViewModel, activity: Activity, onNavigateBack: () -> Unit) {
        val selectedTab = viewModel.selectedTab.collectAsState()
        val error = viewModel.errorMessage.collectAsState()
        val current = viewModel.currentlyPlaying.collectAsState()
        val snackbarHostState = remember { SnackbarHostState() }
        // The tab content receives this flag as visibilityState and hands it to MiniPlayer through
        // a setter. This screen reads the same flag to decide whether to show FullPlayer.
        val expanded = remember { mutableStateOf(false) }
        // Keyed on the error value, so the effect restarts whenever the message changes.
        // ErrorSnackbarEffect returns a block that runs in the effect's coroutine scope.
        LaunchedEffect(error.value) {
    ErrorSnackbarEffect(error, snackbarHostState, viewModel)(this)
    }
        Box(modifier = Modifier.fillMaxSize()) {
    // The content slot is the lambda built by PlayerTabsContent, which applies the scaffold's
    // padding itself.
    Scaffold(
                      topBar = {
                          // The title, back arrow and refresh icon are the screen's shared icon
                          // lambdas; refresh reloads every tab's content.
                          TopAppBar(
                              title = ComposableSingletons.defaultIconLambda as @Composable () -> Unit,
                              navigationIcon = { IconButton(onClick = onNavigateBack, content = ComposableSingletons.backIconLambda as @Composable () -> Unit) },
                              actions = { IconButton(onClick = remember(viewModel) { PlayerActionRunner(viewModel, 0) }, content = ComposableSingletons.refreshIconLambda as @Composable () -> Unit) }
                          )
                      },
                      snackbarHost = { SnackbarHost(snackbarHostState) },
                      content = PlayerTabsContent(viewModel, selectedTab, expanded)
                  )
    // Both conditions must hold: a true flag with nothing playing shows no full player. The full
    // player is drawn after the Scaffold in the same Box, so it sits on top of it.
    if (expanded.value && (current.value) != null) {
                          // Remembered without keys, so every recomposition passes the same setter
                          // bound to the expanded flag.
                          FullPlayer(viewModel, remember { MutableStateSetter(expanded, 18) })
                      }
}
}
