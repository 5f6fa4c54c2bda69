package oauth

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Carries X OAuth redirects from FocusActivity, which receives the deep link, to
 * SocialAttestationViewModel, which completes the sign-in. One instance is shared (binding
 * socialTokenRegistrarProvider).
 */
class XOAuthCallbackBus {
    /** FocusActivity emits with tryEmit, so the buffer keeps a redirect until the view model collects it. */
    val callbacks = MutableSharedFlow<XOAuthCallback>(replay = 1, extraBufferCapacity = 1)
}
