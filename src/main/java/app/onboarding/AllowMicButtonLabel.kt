package app.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/**
 * Label for the Next / Allow-mic button: "Allow mic" until the microphone
 * permission has been granted, "Next" afterwards.
 */
@Composable
private fun RowScope.AllowMicButtonLabel(state: OnboardingWizardState) {
    // The label reads only the granted flag, so it changes as soon as state reports the grant.
    val label = if (!state.micPermissionGranted) {
        "Allow mic"
    } else {
        "Next"
    }
    Text(
        text = label,
        fontWeight = FontWeight.Bold,
    )
}
