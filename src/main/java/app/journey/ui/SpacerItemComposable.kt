package app.journey.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Stateless singleton lazy-list item that adds a 16.dp vertical gap; the item scope goes unused.
 */
internal object SpacerItemComposable : Function3<LazyItemScope, Composer, Int, Unit> {
    // A composable type can't be a supertype: the item is the composable lambda's JVM form.
    private val content: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(16.dp))
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) =
        (content as Function3<LazyItemScope, Composer, Int, Unit>)(item, composer, changed)
}
