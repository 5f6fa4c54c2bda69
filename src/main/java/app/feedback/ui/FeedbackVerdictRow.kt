package app.feedback.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ThumbDown
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors

/**
 * Row with a thumbs-up or thumbs-down icon followed by a label derived from [message].
 *
 * @param message Text the label is taken from
 * @param isPositive True shows a thumbs-up icon, false a thumbs-down icon
 * @param isHighlighted True tints the icon with the highlight colour, false with the muted colour
 */
@Composable
fun FeedbackVerdictRow(message: String, isPositive: Boolean, isHighlighted: Boolean) {
    // Icons.Default is the Filled set, so both icons share one style.
    val icon = if (isPositive) Icons.Default.ThumbUp else Icons.Default.ThumbDown
    // Highlighting changes only the tint. The icon shape depends on isPositive alone.
    val iconColor = if (isHighlighted) AppColors.highlight else AppColors.muted
    Row(verticalAlignment = Alignment.CenterVertically) {
        // A null contentDescription makes accessibility services skip the icon, so only the Text
        // label is announced.
        Icon(icon, contentDescription = null, modifier = Modifier.size(18.dp), tint = iconColor)
        Spacer(Modifier.width(6.dp))
        // The label is the part of message after its first space, or the whole message without one.
        Text(message.substringAfter(" "), fontSize = 14.sp)
    }
}
