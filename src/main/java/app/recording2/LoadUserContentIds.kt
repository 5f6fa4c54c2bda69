/*
 * Returns contentRepository's category progress for this view model's userId, unchanged.
 */
package app.recording2

import com.dalsatro.app.preferences.MyContentViewModel

internal suspend fun MyContentViewModel.loadUserContentIds() = contentRepository.getCategoryProgress(userId)
