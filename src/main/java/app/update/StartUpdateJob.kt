/*
 * Hands a chosen release to the fragment's update manager and records whether the launch started
 * or was blocked with a message.
 */
package app.update

import com.dalsatro.app.update.UpdateGuideFragment

suspend fun startUpdate(fragment: UpdateGuideFragment, release: AppUpdateRelease) {
    val result = fragment.updateManager.launch(
        activity = fragment.requireActivity(),
        release = release
    )
    when (result) {
        is Success -> fragment.startedState = true
        is Blocked -> {
            fragment.errorState = result.message
            fragment.startedState = false
        }
    }
}
