/*
 * Supplies one of the activity's view-model owner values on demand, choosing by the kind fixed at
 * construction each time invoke runs, so callers read the current value.
 */
package app.recording.ui

import com.dalsatro.app.recording.ui.SinewaveRecordingActivity

private class ActivityOwnerGetter(
    val activity: SinewaveRecordingActivity,
    val kind: Int
) : Function0<Any?> {
    // 0: view model factory, 1: view model store, otherwise: creation extras
    override operator fun invoke(): Any {
        return when (kind) {
            0 -> this.activity.defaultViewModelProviderFactory
            1 -> this.activity.viewModelStore
            else -> this.activity.defaultViewModelCreationExtras
        }
    }
}
