/*
 * Builds the Compose content for the affirmations detail fragment: it reads the fragment's view
 * model and hands it to the detail screen, with back presses routed to the fragment's
 * navigateBack.
 */
package app.player.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import app.theme.AppTheme
import bundle.EntityMapper
import com.dalsatro.app.player.ui.MyAffirmationsDetailFragment

/** Screen content of the detail fragment; kind 0 is the bare content, any other kind wraps it in the theme. */
class AffirmationsDetailLambda(
    private val fragment: MyAffirmationsDetailFragment,
    private val kind: Int,
) {
    @Composable
    operator fun invoke() {
        if (kind == 0) {
            Content()
        } else {
            AppTheme(false) {
                Content()
            }
        }
    }

    @Composable
    private fun Content() {
        val viewModel = fragment.viewModel
        Box(modifier = Modifier) {
            MyAffirmationsDetailScreen(
                viewModel = viewModel,
                onBackPress = remember(fragment) { { fragment.navigateBack() } },
                onNavigateToRecording = remember(fragment) { EntityMapper(19) }
            )
        }
    }
}
