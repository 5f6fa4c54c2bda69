/*
 * Renders a tappable card that explains a feature: a bold heading of icon and name, a description,
 * and an optional italic detail line, stacked top to bottom. As an extension on
 * AnimatedVisibilityScope it can only be called inside an AnimatedVisibility block, which handles
 * enter and exit; the body does not use the scope itself.
 */
package app.journey.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.ui.model.FeatureEducation

/**
 * Layer badge content shown inside an animated visibility block.
 * Nothing is drawn when [info] is null; tapping the badge invokes [onClick].
 */
@Composable
internal fun AnimatedVisibilityScope.LayerBadgeVisibility(
    info: FeatureEducation?,
    onClick: () -> Unit,
    textColor: Color
) {
    if (info != null) {
        // Padding comes before clickable in the chain, so the 4 dp gap above the card is outside
        // the tap area; the fill is 95% opaque.
        Surface(
            modifier = Modifier.padding(top = 4.dp).fillMaxWidth().clickable { onClick() },
            shape = RoundedCornerShape(10.dp),
            color = AppColors.badgeBackground.copy(alpha = 0.95f),
            tonalElevation = 2.dp
        ) {
            Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.Top) {
                // Icon and friendly name are joined by one space, and only this heading takes the
                // caller's textColor; the other lines use fixed theme colours.
                Text(
                    text = "${info.icon} ${info.friendlyName}",
                    style = MaterialTheme.typography.labelMedium,
                    color = textColor,
                    fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.height(4.dp))
                Text(
                    text = info.description,
                    style = MaterialTheme.typography.bodySmall,
                    color = AppColors.bodyText,
                    lineHeight = 18.sp
                )
                // The detail line and its 6 dp spacer appear only when detailText is non-null, so
                // an empty string still adds both.
                info.detailText?.let {
                    Spacer(Modifier.height(6.dp))
                    Text(
                        text = it,
                        style = MaterialTheme.typography.bodySmall,
                        color = AppColors.mutedText,
                        fontStyle = FontStyle.Italic,
                        lineHeight = 16.sp
                    )
                }
            }
        }
    }
}
