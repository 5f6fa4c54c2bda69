package app.myprogram.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.K_2
import androidx.lifecycle.v0_2
import com.dalsatro.app.LandingPageAudioActivity
import com.dalsatro.app.affirmation.BottomNavViewModel
import com.dalsatro.app.myprogram.MyProgramViewModel
import com.dalsatro.app.preferences.MyRecordingsViewModel
import landingpage.LandingPageArgs
import app.tester.ui.TesterTabLabel
import app.telemetry.ConsentEducationContent
import app.theme.AppColors
import app.theme.AppShapes
import app.theme.AppTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MyProgramTopBar(
    onBack: () -> Unit,
    viewModel: MyProgramViewModel,
    uiState: State<*>
) {
    TopAppBar(
        title = { MyProgramTitle() },
        navigationIcon = { BackNavigationIcon(onBack) },
        actions = { MyProgramTopBarActions(viewModel, uiState) }
    )
}

@Composable
fun BottomNavigationContent(
    viewModel: v0_2,
    title: String,
    host: K_2
) {
    // Keeps the selected tab subscribed while the bottom navigation is shown.
    if (viewModel is BottomNavViewModel) {
        // Reading value makes each new selectedTab emission recompose this function; other view
        // model types skip the subscription.
        viewModel.selectedTab.collectAsState().value
    }
    AppTheme(false) {
        BottomNavigationHost(title, host)
    }
}

@Composable
fun RecordingConfirmButton(
    viewModel: MyRecordingsViewModel,
    recordingName: String,
    dialogState: MutableState<*>
) {
    // The dialog state goes along so the confirm action can close the dialog.
    TextButton(onClick = { confirmRecordingAction(viewModel, recordingName, dialogState) }) {
        RecordingConfirmLabel()
    }
}

@Composable
fun StorageConfirmButton(
    onConfirm: (StorageItem) -> Unit,
    item: StorageItem,
    dialogState: MutableState<*>
) {
    TextButton(onClick = { confirmStorageAction(onConfirm, item, dialogState) }) {
        StorageConfirmLabel()
    }
}

@Composable
fun LandingPageAudioContent(
    uiState: LandingPageUiState,
    activity: LandingPageAudioActivity,
    args: LandingPageArgs
) {
    // Positional arguments must keep this order. The lambdas reach the activity only when invoked.
    LandingPageAudioScreen(
        uiState,
        activity.singleClipAudioPlayer.playbackState,
        activity.singleClipAudioPlayer.progress,
        activity.singleClipAudioPlayer.duration,
        { activity.togglePlayback() },
        { activity.openLandingPage(args) },
        { activity.closePlayer() }
    )
}

@Composable
fun TesterPanelTabs(
    titles: List<String>,
    pagerState: PagerState,
    scope: CoroutineScope
) {
    // Each tab's index is its pager page, so titles must be in page order.
    titles.forEachIndexed { index, title ->
        Tab(
            selected = pagerState.currentPage == index,
            onClick = { scope.launch { pagerState.animateScrollToPage(index) } },
            text = { TesterTabLabel(pagerState, index, title) }
        )
    }
}

@Composable
fun ConsentEducationSurface(
    onAccept: () -> Unit,
    onDecline: () -> Unit,
    consentState: MutableState<*>
) {
    Surface(
        color = AppColors.DialogBackground,
        shape = AppShapes.Dialog
    ) {
        ConsentEducationContent(onAccept, onDecline, consentState)
    }
}

@Composable
fun DataErasureConfirmButton(
    onDismiss: () -> Unit,
    result: DataErasureResult,
    onComplete: () -> Unit
) {
    TextButton(onClick = { onErasureResultConfirmed(onDismiss, result, onComplete) }) {
        DataErasureResultButtonLabel(result)
    }
}
