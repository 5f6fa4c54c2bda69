/*
 * Chooses the celebration title and body text from the trial flag, the tier and the trial length,
 * then shows them full-screen on the theme background through CelebrationCard, whose button calls
 * onDone. In both choices the trial check comes first, so a lifetime purchase made as a trial
 * still gets the trial text.
 */
package app.subscription.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxSize
import app.billing.SubscriptionTier

/** The purchase-celebration dialog content (tier/trial-aware copy). */
@Composable
fun CelebrationContent(tier: SubscriptionTier, isTrial: Boolean, trialDays: Int, onDone: () -> Unit) {
    val title = when {
        isTrial -> "You're in ✨"
        tier == SubscriptionTier.LIFETIME -> "Auralis, for life ✨"
        else -> "Welcome to Premium ✨"
    }
    val body = when {
        // The day count appears only when it is positive: trialDays = 7 gives "Your 7-day trial
        // has started…", while 0 or a negative value falls through to the generic trial line.
        isTrial && trialDays > 0 -> "Your $trialDays-day trial has started — every premium journey is unlocked. We'll remind you before it ends, so there are no surprises."
        isTrial -> "Your free trial has started — every premium journey is unlocked."
        tier == SubscriptionTier.LIFETIME -> "Thank you. You now have permanent access to the full Auralis experience — no subscription, ever."
        else -> "Thank you for subscribing. Every premium journey is now unlocked — enjoy the full experience."
    }
    Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        CelebrationCard(title, body, onDone)
    }
}
