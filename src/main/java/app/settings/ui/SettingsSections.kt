package app.settings.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader
import app.settings.actions.NavigateToHelpFeedback
import app.settings.actions.NewSettingsUiState
import app.settings.actions.NoArgActions
import app.settings.actions.OpenAppUpdateDownload
import app.settings.actions.RequestDataErasure
import app.theme.AppColors
import com.dalsatro.app.settings.NewSettingsAction

/** The settings screen's actions, each one an action of the view model's shape ([NewSettingsAction]). */
internal object SettingsAction {
    val RetryErasure: NewSettingsAction = NoArgActions.LoadErasureInventory
    val ErasureCancelled: NewSettingsAction = NoArgActions.DismissErasureResult
    /** The recordings-loss warning was confirmed: the servers erase if [eraseServer], the device is wiped if [wipeDevice]. */
    fun WarningConfirmed(eraseServer: Boolean, wipeDevice: Boolean): NewSettingsAction = RequestDataErasure(eraseServer, wipeDevice)
    /** A partly wiped device is wiped again, without asking the servers. */
    val DiscardAndFinish: NewSettingsAction = RequestDataErasure(false, true)
    val DismissErasureResult: NewSettingsAction = NoArgActions.DismissErasureResult
    val OpenFeedback: NewSettingsAction = NavigateToHelpFeedback("feedback")
    val DismissUpdateMessage: NewSettingsAction = NoArgActions.DismissUpdateCheckResult
    /** Opening the dev menu is what clears its unlocked notice. */
    val DismissDevMenuUnlocked: NewSettingsAction = NoArgActions.DevMenu
}

@Composable
private fun RowDivider() = HorizontalDivider(thickness = 1.dp, color = AppColors.divider)

/** Subscription, rewards, voice sharing and backup rows. */
@Composable
internal fun AccountSection(uiState: NewSettingsUiState, onAction: (NewSettingsAction) -> Unit) {
    Column {
        // An update-check message takes the subtitle in place of the subscription label; then paid,
        // then trialing pick the colour, and the trust indicator shows only without a message.
        val updateMessage = uiState.updateCheckMessage
        settingsRow(
            CatalogLoader.localize("Subscription"),
            updateMessage ?: uiState.subscriptionLabel,
            false,
            if (updateMessage != null) AppColors.textMuted else if (uiState.subscriptionIsPaid) AppColors.paidAccent else if (uiState.isTrialing) AppColors.trialAccent else AppColors.textMuted,
            if (updateMessage != null) null else uiState.subscriptionTrustIndicator,
            onClick = remember(onAction) { { onAction(NoArgActions.BillingScreen) } },
        )
        RowDivider()
        // Until a plan is paid, the premium screen is offered here.
        if (!uiState.subscriptionIsPaid) {
            settingsRow(CatalogLoader.localize("Upgrade"), null, true, onClick = remember(onAction) { { onAction(NoArgActions.UpgradeToPremium) } })
            RowDivider()
        }
        settingsRow(CatalogLoader.localize("Rewards"), "Invite friends & claim free days", true, onClick = remember(onAction) { { onAction(NoArgActions.SocialRewards) } })
        RowDivider()
        settingsRow(CatalogLoader.localize("Share my voice"), "Export your recordings to share", true, onClick = remember(onAction) { { onAction(NoArgActions.ShareMyVoice) } })
        RowDivider()
        settingsRow(CatalogLoader.localize("Backup & Restore"), uiState.lastBackupDisplay, true, onClick = remember(onAction) { { onAction(NoArgActions.BackupRestore) } })
    }
}

/** Storage & history and the alarms. */
@Composable
internal fun SocialRouteSection(onAction: (NewSettingsAction) -> Unit) {
    Column {
        settingsRow(title = CatalogLoader.localise("Storage & history"), showChevron = true, onClick = remember(onAction) { { onAction(NoArgActions.JourneyHistory) } })
        RowDivider()
        settingsRow(title = CatalogLoader.localise("Lumora Alarms"), showChevron = true, onClick = remember(onAction) { { onAction(NoArgActions.AlarmSetup) } })
    }
}

