/*
 * Renders a centered "Still need help?" block with a heading, a subline and then an outlined and a
 * filled button side by side. It holds no state. Each click goes straight to the caller through
 * onContact or onSubmit, so the caller decides what contacting or submitting does.
 */
package app.feedback.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppShapes

/**
 * onContact is wired to the outlined button and onSubmit to the filled one. Swapping the arguments
 * swaps the actions but not the labels.
 */
@Composable
fun ContactSupportSection(onContact: () -> Unit, onSubmit: () -> Unit) {
    Column(
        Modifier.padding(AppDimens.paddingLarge),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            "Still need help?",
            color = AppColors.textPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
        )
        Spacer(Modifier.height(AppDimens.spacingM))
        Text(
            "Can't find what you're looking for? We're here to help.",
            color = AppColors.textSecondary,
            fontSize = 13.sp,
        )
        // The gap before the buttons uses paddingMedium rather than spacingM, so it can differ
        // from the gap between the two texts.
        Spacer(Modifier.height(AppDimens.paddingMedium))
        // spacedBy puts the spacingM gap only between the two buttons, not at the row's ends.
        Row(horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingM)) {
            // The button labels come from FeedbackLambdas, not this file, so label text is
            // changed there.
            OutlinedButton(
                onClick = onContact,
                shape = AppShapes.large,
                colors =
                    ButtonDefaults.outlinedButtonColors(
                        contentColor = AppColors.primary,
                    ),
                content = { feedbackEmailSupportLabel() },
            )
            // The filled button gets the primary container color, so it is the more prominent of
            // the two actions.
            Button(
                onClick = onSubmit,
                shape = AppShapes.large,
                colors =
                    ButtonDefaults.buttonColors(
                        containerColor = AppColors.primary,
                        contentColor = AppColors.onPrimary,
                    ),
                content = { feedbackReportBugLabel() },
            )
        }
    }
}
