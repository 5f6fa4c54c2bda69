/*
 * Builds the ad card's content as a composable: a header row with artwork, title and a dismiss
 * button, followed by body text and a main button. Both callbacks are fixed in the constructor.
 * The artwork and the main button both call onCardClick, and only the dismiss button calls
 * onDismissClick. The main button takes its label from PhoneAdButtonLabel, and the colors come
 * from AppColors instead of the theme's defaults.
 */
package app.phone.ad

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.R

class PhoneAdHomeCardContent(
    private val onCardClick: () -> Unit,
    private val onDismissClick: () -> Unit
) {
    @Composable
    operator fun invoke(): Unit {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.Top
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The artwork is a second tap target for onCardClick and carries the Button role
                // for accessibility. Its width is set through the modifier and its height through
                // a parameter.
                PhoneAdArtwork(
                    height = 72.dp,
                    modifier = Modifier
                        .width(54.dp)
                        .clickable(role = Role.Button, onClick = onCardClick)
                )
                Spacer(Modifier.width(12.dp))
                // weight(1f) gives the title whatever width is left in the row, so the dismiss
                // button stays at the end.
                Text(
                    text = stringResource(R.string.phone_ad_card_title),
                    style = MaterialTheme.typography.titleSmall,
                    color = AppColors.titleColor,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.weight(1f)
                )
                // This button only reports a dismissal through onDismissClick. Hiding the card
                // afterwards is up to the caller.
                TextButton(onClick = onDismissClick) {
                    Text(stringResource(R.string.btn_maybe_later))
                }
            }
            Spacer(Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.phone_ad_card_body),
                style = MaterialTheme.typography.bodySmall,
                color = AppColors.bodyColor
            )
            Spacer(Modifier.height(12.dp))
            // This is the card's main action and runs the same onCardClick as the artwork.
            Button(
                onClick = onCardClick,
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = AppColors.buttonContainer, contentColor = AppColors.buttonContent)
            ) {
                PhoneAdButtonLabel()
            }
        }
    }
}
