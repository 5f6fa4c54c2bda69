package app.myprogram.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.social.sharing.FactoryLambda
import com.dalsatro.app.myprogram.MyProgramActivity

/**
 * Content slot for a scaffold: the caller's padding is applied to the Box so the screen sits
 * inside it.
 */
class MyProgramContent(private val activity: MyProgramActivity) :
    Function3<PaddingValues, Composer, Int, Unit> {
    @Composable
    override fun invoke(paddingValues: PaddingValues, composer: Composer, changed: Int) {
        Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            // Keyed on activity, remember keeps one FactoryLambda across recompositions instead of
            // building a new one each time.
            ShowMyProgramScreen(
                viewModel = activity.viewModel,
                parentActivity = activity,
                searchSuggestionProvider = remember(activity) { FactoryLambda(activity, 16) }
            )
        }
    }
}
