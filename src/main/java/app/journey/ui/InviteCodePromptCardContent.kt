/*
 * Renders a padded vertical card body: a bold headline and a smaller secondary line, both looked
 * up through CatalogLoader.translate, then a row of two text buttons. The composable holds no
 * state. Clicks go straight to the caller's onDismiss and onRedeem lambdas, so the caller decides
 * what dismissing or redeeming does and whether the card stays visible.
 */
package app.journey.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.i18n.CatalogLoader
import app.theme.AppColors
import app.theme.AppDimens

/** Compact redeem hint + dismiss / redeem actions for the card body. */
@Composable
fun InviteCodePromptCardContent(
    onDismiss: () -> Unit,
    onRedeem: () -> Unit,
) {
    Column(
        modifier = Modifier.padding(AppDimens.cardPadding),
        verticalArrangement = Arrangement.Top,
    ) {
        Text(
            CatalogLoader.translate("🎁  Have a friend's invite code?"),
            color = AppColors.textPrimary,
            fontWeight = FontWeight.Bold,
            fontSize = 15.sp,
        )
        // The gap grows from 4 dp between the two texts to 8 dp before the buttons, which sets the
        // actions apart from the message.
        Spacer(Modifier.height(4.dp))
        Text(
            CatalogLoader.translate("Redeem it to unlock a 7-day Premium trial."),
            color = AppColors.textSecondary,
            fontSize = 13.sp,
        )
        Spacer(Modifier.height(8.dp))
        // Arrangement.End pushes both buttons to the right edge of the full-width row, with
        // dismiss placed to the left of redeem.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TextButton(onClick = onDismiss) {
                Text("Not now")
            }
            Spacer(Modifier.width(AppDimens.buttonSpacing))
            TextButton(onClick = onRedeem) {
                Text("Redeem")
            }
        }
    }
}
