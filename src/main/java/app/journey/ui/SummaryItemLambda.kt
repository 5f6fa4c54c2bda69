/*
 * Wraps one summary section in a column-scoped AnimatedVisibility that fades in when the shared
 * visibleState becomes true. Every section uses the same subtitle and a 600 ms fade from full
 * transparency. Only the start delay and the ContentLambda variant change with kind, so the
 * sections appear staggered.
 */
package app.journey.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.social.sharing.ContentLambda

/** Fades in one summary section; [kind] picks the section and its fade-in delay. */
class SummaryItemLambda(
    val column: ColumnScope,
    val visibleState: MutableState<Boolean>,
    val subtitle: String,
    val kind: Int,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Any kind other than 0 or 1 takes the last branch. That branch starts first, after 100
        // ms, and is fully shown at 700 ms.
        when (kind) {
            // Starts after 150 ms and is fully opaque at 750 ms, showing ContentLambda variant 8.
            0 -> column.AnimatedVisibility(
                visible = visibleState.value,
                enter = fadeIn(
                animationSpec = tween(durationMillis = 600, delayMillis = 150),
                initialAlpha = 0f
            ),
                content = { ContentLambda(subtitle, 8)(this, null, null) }
            )
            // The 300 ms delay makes this section finish last, at 900 ms.
            1 -> column.AnimatedVisibility(
                visible = visibleState.value,
                enter = fadeIn(
                animationSpec = tween(durationMillis = 600, delayMillis = 300),
                initialAlpha = 0f
            ),
                content = { ContentLambda(subtitle, 9)(this, null, null) }
            )
            else -> column.AnimatedVisibility(
                visible = visibleState.value,
                enter = fadeIn(
                animationSpec = tween(durationMillis = 600, delayMillis = 100),
                initialAlpha = 0f
            ),
                content = { ContentLambda(subtitle, 10)(this, null, null) }
            )
        }
    }
}
