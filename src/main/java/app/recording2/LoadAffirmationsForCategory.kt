/*
 * Private suspend wrapper passing categoryId to loadAffirmationsForCategory.
 */
package app.recording2

import com.dalsatro.app.preferences.MyContentViewModel

private suspend fun MyContentViewModel.loadAffirmationsForCategory(categoryId: String) {
    loadAffirmationsForCategory(categoryId)
}
