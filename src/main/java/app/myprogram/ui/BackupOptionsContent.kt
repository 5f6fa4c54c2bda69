/*
 * Builds the screen's top app bar and a row of tabs driven by a pager. The back icon calls the
 * supplied callback. The bar's action asks the view model to flip test mode, while the current
 * testMode value comes in from the caller. One tab is emitted per title, its selection follows the
 * pager's current page, and a tap animates the pager to that page inside the given coroutine
 * scope.
 */
package app.myprogram.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import com.dalsatro.app.myprogram.MyProgramViewModel
import app.tester.ui.TesterTabLabel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The opt-in is needed because TopAppBar is marked experimental in Material 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MyProgramTopBar(
    onBack: () -> Unit,
    viewModel: MyProgramViewModel,
    testMode: Boolean
) {
    TopAppBar(
        title = { Text("My Program") },
        navigationIcon = {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back") }
        },
        // The one action switches the view model's test mode; its label shows the current state.
        actions = {
            TextButton(onClick = { viewModel.toggleTestMode() }) { Text(if (testMode) "Test mode on" else "Test mode off") }
        }
    )
}

@Composable
fun TesterPanelTabs(
    titles: List<String>,
    pagerState: PagerState,
    scope: CoroutineScope
) {
    // Tab position equals page index, so titles must be listed in the pager's page order; launch
    // is needed because animateScrollToPage suspends.
    titles.forEachIndexed { index, title ->
        Tab(
            selected = pagerState.currentPage == index,
            onClick = { scope.launch { pagerState.animateScrollToPage(index) } },
            text = { TesterTabLabel(pagerState, index, title) }
        )
    }
}
