/*
 * Wraps UpdateGuideBody in a full-screen Surface painted with the theme background, passing every
 * argument through unchanged.
 */
package app.update

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun UpdateGuideScreen(
    manifest: AppUpdateRelease?,
    errorMessage: String?,
    downloadStarted: Boolean,
    mode: DownloadMode,
    onDownloadClick: () -> Unit,
    onOpenClick: () -> Unit,
) {
    // Surface also provides a matching content color, which the body's texts use when they set no
    // color of their own.
    Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        UpdateGuideBody(
            manifest = manifest,
            errorMessage = errorMessage,
            downloadStarted = downloadStarted,
            mode = mode,
            onDownloadClick = onDownloadClick,
            onOpenClick = onOpenClick,
        )
    }
}
