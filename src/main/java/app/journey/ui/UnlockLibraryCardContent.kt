/*
 * Lays out the unlock card as one centered, padded column: an emoji header, title and body text
 * from string resources, an optional comparison section, then a centered pair of buttons. The only
 * input that changes the layout is the items list, which decides whether the comparison section
 * appears and how many rows it has. The composable holds no state of its own; each button calls
 * the same callback with a different flag, so the caller alone decides what to do next.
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
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.i18n.CatalogLoader
import app.R
import app.theme.AppColors
import app.theme.AppShapes
import app.ui.model.UpgradeComparisonItem

/**
 * Body of the library unlock card. Renders a ✨ header, title/body copy,
 * an optional list of what the upgrade unlocks, and the Upgrade / Not now
 * button row. Both buttons report through [onUnlock]: `true` for Upgrade,
 * `false` for Not now.
 */
@Composable
fun UnlockLibraryCardContent(
    items: List<UpgradeComparisonItem>,
    onUnlock: (Boolean) -> Unit,
) {
    Column(
        modifier = Modifier.padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The header is a literal emoji rather than an icon resource, sized by fontSize instead of
        // a typography style.
        Text("✨", fontSize = 32.sp)
        Spacer(Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.str_3cbc5ed7),
            color = AppColors.titleColor,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleSmall
        )
        Spacer(Modifier.height(4.dp))
        // Center alignment matters only for the body, since it is the one text here that may wrap
        // across lines.
        Text(
            text = stringResource(R.string.str_3cbc5ed6),
            color = AppColors.captionColor,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelSmall
        )
        // With an empty list the heading, its spacers and every row are skipped, so the body sits
        // just 12dp above the buttons.
        if (items.isNotEmpty()) {
            Spacer(Modifier.height(12.dp))
            Text(
                text = stringResource(R.string.str_3cbc5ed8),
                color = AppColors.accentColor,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelSmall
            )
            Spacer(Modifier.height(6.dp))
            // One row per item, in list order; three items give three rows, each 3dp padded above
            // and below.
            for (item in items) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 3.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center,
                ) {
                    Text(item.emoji, fontSize = 14.sp)
                    Spacer(Modifier.width(6.dp))
                    // The old value uses the muted caption colour, while the arrow and the new
                    // value share the bold accent used on the Upgrade button, so the gain reads as
                    // the highlight.
                    Text(item.youHad, color = AppColors.captionColor, style = MaterialTheme.typography.labelSmall)
                    Text(" → ", color = AppColors.arrowColor, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelSmall)
                    Text(item.youGet, color = AppColors.arrowColor, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelSmall)
                }
            }
        }
        Spacer(Modifier.height(12.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        ) {
            // The filled button takes the same container colour as the "you get" text, tying the
            // action to the listed gains.
            Button(
                onClick = { onUnlock(true) },
                shape = AppShapes.medium,
                colors = ButtonDefaults.buttonColors(containerColor = AppColors.arrowColor, contentColor = AppColors.buttonColor),
            ) { Text(CatalogLoader.translate("Upgrade"), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.bodyLarge) }
            // The outlined style gives the dismiss choice less visual weight than Upgrade.
            OutlinedButton(
                onClick = { onUnlock(false) },
                shape = AppShapes.medium,
            ) { Text(CatalogLoader.translate("Not now"), style = MaterialTheme.typography.bodySmall) }
        }
    }
}
