package app.onboarding

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.AppColors
import app.theme.AppShapes

// The notices above the content-preparation step; each shows its message (the ComposableSingleton
// text beside this file) on a full-width card.

/** Offline while content is still being prepared: waiting for a connection. */
@Composable
internal fun ConnectingBanner() = NoticeCard(AppColors.surface) { ComposableSingletonWaitingText.INSTANCE.invoke(currentComposer, 0) }

/** On a metered connection: the download size and a hint to use Wi-Fi. */
@Composable
internal fun DownloadErrorOverlay() = NoticeCard(AppColors.surface) { ComposableSingletonSpaceText.INSTANCE.invoke(currentComposer, 0) }

/** Online, but preparation still waits for the network. */
@Composable
internal fun InsufficientStorageToast() = NoticeCard(AppColors.surface) { ComposableSingletonStatusText.INSTANCE.invoke(currentComposer, 0) }

/** Not enough free space to install the content. */
@Composable
internal fun InsufficientStorageBanner() =
    NoticeCard(MaterialTheme.colorScheme.errorContainer) { ComposableSingletonStorageWarning.INSTANCE.invoke(currentComposer, 0) }

@Composable
private fun NoticeCard(color: Color, message: @Composable () -> Unit) {
    Surface(modifier = Modifier.fillMaxWidth(), shape = AppShapes.medium, color = color) { message() }
}
