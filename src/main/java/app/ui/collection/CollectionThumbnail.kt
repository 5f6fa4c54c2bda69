package app.ui.collection

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.ui.icon.CategoryIcon

/**
 * A collection's art: its category icon (or emoji) centred on the card surface, corners rounded by
 * [cornerRadius]. An unspecified [iconSize] draws the icon at 48 dp.
 */
@Composable
fun CollectionThumbnail(slug: String, emoji: String, iconSize: Dp, cornerRadius: Dp, modifier: Modifier) {
    Box(
        modifier = modifier.clip(RoundedCornerShape(cornerRadius)).background(AppColors.surface),
        contentAlignment = Alignment.Center,
    ) {
        CategoryIcon(slug, emoji, size = if (iconSize == Dp.Unspecified) 48.dp else iconSize)
    }
}

/** Round badge with the recorded share in percent; a full collection shows a gold tick. */
@Composable
fun ProgressBadge(progress: Float, size: Dp, modifier: Modifier) {
    // Same colours as the card's progress bar: green while recording, gold once complete.
    val complete = progress >= 1f
    Box(
        modifier = modifier.size(size).background(if (complete) Color(0xFFFFD700) else Color(0xFF4CAF50), CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = if (complete) "\u2713" else "${(progress * 100).toInt()}",
            color = Color.White,
            fontSize = 8.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
