/*
 * Holds a referral outcome's error message; toString prints it as Error(message=…) rather than
 * ErrorResult.
 */
package app.referral

data class ErrorResult(val message: String) : ReferralResult {
    override fun toString(): String = "Error(message=$message)"
}
