/*
 * Suspending job that calls the application's pollReferralConversion once.
 */
package app.ui2

import com.dalsatro.app.FocusApplication

class PostStartupJob(private val application: FocusApplication) {
    suspend fun run() {
        application.pollReferralConversion(application)
    }
}
