/*
 * Renders the update guide as one scrolling column whose content is picked entirely from the
 * manifest, error and download flag passed in. With neither a manifest nor an error it shows only
 * a spinner. Otherwise it shows a coarse progress bar, the release details and install steps when
 * a manifest exists, the error text when one is present, and a mode-specific hint once a download
 * has started, followed by two action buttons. The only state it keeps is the scroll position.
 * Clicks go to the caller's callbacks, and the caller must pass new inputs for the view to change.
 */
package app.update

import app.i18n.CatalogLoader
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
internal fun UpdateGuideBody(
    manifest: AppUpdateRelease?,
    errorMessage: String?,
    downloadStarted: Boolean,
    mode: DownloadMode,
    onDownloadClick: () -> Unit,
    onOpenClick: () -> Unit,
) {
    // Modifier order matters here: padding comes after verticalScroll, so the 24dp margin scrolls
    // with the content instead of clipping it.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .navigationBarsPadding()
                .verticalScroll(rememberScrollState())
                .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(
            text = CatalogLoader.translate("Update Dalsatro"),
            style = MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.Bold,
        )

        when {
            // The spinner appears only in the initial state. An error with no manifest falls to
            // the else branch, so the error text and the open button still show.
            manifest == null && errorMessage == null -> {
                CircularProgressIndicator()
                Text(text = CatalogLoader.translate("Checking the signed update manifest..."))
            }
            else -> {
                // Coarse progress: download started, manifest loaded, or only an error so far.
                val progress = when {
                    // downloadStarted is checked first, so it wins even without a manifest; for
                    // example, an error plus a started download still gives 0.66.
                    downloadStarted -> 0.66f
                    manifest != null -> 0.33f
                    else -> 0.1f
                }

                LinearProgressIndicator(
                    progress = { progress },
                    modifier = Modifier.fillMaxWidth(),
                )

                if (manifest != null) {
                    // The literal version "latest" gets a generic label; any other value is
                    // inserted into the text, so "2.1" yields "Version 2.1 is ready."
                    val label = if (manifest.latestVersion == "latest") {
                        "Latest APK download is available."
                    } else {
                        "Version ${manifest.latestVersion} is ready."
                    }
                    Text(
                        text = label,
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.SemiBold,
                    )
                    // Notes that are empty or only whitespace are skipped, so no blank text block
                    // is laid out.
                    if (!manifest.releaseNotes.isBlank()) {
                        Text(
                            text = manifest.releaseNotes,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                    Text(text = CatalogLoader.translate("1. Open the secure APK download."))
                    Text(text = CatalogLoader.translate("2. Confirm the browser download."))
                    Text(text = CatalogLoader.translate("3. Android will ask you to install the update."))
                    Text(text = CatalogLoader.translate("4. Dalsatro restarts after installation is detected."))
                    // When the manifest carries no expected APK hash, a fixed fallback text
                    // follows the prefix instead.
                    Text(
                        text = "SHA-256: " + (manifest.expectedApkSha256 ?: "published at https://cdn.example/apk/app/app.apk.sha256"),
                        style = MaterialTheme.typography.bodySmall,
                    )
                    // The signer line is left out entirely when the manifest has no signer
                    // fingerprint.
                    if (manifest.expectedSignerSha256 != null) {
                        Text(
                            text = "Signing certificate: ${manifest.expectedSignerSha256}",
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }

                // When both are set, the error is shown below the manifest details, in the theme's
                // error color.
                if (errorMessage != null) {
                    Text(
                        text = errorMessage,
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }

                if (downloadStarted) {
                    // BROWSER mode points the user to the browser; the other mode says Android
                    // will prompt once the APK is ready.
                    Text(
                        text = if (mode == DownloadMode.BROWSER) {
                            "Continue in your browser. Return here if Android does not open the installer automatically."
                        } else {
                            "Download started. Android will prompt you when the verified APK is ready."
                        },
                    )
                }

                Spacer(modifier = Modifier.height(8.dp))
                Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    // This button stays disabled until a manifest arrives, so it cannot be clicked
                    // in the error-only state.
                    Button(
                        onClick = onDownloadClick,
                        modifier = Modifier.fillMaxWidth(),
                        enabled = manifest != null,
                    ) {
                        // This when is an expression with no else branch, so it must cover every
                        // DownloadMode entry; adding an entry requires a label here.
                        Text(CatalogLoader.translate(
                            when (mode) {
                                DownloadMode.SYSTEM_DOWNLOAD_AND_INSTALL -> "Update securely"
                                DownloadMode.BROWSER -> "Restart download"
                            },
                        ))
                    }

                    // This button is enabled regardless of the manifest, so it is the only action
                    // available when only an error is present.
                    OutlinedButton(
                        onClick = onOpenClick,
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Text(CatalogLoader.translate("Check for default APK"))
                    }
                }
            }
        }
    }
}
