/*
 * Saves a chosen theme by having the repository rewrite the user's settings with only the theme
 * replaced, and reports any exception through the view model's error message.
 */
package app.myprogram.ui

import app.focus.settings.Theme
import com.dalsatro.app.myprogram.MyProgramViewModel

class ThemeUpdateCoroutine(private val model: MyProgramViewModel, private val theme: Theme) {
    suspend operator fun invoke() {
        try {
            val repository = model.repository
            repository.updateSettings(
                userId = model.userId,
                transform = { it.copy(theme = theme) }
            )
        } catch (e: Exception) {
            model._errorMessage.value = "Failed to update theme: ${e.message}"
        }
    }
}
