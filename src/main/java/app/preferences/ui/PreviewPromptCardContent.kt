/*
 * Shows a centered prompt card with a title, a one-line explanation and two equal-width actions:
 * an outlined preview button and a filled start button. Both texts are passed through
 * CatalogLoader.translate, and each button forwards its tap to the matching callback, so the card
 * keeps no state.
 */
package app.preferences.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.i18n.CatalogLoader
import app.theme.AppColors

/**
 * Compact prompt card offering a journey preview.
 */
@Composable
fun PreviewPromptCardContent(
    onPreviewClick: () -> Unit,
    onStartClick  : () -> Unit
) {
    Column(
        modifier          = Modifier.padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The literal is handed to CatalogLoader.translate on each recomposition, so its exact
        // wording is what that call receives.
        Text(
            text       = CatalogLoader.translate("\uD83C\uDFA7 Hear your voice in a journey?"),
            fontSize   = 16.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign  = TextAlign.Center,
            color      = AppColors.titleText
        )
        Spacer(modifier = Modifier.height(4.dp))
        // The 13 sp size and secondary color mark this as supporting text under the 16 sp title.
        Text(
            text      = CatalogLoader.translate("Preview a 30-second journey with your recording"),
            fontSize  = 13.sp,
            textAlign = TextAlign.Center,
            color     = AppColors.secondaryText
        )
        Spacer(modifier = Modifier.height(12.dp))
        // fillMaxWidth together with weight(1f) on both buttons splits the row evenly after the 8
        // dp gap; for example, a 300 dp row gives each button 146 dp.
        Row(
            modifier              = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The outlined style marks preview as the lesser choice beside the filled start
            // button.
            OutlinedButton(
                onClick   = onPreviewClick,
                modifier  = Modifier.weight(1f),
                colors    = ButtonDefaults.outlinedButtonColors(contentColor = AppColors.secondaryText),
                content   = ButtonLabelContent2.g
            )
            // Uses the same container and content colors as the milestone card's button.
            Button(
                onClick   = onStartClick,
                modifier  = Modifier.weight(1f),
                colors    = ButtonDefaults.buttonColors(
                    containerColor = AppColors.buttonContainer,
                    contentColor   = AppColors.buttonContent
                ),
                content   = ButtonLabelContent2.h
            )
        }
    }
}
