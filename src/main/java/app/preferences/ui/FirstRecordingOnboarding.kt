/*
 * Draws a centred first-run prompt that invites the user to record. It shows a title, an
 * explanation from a string resource, a primary button that starts a session and a text button
 * that skips. The screen holds no state, and both choices are reported through the callbacks.
 */
package app.preferences.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader
import app.theme.AppColors
import com.dalsatro.app.R

/**
 * First-recording onboarding over My Content: what the library is for, then either start
 * ([onStartSession] with no category picked) or skip ([onDismiss]). The view model ends
 * onboarding either way.
 */
@Composable
fun FirstRecordingOnboardingScreen(onStartSession: (String?) -> Unit, onDismiss: () -> Unit) {
    // The column fills the screen on the app background and centres its children both ways, with
    // 24 dp padding all round.
    Column(
        modifier = Modifier.fillMaxSize().background(AppColors.background).padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = CatalogLoader.translate("Record your first affirmation"),
            style = MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.Bold,
            color = AppColors.textPrimary,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(12.dp))
        // The body text comes from Android string resources, while the title and the buttons go
        // through CatalogLoader.translate.
        Text(
            text = stringResource(R.string.edu_coach_mycontent_first_open),
            style = MaterialTheme.typography.bodyMedium,
            color = AppColors.textSecondary,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(24.dp))
        // Passes null, so the session starts without a category.
        Button(onClick = { onStartSession(null) }) {
            Text(CatalogLoader.translate("Got it, let's record!"))
        }
        // Skipping only calls onDismiss, and no session is started from here.
        TextButton(onClick = onDismiss) {
            Text(CatalogLoader.translate("Not now"), color = AppColors.textSecondary)
        }
    }
}
