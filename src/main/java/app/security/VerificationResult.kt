package app.security

/**
 * The outcome of ServerHmacKeys.verifyEntitlement: signed by the primary or the previous server key,
 * not checked (free tiers only), or refused for a missing device hash, missing keys or a bad
 * signature.
 */
enum class VerificationResult {
    VerifiedPrimary,
    VerifiedPrevious,
    AcceptedWithoutVerify,
    MissingDeviceHash,
    NoKeysConfigured,
    InvalidSignature
}
