package app.ui.soundscape

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.unit.dp

import app.backgroundmusic.Category
import app.theme.AppColors

/**
 * Item content showing each category as a small tag.
 */
class ColoredItemLambda(val items: List<Category?>) :
    Function4<LazyItemScope?, Int, Composer?, Int, Unit> {
    private val content: @Composable (Int) -> Unit = { index ->
        // Entries may be null, and a null entry still renders a tag.
        val item = items.get(index)
        // The tag uses a faint foreground tint rather than the accent used for selected chips.
        Surface(
            shape = RoundedCornerShape(4.dp),
            color = AppColors.foreground.copy(alpha = 0.1f),
        ) {
            MoodTagLabel(item)(currentComposer, 0)
        }
    }

    // A composable lambda is a ComposableLambda, whose (Int, Composer, Int) invoke runs it on the caller's composer
    override fun invoke(scope: LazyItemScope?, index: Int, composer: Composer?, changed: Int) {
        (content as ComposableLambda).invoke(index, composer!!, 0)
    }
}
