/*
 * Lays out the privacy section of the settings screen inside the caller's column. It holds two
 * consent toggles, an explanation pill whose wording depends on the plan, a row for the privacy
 * centre and a delete-my-data row, with 1 dp dividers between them. None of these change state
 * themselves: taps become NewSettingsAction values passed to onSettingChange. The toggles read
 * their checked state back from settings, so they flip only after the caller supplies an updated
 * NewSettingsUiState.
 */
package app.settings.ui

import app.R
import app.education.ui.InfoPill
import app.i18n.CatalogLoader
import app.settings.actions.NewSettingsUiState
import app.settings.actions.NoArgActions
import app.settings.actions.ToggleAnalyticsConsent
import app.settings.actions.ToggleFullDataOptOut
import com.dalsatro.app.settings.NewSettingsAction
import app.theme.AppColors
import app.theme.AppDimens
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun ColumnScope.PrivacySettingsCard(
    settings: NewSettingsUiState,
    onSettingChange: (NewSettingsAction) -> Unit,
    isPaidPlan: Boolean,
    onDeleteMyData: () -> Unit
) {
    // Passes the switch's new value into ToggleAnalyticsConsent, and the switch stays checked only
    // while settings.analyticsConsentEnabled is true.
    settingsToggleRow(
        title = CatalogLoader.translate("Share anonymous usage & diagnostics"),
        description = "Helps us fix bugs and improve the app. " +
            "No affirmations, recordings, or personal data — ever. Change anytime.",
        checked = settings.analyticsConsentEnabled,
        onCheckedChange = { onSettingChange(ToggleAnalyticsConsent(it)) }
    )
    HorizontalDivider(thickness = 1.dp, color = AppColors.divider)
    // This toggle is separate from the analytics toggle above: each sends its own action, and
    // neither changes the other here.
    settingsToggleRow(
        title = CatalogLoader.translate("Stop all data collection"),
        description = "A few content-free counts (app opened, session finished, " +
            "checkout started, subscription cancelled) are normally always on so we can " +
            "keep the app working and see what's broken. Turn this on and none of them " +
            "are sent either — nothing leaves this device. The app keeps working exactly the same.",
        checked = settings.fullDataOptOut,
        onCheckedChange = { onSettingChange(ToggleFullDataOptOut(it)) }
    )
    HorizontalDivider(thickness = 1.dp, color = AppColors.divider)
    // What is stored server-side differs between the free and the paid plan.
    InfoPill(
        label = CatalogLoader.translate("What we store & your erasure rights"),
        detail = buildString {
            // The detail text has three parts: a sentence on what is stored that depends on the
            // plan, a shared sentence about on-device data, then an erasure note for each plan
            // after a blank line.
            if (isPaidPlan) {
                append(
                    "On our servers we keep an anonymous device token, your " +
                        "subscription status and your billing email (held by our " +
                        "payment processor) so we can send receipts and let you " +
                        "restore access by email."
                )
            } else {
                append(
                    "You're on the free plan, so we hold nothing that identifies " +
                        "you: just an anonymous device token and anonymous usage stats."
                )
            }
            // The leading space joins this sentence to the one before it, and the two newlines
            // start the erasure paragraph.
            append(" Your recordings, journeys and listening history never leave your device.\n\n")
            // isPaidPlan is checked a second time here, so both plan-dependent parts always
            // describe the same plan.
            append(
                if (isPaidPlan)
                    "“Delete my data” can erase your billing email and recovery details from our servers (you keep your subscription on this phone, but can't recover it by email, so save your Recovery ID first) and delete everything on this phone, including your recordings."
                else
                    "“Delete my data” deletes everything on this phone, including your recordings. We can't restore them, so back up first if you want to keep them."
            )
        },
        modifier = Modifier.padding(top = AppDimens.spacingM),
        iconResId = R.drawable.ic_info_shield_24,
    )
    HorizontalDivider(thickness = 1.dp, color = AppColors.divider)
    // This row holds no destination of its own; it only sends the PrivacyCenter action.
    settingsRow(
        title = CatalogLoader.translate("See what leaves this device"),
        showChevron = true,
        onClick = { onSettingChange(NoArgActions.PrivacyCenter) }
    )
    // In the row below, onDeleteMyData runs before LoadErasureInventory is sent, so one tap both
    // asks for the dialog and starts loading the inventory it shows.
    HorizontalDivider(thickness = 1.dp, color = AppColors.divider)
    // Opens the confirmation dialog and loads what the erasure would remove.
    settingsRow(
        title = "Delete my data",
        showChevron = true,
        onClick = { onDeleteMyData(); onSettingChange(NoArgActions.LoadErasureInventory) }
    )
}
