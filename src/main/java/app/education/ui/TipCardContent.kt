/*
 * Draws a tip card: a raised surface holding a header row with a text icon beside a semibold
 * title, a body paragraph below it, and an optional action button. Colours, spacing and the button
 * shape come from the app theme objects, while typography and the card shape come from
 * MaterialTheme.
 */
package app.education.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppShapes

/**
 * Both button parameters default to null, so callers that pass only title, body and icon get a
 * card with no button.
 */
@Composable
private fun TipCardContent(
    title: String,
    body: String,
    icon: String,
    buttonText: String? = null,
    onButtonClick: (() -> Unit)? = null
) {
    Surface(
        shape = MaterialTheme.shapes.large,
        color = AppColors.shellContainer,
        shadowElevation = 2.dp,
    ) {
        Column(modifier = Modifier.padding(AppDimens.paddingMedium)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The icon is drawn as plain text at a fixed 22 sp, so it does not follow the
                // title's typography size.
                Text(text = icon, fontSize = 22.sp)
                Spacer(modifier = Modifier.width(AppDimens.paddingMedium))
                Text(
                    text = title,
                    color = AppColors.titleColor,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleSmall
                )
            }
            Text(
                text = body,
                modifier = Modifier.padding(top = AppDimens.spacingM),
                color = AppColors.bodyColor,
                style = MaterialTheme.typography.bodyMedium
            )
            // The action button is only shown when both a label and a handler are given
            if (buttonText != null && onButtonClick != null) {
                // This keeps the button spacingM below the body, the same gap the body keeps below
                // the header.
                Spacer(modifier = Modifier.height(AppDimens.spacingM))
                // Inside the null check, onButtonClick is smart-cast to a non-null lambda, so it
                // can be passed straight to onClick.
                Button(
                    onClick = onButtonClick,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = AppColors.buttonContainer,
                        contentColor = AppColors.buttonContent,
                    ),
                    shape = AppShapes.medium,
                ) { Text(text = buttonText, fontWeight = FontWeight.SemiBold) }
            }
        }
    }
}
