package app.xauth

/** Outcome of checking that the user posted on X: [Verified] or [VerifyFailed]. */
sealed interface VerifyResult
