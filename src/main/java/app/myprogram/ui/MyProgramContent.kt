/*
 * Wraps the activity's program screen as a composable that takes the scaffold's padding, exposed
 * in the three-argument form (padding, composer, changed flags) that Compose calls directly. The
 * stored lambda fills the available space inside that padding and shows the program screen with
 * the activity's view model, the activity as context and a back action built from the activity.
 */
package app.myprogram.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.social.sharing.FactoryLambda
import com.dalsatro.app.myprogram.MyProgramActivity

class MyProgramContent(private val activity: MyProgramActivity) :
    Function3<PaddingValues, Composer, Int, Unit> {
    /**
     * The lambda reads activity.viewModel each time it composes, not when this object is built.
     */
    private val content: @Composable (PaddingValues) -> Unit = { paddingValues ->
        Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            // The back action is remembered with the activity as key, so recompositions reuse the
            // same FactoryLambda until the activity changes; it is cast to a plain no-argument
            // function to fit the parameter.
            @Suppress("UNCHECKED_CAST")
            MyProgramSections.showMyProgramScreen(
                viewModel = activity.viewModel,
                context = activity,
                onNavigateBack = remember(activity) { FactoryLambda(activity, 16) } as () -> Unit,
            )
        }
    }

    // A composable lambda is a ComposableLambda, whose (PaddingValues, Composer, Int) invoke runs it on the caller's composer
    override fun invoke(paddingValues: PaddingValues, composer: Composer, changed: Int) {
        (content as ComposableLambda).invoke(paddingValues, composer, changed)
    }
}
