/*
 * Draws an education tooltip card from an EducationTooltipUiModel: a header with the emoji and
 * bold headline at the start and a dismiss text button at the end, then the body text, then an
 * optional centred call-to-action button. The state and both callbacks are fixed when the object
 * is built. Calling the object renders the card, and its buttons only forward clicks to onDismiss
 * and onConfirm.
 */
package app.journey.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.ui.model.EducationTooltipUiModel

internal class EducationTooltipContent : @Composable () -> Unit {
    /**
     * The callbacks are stored here, not invoked, so the caller decides what dismiss and confirm
     * do.
     */
    internal constructor(state: EducationTooltipUiModel, onConfirm: () -> Unit, onDismiss: () -> Unit) {
        this.state = state
        this.onConfirm = onConfirm
        this.onDismiss = onDismiss
    }

    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.Top
        ) {
            // SpaceBetween pushes the emoji-and-headline group to the start and the dismiss button
            // to the end of the full width.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = state.emoji,
                        fontSize = 20.sp
                    )
                    Spacer(Modifier.width(8.dp))
                    Text(
                        text = state.headline,
                        color = AppColors.textPrimary,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleSmall
                    )
                }
                // Zero content padding stops the dismiss button from adding space around the
                // header; its content is the lambda held by JourneyComposableSingletons.
                TextButton(onClick = onDismiss, contentPadding = PaddingValues(0.dp), content = JourneyComposableSingletons.dismissButtonContent)
            }
            Spacer(Modifier.height(8.dp))
            Text(
                text = state.body,
                color = AppColors.textSecondary,
                lineHeight = 18.sp,
                style = MaterialTheme.typography.bodySmall
            )
            // The call-to-action button is only shown when the tooltip has a label for it
            if (state.ctaLabel != null) {
                // The 12 dp gap comes only with the button, so a tooltip without a label ends
                // right after the body text.
                Spacer(Modifier.height(12.dp))
                // This align is the Column scope's horizontal alignment and centres the button,
                // and the button's content is built from the same state.
                Button(onClick = onConfirm, modifier = Modifier.align(Alignment.CenterHorizontally), colors = ButtonDefaults.buttonColors(containerColor = AppColors.buttonContainer, contentColor = AppColors.buttonContent), shape = RoundedCornerShape(12.dp), contentPadding = PaddingValues(horizontal = 24.dp, vertical = 8.dp), content = EducationTooltipCtaContent(state))
            }
        }
    }

    private val onConfirm: () -> Unit
    private val onDismiss: () -> Unit
    private val state: EducationTooltipUiModel
}
