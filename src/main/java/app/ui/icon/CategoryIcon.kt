package app.ui.icon

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import affirmations.AffirmationTagCatalog
import app.theme.AppColors

@JvmName("CategoryIcon")
@Composable
fun CategoryIcon(
    categorySlug: String,
    emoji: String,
    modifier: Modifier = Modifier,
    size: Dp,
    tint: Color = AppColors.iconTint,
    contentDescription: String? = null,
) {
    // A slug missing from the tag catalog gives null, which sends it to the emoji branch.
    // tagCatalog is declared as Object in Java; it holds a Map<String, Int>.
    @Suppress("UNCHECKED_CAST")
    val resId = (AffirmationTagCatalog.tagCatalog as Map<String, Int>)[categorySlug]

    if (resId != null) {
        // Without a given contentDescription, the emoji serves as the description.
        Icon(
            painter = painterResource(resId),
            contentDescription = contentDescription ?: emoji,
            tint = tint,
            modifier = modifier.size(size),
        )
    } else {
        // No drawable for this category: fall back to the emoji
        Box(
            modifier = modifier.size(size),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = emoji,
                fontSize = (size.value * 0.85f).sp,
                color = tint,
            )
        }
    }
}
