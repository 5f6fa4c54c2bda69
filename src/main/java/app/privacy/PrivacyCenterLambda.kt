/*
 * Keeps the privacy center's fixed pieces as stored composable lambdas so lists can take them by
 * reference. Each LazyItemScope lambda fits a lazy list item and delegates to one privacy
 * composable. Each ColumnScope lambda renders a single small note.
 */
package app.privacy

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Content lambdas for the privacy center's list items and section cards.
object PrivacyCenterLambda {
    /**
     * The notes share onSurfaceVariant and bodySmall, so they read as secondary text and match one
     * another.
     */
    val subscriberDataNote: @Composable ColumnScope.() -> Unit = {
        Text(
            text = "If you subscribed, the only personal data we hold is your billing email and recovery details. Erase them anytime in Settings \u2192 Privacy & Data \u2192 \u201cDelete my data\u201d \u2014 your subscription keeps working on this device. On the free plan we hold nothing that identifies you.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }

    /**
     * As a val, this lambda is created once, and that same instance goes to every list that adds
     * it.
     */
    val glanceItem: @Composable LazyItemScope.() -> Unit = {
        PrivacyAtAGlance()
    }

    val detailsItem: @Composable LazyItemScope.() -> Unit = {
        PrivacyDetails()
    }

    val onDeviceNote: @Composable ColumnScope.() -> Unit = {
        Text(
            text = "Your recordings, affirmations, journeys, favourites and listening history live only on your phone, encrypted with keys held in your device's secure hardware. We can't see them \u2014 by design.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }

    /**
     * The copy describes an on/off choice, but this lambda holds only the explanatory text; the
     * switch and its state live elsewhere.
     */
    val diagnosticsNote: @Composable ColumnScope.() -> Unit = {
        Text(
            text = "When on, we also receive crash reports and extra diagnostic events to help us fix bugs. They stay anonymous and carry none of your content. One tap to turn off, the same to turn back on.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }

    val headerItem: @Composable LazyItemScope.() -> Unit = {
        PrivacyHeader()
    }

    val footerItem: @Composable LazyItemScope.() -> Unit = {
        PrivacyFooter()
    }
}
