/*
 * Holds one shared lazy-list item body, created once with the object, that draws a fixed 24 dp
 * vertical gap and nothing else.
 */
package app.player.ui2

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Lazy list item that only adds vertical space. */
object SpacerItemLambda {
    val content: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(24.dp))
    }
}
