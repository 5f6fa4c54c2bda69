/*
 * Event asking the UI to share text, optionally with an image URI.
 */
package app.social.attestation

data class ShareText(val text: String, val imageUri: String? = null) : SocialAttestationEvent
