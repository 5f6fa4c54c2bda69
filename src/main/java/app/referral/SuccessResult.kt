/*
 * Holds a referral outcome with a trial-granted flag and optional message, printed as Success(…).
 */
package app.referral

data class SuccessResult(val trialGranted: Boolean, val message: String? = null) : ReferralResult {
    override fun toString(): String = "Success(trialGranted=$trialGranted, message=$message)"
}
