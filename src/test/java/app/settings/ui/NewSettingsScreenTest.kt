/*
 * Renders NewSettingsScreen with createComposeRule inside a rule chain from hostedComposeRule, and
 * records every NewSettingsAction the screen sends. One test clicks two rows and checks the first
 * two recorded actions. The other goes through the delete-my-data confirmation on a PREMIUM state
 * and checks the last action sent. Rows that may be off screen are scrolled to before clicking.
 */
package app.settings.ui

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.billing.SubscriptionTier
import app.journey3.Worldview
import app.settings.actions.ErasureIdle
import app.settings.actions.NewSettingsUiState
import app.settings.actions.NoArgActions
import app.settings.actions.RequestDataErasure
import app.settings.actions.ToggleStrong
import com.dalsatro.app.settings.NewSettingsAction
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.hostedComposeRule

/** Settings: the screen shows the state's rows and each row sends the fragment's action. */
@RunWith(RobolectricTestRunner::class)
class NewSettingsScreenTest {
    private val compose = createComposeRule()

    /**
     * Only the chain is annotated as a rule, so the compose rule takes effect through the chain
     * that hostedComposeRule builds around it.
     */
    @get:Rule val rules: RuleChain = hostedComposeRule(compose)

    /**
     * The arguments are positional, so reordering NewSettingsUiState's parameters changes what
     * this state means. The rows checked below are the FREE tier and its Free plan label.
     */
    private val state = NewSettingsUiState(
        SubscriptionTier.FREE, false, "Free plan", false, null, "1.0", "Up to date",
        false, null, null, false, 0, 0L, false, Worldview.SECULAR, false, false, true, false, "mm",
        "Never", false, null, ErasureIdle.INSTANCE, null, false,
    )

    @Test
    fun rowsSendTheirActions() {
        val sent = mutableListOf<NewSettingsAction>()
        compose.setContent { NewSettingsScreen(state, { sent += it }, {}) }

        compose.onNodeWithText("Free plan").assertExists()
        compose.onNodeWithText("FAQs").performScrollTo().performClick()
        compose.onNodeWithText("Strong Content").performScrollTo().performClick()

        assertEquals(NoArgActions.Faq, sent[0])
        assertEquals(true, (sent[1] as ToggleStrong).enabled)
    }

    @Test
    fun deleteMyDataLeavesTheDeviceWhenItsBoxIsUnchecked() {
        val sent = mutableListOf<NewSettingsAction>()
        // A paid plan offers the servers beside this device.
        compose.setContent { NewSettingsScreen(state.copy(subscriptionTier = SubscriptionTier.PREMIUM), { sent += it }, {}) }

        // Servers start checked and this device unchecked: only the servers are asked to erase.
        compose.onNodeWithText("Delete my data").performScrollTo().performClick()
        compose.onNodeWithText("Confirm").performClick()
        compose.onNodeWithText("Yes, erase my recordings").performClick()

        // Only the last action is checked, so any actions sent earlier in the dialog steps do not
        // affect the result.
        assertEquals(RequestDataErasure(true, false), sent.last())
    }
}
