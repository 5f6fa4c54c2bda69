/*
 * Maps an integer kind code to one Compose element built from a single string. Kinds 0, 2 and 4 to
 * 7 draw a plain or styled Text, kinds 8 to 10 draw an InsightCardContent card with the string as
 * subtitle, and any other code falls to the else branch's fixed-color label.
 */
package app.social.sharing

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.theme.AppColors
import app.i18n.CatalogLoader
import app.journey.ui.InsightCardContent

/**
 * Selects the content to draw from kind; receiver, p1 and p2 are ignored. Kind 3 (a positioned
 * effect on DaoQuery callbacks that stand nowhere) went (README "Files left out").
 */
class ContentLambda(
    private val text: String,
    private val kind: Int
) {
    @Composable
    operator fun invoke(receiver: Any?, p1: Any?, p2: Any?): Any = when (kind) {
        // Kind 0 is limited to one line, so long text is cut off instead of wrapping.
        0 -> {
            Text(
                text = text,
                maxLines = 1,
                style = MaterialTheme.typography.labelLarge
            )
        }
        2 -> {
            Text(text = text)
        }
        4 -> {
            Text(
                text = text,
                style = MaterialTheme.typography.labelMedium,
                color = AppColors.textTertiary,
            )
        }
        // Kinds 2, 5 and 6 all draw the same unstyled Text, so they look identical on screen.
        5 -> {
            Text(text = text)
        }
        6 -> {
            Text(text = text)
        }
        7 -> {
            Text(
                text = text,
                color = AppColors.textSecondary,
            )
        }
        // Kinds 8 to 10 differ only in their fixed title and in the heading key passed through
        // CatalogLoader.translate.
        8 -> {
            InsightCardContent(
                title = "\uD83D\uDD0A",
                value = CatalogLoader.translate("Voice Balance"),
                subtitle = text
            )
        }
        9 -> {
            InsightCardContent(
                title = "\uD83C\uDF81",
                value = CatalogLoader.translate("Reward Unlocked!"),
                subtitle = text
            )
        }
        10 -> {
            InsightCardContent(
                title = "\uD83C\uDF99\uFE0F",
                value = CatalogLoader.translate("Your Voice Layers"),
                subtitle = text
            )
        }
        else -> {
            Text(
                text = if (text != null) "Guide" else "OK",
                color = AppColors.primary
            )
        }
    }
}