/** Notifications and reminders. */
@Composable
internal fun SettingsRouteSection(onAction: (NewSettingsAction) -> Unit) {
    Column {
        settingsRow(title = CatalogLoader.localise("Notifications"), showChevron = true, onClick = remember(onAction) { { onAction(NoArgActions.Notifications) } })
        RowDivider()
        settingsRow(title = CatalogLoader.localise("Reminders"), showChevron = true, onClick = remember(onAction) { { onAction(NoArgActions.ReminderSetup) } })
    }
}

/** How it works (a local dialog), education, bug report, feedback and FAQs. */
@Composable
internal fun HelpSupportSection(onShowHowItWorks: () -> Unit, onSendFeedback: () -> Unit, onAction: (NewSettingsAction) -> Unit) {
    Column {
        settingsRow(CatalogLoader.localize("How Lumora works"), null, true, onClick = onShowHowItWorks)
        RowDivider()
        settingsRow(CatalogLoader.localize("Lumora Education"), null, true, onClick = remember(onAction) { { onAction(NoArgActions.HealthBrainEducation) } })
        RowDivider()
        settingsRow(CatalogLoader.localize("Report a Bug"), null, true, onClick = remember(onAction) { { onAction(NavigateToHelpFeedback("bug")) } })
        RowDivider()
        settingsRow(CatalogLoader.localize("Send Feedback"), null, true, onClick = onSendFeedback)
        RowDivider()
        settingsRow(CatalogLoader.localize("FAQs"), null, true, onClick = remember(onAction) { { onAction(NoArgActions.Faq) } })
    }
}

/** Version (taps count toward the dev menu), update check and the legal pages. */
@Composable
internal fun AboutVersionSection(uiState: NewSettingsUiState, onVersionTap: () -> Unit, onAction: (NewSettingsAction) -> Unit) {
    Column {
        settingsRow(CatalogLoader.translate("Version"), uiState.appVersion, false, onClick = onVersionTap)
        RowDivider()
        // With a download found, the row opens it; otherwise it opens the update guide.
        val downloadUrl = uiState.updateCheckDownloadUrl
        settingsRow(
            CatalogLoader.translate("Check for updates"),
            if (uiState.isCheckingForUpdates) "Checking..." else uiState.appUpdateLabel,
            true,
            onClick = remember(onAction, downloadUrl) { { onAction(if (downloadUrl != null) OpenAppUpdateDownload(downloadUrl) else NoArgActions.CheckUpdate) } },
        )
        RowDivider()
        settingsRow(CatalogLoader.translate("Privacy Policy"), null, true, onClick = remember(onAction) { { onAction(NoArgActions.RowPrivacyPolicy) } })
        RowDivider()
        settingsRow(CatalogLoader.translate("Terms of Service"), null, true, onClick = remember(onAction) { { onAction(NoArgActions.RowTermsOfService) } })
    }
}

/** The hidden extras, shown only while the state sets showEostreEggs. */
@Composable
internal fun EostreEggsSection(onAction: (NewSettingsAction) -> Unit) {
    // These titles are literals and do not go through the catalog.
    settingsRow(title = "🥚 Ēostre Eggs", subtitle = "Tap to find out more", showChevron = true, onClick = remember(onAction) { { onAction(NoArgActions.SocialRewards) } })
}

/** The dev menu entry, shown once it is unlocked. */
@Composable
internal fun DebugSection(onAction: (NewSettingsAction) -> Unit) {
    settingsRow(title = "Dev Menu", showChevron = true, onClick = remember(onAction) { { onAction(NoArgActions.DevMenu) } })
}

/** Text under the erasure spinner: the server step first, then the device wipe. */
internal fun erasureStepLabel(contactingServer: Boolean): String =
    if (contactingServer) CatalogLoader.translate("Contacting our servers…") else CatalogLoader.translate("Erasing this device…")

/** Recreates the activity behind [context] so a new language takes effect. */
internal fun recreateActivity(context: Context) {
    var current: Context? = context
    while (current is ContextWrapper && current !is Activity) current = current.baseContext
    (current as? Activity)?.recreate()
}
