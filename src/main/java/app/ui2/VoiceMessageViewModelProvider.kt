package app.ui2

import com.dalsatro.app.VoiceMessagePlayerActivity

/**
 * Supplies the activity's ViewModel factory, store or creation extras, chosen by [kind].
 */
class VoiceMessageViewModelProvider(
    private val activity: VoiceMessagePlayerActivity,
    private val kind: Int
) : Function0<Any> {
    /**
     * Kind 0 yields the factory and 1 the store. Every other kind falls back to creation extras.
     */
    override fun invoke(): Any = when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
