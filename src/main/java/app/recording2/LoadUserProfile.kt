/*
 * Returns the profile that userRepository loads for this view model's userId.
 */
package app.recording2

import com.dalsatro.app.preferences.MyContentViewModel

internal suspend fun MyContentViewModel.loadUserProfile() = userRepository.loadProfile(userId)
