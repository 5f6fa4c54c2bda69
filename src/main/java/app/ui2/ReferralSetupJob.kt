/*
 * Runs referral setup in order: install-referrer attribution, a retry of any pending referral-code
 * registration, then polling for referral conversion.
 */
package app.ui2

import android.util.Log
import com.dalsatro.app.FocusApplication

private const val TAG = "FocusApplication"

class ReferralSetupJob(private val application: FocusApplication) {
    suspend fun run() {
        // Attribute the install through the install referrer.
        try {
            application.installReferrerManager.attributeInstall()
        } catch (e: Exception) {
            Log.w(TAG, "Install referrer attribution failed", e)
        }
        // Retry a pending referral-code registration.
        try {
            application.referralRegistrar.retryPendingRegistration()
        } catch (e: Exception) {
            Log.w(TAG, "Pending referral-code registration retry failed", e)
        }
        // This call has no try block, so its exception reaches the caller, while failures in the
        // two steps above are only logged.
        application.pollReferralConversion(application)
    }
}
