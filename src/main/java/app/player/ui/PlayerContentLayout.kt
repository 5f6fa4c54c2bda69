package app.player.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dalsatro.app.player.PlayerActivity

/**
 * Content layout composable for player
 * Displays PlayerScreen inside the padded content area
 */
internal class PlayerContentLayout(
    private val activity: PlayerActivity
) : Function3<PaddingValues, androidx.compose.runtime.Composer, Int, Unit> {
    private val content: @Composable (PaddingValues) -> Unit = { padding ->
        // The box takes the full size first, and then the caller's padding insets the content.
        // Swapping the two modifiers would change where the padding applies. Closing the player is
        // left to the activity.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
        ) {
            // Show player screen
            PlayerScreen(
                viewModel = activity.viewModel,
                activity = activity,
                onNavigateBack = { activity.finish() }
            )
        }
    }

    // A composable lambda is a ComposableLambda, whose (padding, Composer, Int) invoke runs it on the caller's composer
    override fun invoke(padding: PaddingValues, composer: androidx.compose.runtime.Composer, changed: Int) {
        (content as androidx.compose.runtime.internal.ComposableLambda).invoke(padding, composer, changed)
    }
}
