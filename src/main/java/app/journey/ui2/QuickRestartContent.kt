/*
 * Builds the restart dialog's body as one column. It shows a title, a warning line, a tinted
 * progress row, an optional box of current settings, a divider and a row of two buttons.
 * Everything it shows comes from its parameters and shared theme, string and label objects, and it
 * keeps no state of its own. The buttons only call the onDismiss and onRestart lambdas, so closing
 * the dialog or restarting is left to the caller.
 */
package app.journey.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.i18n.CatalogLoader
import app.theme.AppColors
import app.theme.AppShapes
import app.ui.model.ConfigSummaryItem
import app.util2.currentSettingsLabel
import app.util2.restartWarningText

/**
 * Body of the quick restart dialog: title, listening progress, up to six
 * current settings and the dismiss and restart buttons.
 */
@Composable
fun QuickRestartContent(
    settings: List<ConfigSummaryItem>,
    listened: String,
    total: String,
    onDismiss: () -> Unit,
    onRestart: () -> Unit
) {
    Column(
        modifier = Modifier.padding(24.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // Only the title passes through CatalogLoader.translate; the progress sentence, the
        // overflow line and both button labels are literal text.
        Text(
            text = CatalogLoader.translate("\u21bb Quick Restart"),
            color = AppColors.textPrimary,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
        )

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = restartWarningText,
            color = AppColors.accent,
            fontSize = 14.sp,
        )

        Spacer(modifier = Modifier.height(12.dp))

        // Order matters here: clip comes before background so the tint gets rounded corners, and
        // padding comes last so the text sits inside the tinted area rather than around it.
        val restartBox = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(AppColors.highlight.copy(alpha = 0.1f))
            .padding(12.dp)
            
        Row(
            modifier = restartBox,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(text = "\u23f1", fontSize = 16.sp)
            Spacer(modifier = Modifier.width(8.dp))
            // listened and total are inserted as given, with no formatting, so the caller must
            // pass display-ready strings; for example "12 min" and "45 min" give "You've listened
            // for 12 min of 45 min".
            Text(
                text = "You've listened for $listened of $total",
                color = AppColors.highlight,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
            )
        }

        // With an empty list, the spacer, the label and the whole box are skipped, so the progress
        // row is followed straight by the 20dp spacer above the divider.
        if (settings.isNotEmpty()) {
            Spacer(modifier = Modifier.height(12.dp))
            
            Text(
                text = currentSettingsLabel,
                color = AppColors.textSecondary,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
            )

            Spacer(modifier = Modifier.height(6.dp))

            val settingsListBox = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .background(AppColors.surface)
                .padding(10.dp)
                
            Column(
                modifier = settingsListBox,
                verticalArrangement = Arrangement.Top,
            ) {
                // take never fails on short lists: four settings show all four, while nine show
                // only the first six.
                val maxShow = 6
                for (item in settings.take(maxShow)) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 2.dp),
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        // As the only weighted child, the label gets all the width the unweighted
                        // value leaves, so 0.45 does not set its share. A long label is cut to one
                        // line with an ellipsis, while the value has no line limit.
                        Text(
                            text = item.label,
                            modifier = Modifier.weight(0.45f),
                            color = AppColors.textSecondary,
                            fontSize = 12.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                        Text(
                            text = item.value,
                            color = AppColors.textPrimary,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                }
                // This counts only the hidden entries, so nine settings show six rows plus "+3
                // more settings".
                if (settings.size > maxShow) {
                    Text(
                        text = "+" + (settings.size - maxShow) + " more settings",
                        color = AppColors.textSecondary,
                        fontSize = 11.sp,
                        modifier = Modifier.padding(top = 4.dp),
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(20.dp))

        HorizontalDivider(color = AppColors.divider)

        Spacer(modifier = Modifier.height(16.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
        ) {
            // Both buttons have weight 1f, so they split the row's width equally after the fixed
            // 12dp spacer between them.
            OutlinedButton(
                onClick = onDismiss,
                modifier = Modifier.weight(1f),
                shape = AppShapes.medium,
                colors = ButtonDefaults.outlinedButtonColors(
                    contentColor = AppColors.accent,
                )
            ) {
                Text("Dismiss")
            }
            Spacer(modifier = Modifier.width(12.dp))
            Button(
                onClick = onRestart,
                modifier = Modifier.weight(1f),
                shape = AppShapes.medium,
                colors = ButtonDefaults.buttonColors(
                    containerColor = AppColors.buttonBackground,
                    contentColor = AppColors.textPrimary,
                )
            ) {
                Text("\u21bb Restart")
            }
        }
    }
}
