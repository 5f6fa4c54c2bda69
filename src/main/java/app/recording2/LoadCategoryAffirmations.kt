/*
 * Loads one category's affirmations by delegating to the content view model.
 */
package app.recording2

import com.dalsatro.app.preferences.MyContentViewModel

internal class LoadCategoryAffirmations(private val viewModel: MyContentViewModel, private val category: String) {
    suspend operator fun invoke() {
        viewModel.loadAffirmationsForCategory(category)
    }
}
