/*
 * Fills a button row with a bold label: "Next" once notifications are granted, "Enable reminders"
 * until then.
 */
package app.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

@Composable
fun RowScope.NextButtonContent(state: OnboardingWizardState) {
    Text(if (state.notificationsGranted) "Next" else "Enable reminders", fontWeight = FontWeight.Bold)
}
