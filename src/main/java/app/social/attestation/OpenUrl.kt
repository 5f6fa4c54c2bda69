package app.social.attestation

/**
 * One-shot events emitted from the ViewModel.
 */
sealed interface SocialAttestationEvent

/**
 * Asks the UI to open this URL, such as the X authorization page.
 */
data class OpenUrl(val url: String) : SocialAttestationEvent
