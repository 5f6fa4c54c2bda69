package app.social.sharing

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import kotlin.Function3
import app.theme.AppColors
import app.i18n.CatalogLoader
import app.journey.ui.InsightCard
import app.data.dao.DaoQuery

/**
 * Selects the content to draw from kind; receiver, p1 and p2 are ignored by every kind except 3.
 */
class ContentLambda(
    private val text: String,
    private val kind: Int
) : Function3<Any?, Any?, Any?, Any?> {
    @Composable
    override fun invoke(receiver: Any?, p1: Any?, p2: Any?): Any = when (kind) {
        // maxLines = 1 keeps a long label to one line.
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
        // Kind 3 draws nothing and needs receiver to be a Modifier, or the cast throws.
        3 -> {
            // Both callbacks are remembered per key so they are only rebuilt when the key changes.
            @Suppress("UNCHECKED_CAST")
            val effect = remember(text) { DaoQuery(text, 18) } as DisposableEffectScope.() -> DisposableEffectResult
            // Keyed on text, so the effect is disposed and run again whenever text changes.
            DisposableEffect(text, effect)
            @Suppress("UNCHECKED_CAST")
            val onPositioned = remember(text) { DaoQuery(text, 19) } as (LayoutCoordinates) -> Unit
            (receiver as Modifier).onGloballyPositioned(
                onGloballyPositioned = onPositioned,
            )
        }
        4 -> {
            Text(
                text = text,
                style = MaterialTheme.typography.labelMedium,
                color = AppColors.textTertiary,
            )
        }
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
        // Titles go through CatalogLoader.translate while message is shown exactly as given.
        8 -> {
            InsightCard(
                icon = "\uD83D\uDD0A",
                title = CatalogLoader.translate("Voice Balance"),
                message = text
            )
        }
        9 -> {
            InsightCard(
                icon = "\uD83C\uDF81",
                title = CatalogLoader.translate("Reward Unlocked!"),
                message = text
            )
        }
        10 -> {
            InsightCard(
                icon = "\uD83C\uDF99\uFE0F",
                title = CatalogLoader.translate("Your Voice Layers"),
                message = text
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
