/*
 * Draws the padded body of a screen scaffold: a scrollable list built from the current settings
 * and several state holders, a centred progress spinner while loading, and a snackbar at the
 * bottom when a message is present. The class is a composable function object that takes the
 * scaffold's inner padding. Each State's value is read during composition, so a change to any of
 * them recomposes this body. Box children draw in order, so the spinner and the snackbar appear
 * above the list.
 */
package app.myprogram.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Snackbar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.focus.settings.ProgramSettings
import app.social.attestation.ComposeContentLambda
import app.social.attestation.SnackbarMessageContent
import com.dalsatro.app.myprogram.MyProgramViewModel

internal class MyProgramScreenLambda2(
    private val uiState: State<ProgramSettings?>,
    private val listState: State<Any>,
    private val viewModel: MyProgramViewModel,
    private val itemsState: State<Any>,
    private val sessionState: State<Any>,
    private val filterState: State<Any>,
    private val headerState: State<Any>,
    private val footerState: State<Any>,
    private val loadingState: State<Boolean>,
    private val snackbarMessage: State<String?>,
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(padding: PaddingValues) {
        // Padding goes on the Box rather than on the list, so the spinner and the snackbar also
        // align inside the padded area.
        Box(modifier = Modifier.fillMaxSize().padding(padding)) {
            // The list is composed only when settings are non-null. With null settings the body
            // can show just the spinner and the snackbar.
            uiState.value?.let { settings ->
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    content = MyProgramListContent(
                        themeManagementState = listState,
                        viewModel = viewModel,
                        themesState = itemsState,
                        recentContentState = sessionState,
                        settings = settings,
                        programBuilderState = filterState,
                        presetCatalogState = headerState,
                        totalTimeState = footerState,
                    ),
                )
            }

            // Loading is checked separately from settings, so the spinner can appear over a list
            // that is already drawn.
            if (loadingState.value) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            }

            // A null message removes the snackbar from composition. The message and the view model
            // are passed to small function objects that build the snackbar's content and action.
            snackbarMessage.value?.let { message ->
                Snackbar(
                    action = ComposeContentLambda(viewModel, 3),
                    modifier = Modifier.align(Alignment.BottomCenter).padding(16.dp),
                    content = SnackbarMessageContent(message, 2),
                )
            }
        }
    }
}
