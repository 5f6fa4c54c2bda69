/*
 * Builds the settings screen as one scrolling column of titled cards and layers the language
 * picker, how-it-works dialog, data-erasure dialogs and snackbars over it. NewSettingsScreen reads
 * its content from NewSettingsUiState and reports user intent through onAction. Locally it keeps
 * only which dialog is open and the pending erasure choices. Erasure runs in a fixed order: the
 * choice dialog, then the recordings-loss warning, then a WarningConfirmed action. After that, the
 * result dialog follows uiState.erasureState until a dismiss or discard action resets it. The
 * shared card and row helpers give each section the same layout.
 */
package app.settings.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.billing.SubscriptionTier
import app.education.ui.HowItWorksDialog
import app.i18n.CatalogLoader
import app.i18n.LanguagePrefs
import app.privacy.LocalDataInventory
import app.settings.actions.NewSettingsUiState
import app.settings.actions.ResultState
import app.settings.actions.ErasureDone
import app.settings.actions.ErasureIdle
import app.settings.actions.ErasureInProgress
import app.settings.actions.Failed
import app.settings.actions.PartiallyWiped
import app.settings.actions.ServerUnreachable
import app.core.AppHelpers
import com.dalsatro.app.settings.NewSettingsAction
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppShapes
import app.ui.branding.BrandedText

// ─────────────────────────────────────────────────────────────
//  Entry point
// ─────────────────────────────────────────────────────────────

@Composable
fun NewSettingsScreen(
    uiState: NewSettingsUiState,
    onAction: (NewSettingsAction) -> Unit,
    onVersionTap: () -> Unit,
    modifier: Modifier = Modifier,
    onContinue: () -> Unit = {},
) {
    // Dialog visibility flags are held with remember, so they live only while this composable
    // stays in composition and are not restored after the screen is recreated.
    var showHowItWorks by remember { mutableStateOf(false) }
    var showLanguageDialog by remember { mutableStateOf(false) }
    val context = LocalContext.current

    if (showLanguageDialog) {
        val onLanguageDismiss = remember { { showLanguageDialog = false } }
        // Keyed on context so the lambda is rebuilt if the context changes. The new code is
        // written to LanguagePrefs before the dialog closes, so it is already stored when
        // recreateActivity(context) runs.
        val onLanguageSelect = remember(context) { { code: String ->
            LanguagePrefs.currentLanguage = code
            showLanguageDialog = false
            recreateActivity(context)
        } }
        LanguageChoiceDialog(
            currentLanguage = LanguagePrefs.currentLanguage,
            onDismiss = onLanguageDismiss,
            onLanguageSelected = onLanguageSelect,
        )
    }

    // Premium gate for all paid tiers.
    val isPaidPlan = uiState.subscriptionTier != SubscriptionTier.FREE
    // Set by the Delete My Data entry in the privacy card. It gates the first dialog of the
    // erasure flow.
    var showDeleteMyData by remember { mutableStateOf(false) }

    // Erase-servers choice waiting on the recordings-loss warning;
    // null keeps the warning hidden.
    val recordingsChoice = remember { mutableStateOf<Boolean?>(null) }
    // Erase-on-this-device choice, sent with it.
    val deviceChoice = remember { mutableStateOf(true) }

    // The how-it-works dialog is composed only while the flag is set; its dismiss lambda clears
    // the flag.
    if (showHowItWorks) {
        val onHowItWorksDismiss = remember { { showHowItWorks = false } }
        HowItWorksDialog(onDismiss = onHowItWorksDismiss)
    }
    if (showDeleteMyData) {
        // The server option is offered to any tier other than FREE, because hasServerData is
        // isPaidPlan.
        DeleteMyDataChoiceDialog(
            hasServerData = isPaidPlan,
            onRetry = remember(onAction) {
                {
                    // The flag is cleared before RetryErasure is sent, so the choice dialog closes
                    // on the same click that starts the retry.
                    showDeleteMyData = false
                    onAction(SettingsAction.RetryErasure)
                }
            },
            onConfirm = remember {
                { hasServerData: Boolean, wipeDevice: Boolean ->
                    showDeleteMyData = false
                    // Writing any non-null value here is what opens the warning below. Both
                    // choices are stored in one click, and the warning reads deviceChoice only
                    // when its confirm button is pressed.
                    recordingsChoice.value = hasServerData
                    deviceChoice.value = wipeDevice
                }
            },
            onDismiss = remember { { showDeleteMyData = false } },
        )
    }

    // The value is read once into a local so it smart-casts to a non-null Boolean. The confirm
    // lambda is keyed on this local so it always captures the current server choice.
    val recordingsChoiceState = recordingsChoice.value
    if (recordingsChoiceState != null) {
        RecordingsLossWarningDialog(
            inventory = uiState.erasureInventory,
            includesServerData = recordingsChoiceState,
            onCancel = remember(onAction) {
                {
                    recordingsChoice.value = null
                    onAction(SettingsAction.ErasureCancelled)
                }
            },
            onConfirm = remember(onAction, recordingsChoiceState) {
                {
                    recordingsChoice.value = null
                    // The warning is hidden before the action is sent. A paid user who unchecks
                    // servers and checks the device row produces WarningConfirmed(false, true).
                    onAction(SettingsAction.WarningConfirmed(recordingsChoiceState, deviceChoice.value))
                }
            },
            onDismiss = remember { { recordingsChoice.value = null } },
        )
    }

    // The result dialog is always composed. It draws nothing for ErasureIdle, so
    // uiState.erasureState alone decides whether a result is shown.
    val result = uiState.erasureState
    DataErasureResultDialog(
        result = result,
        onContinue = onContinue,
        onDiscard = remember(onAction) { { onAction(SettingsAction.DiscardAndFinish) } },
        onDismiss = remember(onAction) { { onAction(SettingsAction.DismissErasureResult) } },
    )

    // ─────────────────────────────────────────────────────────
    //  Main layout
    // ─────────────────────────────────────────────────────────

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(AppColors.background)
            .statusBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(AppDimens.paddingLarge),
        verticalArrangement = Arrangement.Top,
    ) {
        // The screen title is centred across the full width, with slightly negative letter
        // spacing.
        BrandedText(
            text = AppHelpers.settingsTitle,
            modifier = Modifier.fillMaxWidth(),
            color = AppColors.textPrimary,
            fontSize = 18.sp,
            fontWeight = FontWeight.ExtraBold,
            letterSpacing = (-0.3).sp,
            textAlign = TextAlign.Center,
        )

        // AppDimens.iconSize is reused as the vertical gap before each section header, and
        // spacingM as the gap between a header and its card.
        Spacer(Modifier.height(AppDimens.iconSize))

        SectionHeader(CatalogLoader.translate("ACCOUNT"))
        Spacer(Modifier.height(AppDimens.spacingM))
        // The account section receives the whole uiState and reports through the same onAction as
        // the rest of the screen.
        SettingsCard {
            AccountSection(uiState = uiState, onAction = onAction)
        }

        Spacer(Modifier.height(AppDimens.iconSize))
        SectionHeader(CatalogLoader.translate("FEATURES"))
        Spacer(Modifier.height(AppDimens.spacingM))
        SettingsCard { 
            SocialRouteSection(
                onAction = onAction,
            )
        }

        Spacer(Modifier.height(AppDimens.iconSize))
        SectionHeader(CatalogLoader.translate("PREFERENCES"))
        Spacer(Modifier.height(AppDimens.spacingM))
        SettingsCard { 
            SettingsRouteSection(
                onAction = onAction,
            )
        }

        Spacer(Modifier.height(AppDimens.iconSize))
        SectionHeader(CatalogLoader.translate("CONTENT PREFERENCES"))
        Spacer(Modifier.height(AppDimens.spacingM))
        // Tapping the language entry only sets showLanguageDialog. The picker is composed at the
        // top of this function on the next recomposition.
        SettingsCard { Column { SpiritualPreferencesCard(settings = uiState, onSettingChange = onAction, onLanguageClick = remember { { showLanguageDialog = true } }) } }

        Spacer(Modifier.height(AppDimens.iconSize))
        SectionHeader(CatalogLoader.translate("HELP & SUPPORT"))
        Spacer(Modifier.height(AppDimens.spacingM))
        // The feedback entry is turned into SettingsAction.OpenFeedback here, and how-it-works
        // only flips a local flag, so neither reaches the view model as a dialog state.
        SettingsCard { HelpSupportSection(onShowHowItWorks = remember { { showHowItWorks = true } }, onSendFeedback = remember(onAction) { { onAction(SettingsAction.OpenFeedback) } }, onAction = onAction) }

        Spacer(Modifier.height(AppDimens.iconSize))
        SectionHeader(CatalogLoader.translate("PRIVACY & DATA"))
        Spacer(Modifier.height(AppDimens.spacingM))
        // The privacy card gets the same isPaidPlan used for the choice dialog. Its delete entry
        // only opens that dialog; nothing is erased until the warning is confirmed.
        SettingsCard { Column { PrivacySettingsCard(settings = uiState, onSettingChange = onAction, isPaidPlan = isPaidPlan, onDeleteMyData = remember { { showDeleteMyData = true } }) } }

        Spacer(Modifier.height(AppDimens.iconSize))
        SectionHeader(CatalogLoader.translate("ABOUT"))
        Spacer(Modifier.height(AppDimens.spacingM))
        // Version taps go to the caller's onVersionTap rather than through onAction.
        SettingsCard { AboutVersionSection(uiState = uiState, onVersionTap = onVersionTap, onAction = onAction) }

        // This section appears only while uiState.showEostreEggs is true.
        if (uiState.showEostreEggs) {
            Spacer(Modifier.height(AppDimens.iconSize))
            SectionHeader(CatalogLoader.translate("ĒOSTRE EGGS"))
            Spacer(Modifier.height(AppDimens.spacingM))
            SettingsCard { 
                EostreEggsSection(
                    onAction = onAction,
                )
            }
        }

        // The debug section appears only while uiState.showDevMenu is true. Its header is a fixed
        // string and is not passed through CatalogLoader.
        if (uiState.showDevMenu) {
            Spacer(Modifier.height(AppDimens.iconSize))
            SectionHeader("DEBUG")
            Spacer(Modifier.height(AppDimens.spacingM))
            SettingsCard { DebugSection(onAction = onAction) }
        }

        // AppDimens.logoSize is used as trailing space at the bottom of the scrolling column.
        Spacer(Modifier.height(AppDimens.logoSize))
    }

    // ── Update-check message / dev menu unlocked snackbars ──────────────
    if (uiState.updateCheckMessage != null) {
        // updateCheckMessage is checked first, so when both flags are set only the update message
        // shows. The unlock snackbar can appear once DismissUpdateMessage clears that message, if
        // showDevMenuUnlocked is still set.
        Snackbar(
            modifier = Modifier.padding(AppDimens.paddingMedium),
            action = {
                TextButton(onClick = { onAction(SettingsAction.DismissUpdateMessage) }) {
                    Text("OK", color = AppColors.highlight)
                }
            },
        ) { Text(uiState.updateCheckMessage) }
    } else if (uiState.showDevMenuUnlocked) {
        // This snackbar appears only when there is no update message. "Got it" sends
        // DismissDevMenuUnlocked.
        Snackbar(
            modifier = Modifier.padding(AppDimens.paddingMedium),
            action = {
                TextButton(onClick = { onAction(SettingsAction.DismissDevMenuUnlocked) }) {
                    Text("Got it", color = AppColors.highlight)
                }
            },
        ) {
            Text("Dev Menu Unlocked")
        }
    }
}

// ─────────────────────────────────────────────────────────────
//  Shared layout helpers (used by multiple section composables)
// ─────────────────────────────────────────────────────────────

@Composable
fun SectionHeader(text: String, modifier: Modifier = Modifier) {
    // Section headers use the accent colour, 12sp bold text and 1sp letter spacing.
    Text(
        text = text,
        modifier = modifier,
        color = AppColors.accent,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = 1.sp,
    )
}

/**
 * Wraps a section in a full-width surface with the large shape and surface colour; the content
 * lambda is placed inside it as given.
 */
@Composable
fun SettingsCard(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = AppShapes.large,
        color = AppColors.surface,
    ) {
        content()
    }
}

/**
 * Clickable list row. Optional [value] renders a trailing caption and
 * [badge] a highlighted tag; [showChevron] toggles the navigation chevron.
 */
@Composable
fun settingsRow(
    title: String,
    subtitle: String? = null,
    showChevron: Boolean = true,
    valueColor: Color = AppColors.valueText,
    badge: String? = null,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The whole row is clickable. Title and subtitle both take weight 1f, so when a subtitle is
    // present they split the width left after the badge, spacers and chevron equally. For example,
    // 300dp left over gives each 150dp.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = AppDimens.paddingMedium, vertical = AppDimens.paddingMedium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = AppColors.textPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
        )
        // The badge sits between title and subtitle as a tinted pill. Its background is the
        // highlight colour at 14% alpha.
        if (badge != null) {
            Spacer(Modifier.width(AppDimens.spacingM))
            Text(
                text = badge,
                modifier = Modifier
                    .background(AppColors.highlight.copy(alpha = 0.14f), AppShapes.large)
                    .padding(
                        horizontal = AppDimens.spacingM,
                        vertical = AppDimens.spacingS,
                    ),
                color = AppColors.highlight,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
        if (subtitle != null) {
            Spacer(Modifier.width(AppDimens.spacingM))
            Text(
                text = subtitle,
                modifier = Modifier.weight(1f),
                color = valueColor,
                fontSize = 14.sp,
                textAlign = TextAlign.End,
            )
            Spacer(Modifier.width(AppDimens.spacingS))
        }
        // With showChevron false the row ends at the subtitle or the badge, with only the trailing
        // Spacer after the subtitle.
        if (showChevron) {
            Icon(
                imageVector = Icons.Filled.ChevronRight,
                contentDescription = CatalogLoader.translate("Navigate"),
                modifier = Modifier.size(20.dp),
                tint = AppColors.textSecondary,
            )
        }
    }
}

/**
 * This row is stateless: the caller owns checked and receives every change through
 * onCheckedChange.
 */
@Composable
fun settingsToggleRow(
    title: String,
    description: String?,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // A tap anywhere on the row sends the inverse of checked, while the Switch sends its own new
    // value. Both paths report through the same callback.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onCheckedChange(!checked) }
            .padding(horizontal = AppDimens.paddingMedium, vertical = AppDimens.spacingM),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weighted text column pushes the Switch to the end of the row. The description line
        // is drawn only when it is non-null.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                color = AppColors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
            )
            if (description != null) {
                Spacer(Modifier.height(2.dp))
                Text(
                    text = description,
                    color = AppColors.textSecondary,
                    fontSize = 12.sp,
                )
            }
        }
        Spacer(Modifier.width(AppDimens.spacingM))
        // The checked thumb uses the accent colour with a 40% alpha track. Unchecked uses the
        // secondary text colour with a 30% track.
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = SwitchDefaults.colors(
                checkedThumbColor = AppColors.accent,
                checkedTrackColor = AppColors.accent.copy(alpha = 0.4f),
                uncheckedThumbColor = AppColors.textSecondary,
                uncheckedTrackColor = AppColors.textSecondary.copy(alpha = 0.3f),
            ),
        )
    }
}

// ─────────────────────────────────────────────────────────────
//  Delete My Data section
// ─────────────────────────────────────────────────────────────

/**
 * Entry-point dialog shown when the user taps "Delete My Data".
 * [hasServerData] decides whether the server-erasure option is offered.
 */
@Composable
private fun DeleteMyDataChoiceDialog(
    hasServerData: Boolean,
    onRetry: () -> Unit,
    onConfirm: (hasServerData: Boolean, wipeDevice: Boolean) -> Unit,
    onDismiss: () -> Unit,
) {
    // Server erasure starts checked, the device row starts unchecked.
    val eraseServersChecked = remember { mutableStateOf(true) }
    // Both checkbox states are remembered without keys inside a dialog that is composed only while
    // showDeleteMyData is true. Each new opening therefore starts again from these defaults.
    val eraseDeviceChecked  = remember { mutableStateOf(false) }
    // Confirm reports the choices upward through onConfirm, and Cancel or an outside tap only
    // calls onDismiss. Nothing is erased from this dialog.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = {
                    // Without server data only the local wipe is possible.
                    val modeA = !hasServerData
                    if (modeA) {
                        onConfirm(true, true)
                    } else {
                        // With server data the two checkboxes decide. Unchecking servers sends
                        // false, which still opens the warning.
                        onConfirm(eraseServersChecked.value, eraseDeviceChecked.value)
                    }
                },
            ) { Text(CatalogLoader.translate("Confirm"), color = AppColors.error) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(CatalogLoader.translate("Cancel"), color = AppColors.textSecondary) }
        },
        title = {
            Text(CatalogLoader.translate("Erase recordings"), color = AppColors.error, fontWeight = FontWeight.Bold)
        },
        text = {
            Column {
                // The intro text switches on hasServerData, so free and paid users see different
                // instructions.
                Text(
                    text = if (hasServerData) {
                        CatalogLoader.translate("Choose what to erase. We recommend erasing both.")
                    } else {
                        CatalogLoader.translate("Erase all your recorded sessions from this device.")
                    },
                    color = AppColors.textSecondary,
                    fontSize = 13.sp,
                )

                Spacer(Modifier.height(AppDimens.spacingM))

                // The server row is shown only with server data. Otherwise eraseServersChecked
                // stays at its default and the confirm button does not read it.
                if (hasServerData) {
                    EraseCheckboxRow(
                        label = CatalogLoader.translate("Erase recordings from our servers"),
                        checked = eraseServersChecked.value,
                        onCheckedChange = { eraseServersChecked.value = it },
                    )
                }

                // The device row is always shown. Its value is passed to onConfirm only on the
                // server-data path.
                EraseCheckboxRow(
                    label = CatalogLoader.translate("Erase recordings on this device"),
                    checked = eraseDeviceChecked.value,
                    onCheckedChange = { eraseDeviceChecked.value = it },
                )

                // Retry is offered only when there is no server data. It goes through onRetry,
                // which closes this dialog and sends RetryErasure.
                if (!hasServerData) {
                    Spacer(Modifier.height(AppDimens.spacingS))
                    TextButton(onClick = onRetry) {
                        Text(CatalogLoader.translate("Retry"), color = AppColors.textSecondary)
                    }
                }
            }
        },
        containerColor = AppColors.surface,
    )
}

/**
 * Checkbox + label row used by the erase-choice dialog.
 * Stateless — parent owns state.
 */
@Composable
private fun EraseCheckboxRow(
    label: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    // A tap on the label row flips the value, and the Checkbox reports its own new value. Both go
    // to the parent's onCheckedChange.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onCheckedChange(!checked) },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only the checked colour is overridden; other checkbox colours keep CheckboxDefaults.
        Checkbox(
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = CheckboxDefaults.colors(
                checkedColor = AppColors.primary,
            ),
        )
        Spacer(Modifier.width(AppDimens.spacingS))
        Text(
            text = label,
            color = AppColors.textPrimary,
            fontSize = 14.sp,
        )
    }
}

/**
 * Standing warning dialog shown every time an erasure is about
 * to wipe recordings.
 */
@Composable
private fun RecordingsLossWarningDialog(
    inventory: LocalDataInventory?,
    includesServerData: Boolean,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The dialog's confirmButton slot is empty, and the real choices are buttons inside the text
    // column. The Cancel button and an outside tap call onDismiss, which only clears
    // recordingsChoice. "Keep my recordings" calls onCancel, which also sends ErasureCancelled.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {},
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(CatalogLoader.translate("Cancel"), color = AppColors.textSecondary)
            }
        },
        title = {
            Text(
                text = CatalogLoader.translate("This will erase your recordings"),
                color = AppColors.textPrimary,
                fontWeight = FontWeight.Bold,
            )
        },
        text = {
            Column {
                Text(
                    text = if (includesServerData)
                        CatalogLoader.translate("This erasure includes paid-tier recordings stored in our cloud. Once confirmed, they cannot be recovered.")
                    else
                        CatalogLoader.translate("These recordings will be permanently deleted from this device. Once confirmed, they cannot be recovered."),
                    color = AppColors.textSecondary,
                    fontSize = 13.sp,
                )
                // A count bullet is drawn only when an inventory exists and the count is above
                // zero. A null inventory or zero sessions shows just the warning text.
                if (inventory != null && inventory.voiceRecordings > 0) {
                    Spacer(Modifier.height(2.dp))
                    // The plural form follows the count: 1 gives "• 1 session", and 3 gives "• 3
                    // sessions", each word translated separately.
                    Text(
                        text = "\u2022 ${inventory.voiceRecordings} " +
                               (if (inventory.voiceRecordings == 1) CatalogLoader.translate("session") else CatalogLoader.translate("sessions")),
                        color = AppColors.textSecondary,
                        fontSize = 13.sp,
                    )
                }
                // Journeys follow the same rule as sessions. For example, 2 gives "• 2 Journeys",
                // and zero hides the line.
                if (inventory != null && inventory.instantPlayJourneys > 0) {
                    Spacer(Modifier.height(2.dp))
                    Text(
                        text = "\u2022 ${inventory.instantPlayJourneys} " +
                               (if (inventory.instantPlayJourneys == 1) CatalogLoader.translate("Journey") else CatalogLoader.translate("Journeys")),
                        color = AppColors.textSecondary,
                        fontSize = 13.sp,
                    )
                }
                Spacer(Modifier.height(AppDimens.spacingS))
                // Confirming calls the screen's lambda, which hides this dialog and sends
                // WarningConfirmed with the stored server and device choices.
                TextButton(onClick = onConfirm) {
                    Text(CatalogLoader.translate("Yes, erase my recordings"), color = AppColors.error, fontWeight = FontWeight.Bold)
                }
                TextButton(onClick = onCancel) {
                    Text(CatalogLoader.translate("Keep my recordings"), color = AppColors.textSecondary)
                }
            }
        },
        containerColor = AppColors.surface,
    )
}

// ─────────────────────────────────────────────────────────────
//  Erasure result dialog
// ─────────────────────────────────────────────────────────────

/**
 * Result dialog: one branch per [ResultState];
 * [ResultState.ErasureIdle] shows nothing.
 */
@Composable
private fun DataErasureResultDialog(
    result: ResultState,
    onContinue: () -> Unit,
    onDiscard: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Exactly one branch is drawn for each erasure state.
    when (result) {
        // The idle state is matched by equality against its single instance, and nothing is drawn.
        ErasureIdle.INSTANCE -> Unit
        is ErasureInProgress -> {
            // No-op dismiss so the dialog can't be closed while the erasure runs.
            AlertDialog(
                onDismissRequest = remember { {} },
                confirmButton = {},
                title = {
                    Text(CatalogLoader.translate("Erasing your data…"), color = AppColors.textPrimary, fontWeight = FontWeight.Bold)
                },
                text = {
                    Column {
                        // A progress spinner with a step label is shown while the erasure runs.
                        // There is no button, so the state must change for the dialog to leave.
                        CircularProgressIndicator(
                            modifier = Modifier.size(AppDimens.spacingXl),
                            strokeWidth = 3.dp,
                            color = AppColors.highlight,
                        )
                        Spacer(Modifier.height(AppDimens.spacingM))
                        // erasureStepLabel picks the label from result.contactingServer, so the
                        // text changes as that flag changes.
                        Text(erasureStepLabel(result.contactingServer), color = AppColors.textPrimary)
                    }
                },
                containerColor = AppColors.surface,
            )
        }
        is ErasureDone -> {
            // Dismissing sends DismissErasureResult. The confirm button calls onDismiss before the
            // caller's onContinue, so the result is cleared first. The body shows result.message,
            // or a translated default when it is null.
            AlertDialog(
                onDismissRequest = remember(result, onDismiss) { { onDismiss() } },
                confirmButton = {
                    TextButton(onClick = {
                        onDismiss()
                        onContinue()
                    }) {
                        // The button label is translated through CatalogLoader like every other
                        // caption in this dialog.
                        Text(
                            text = CatalogLoader.translate("Forget me and close"),
                            color = AppColors.textPrimary,
                        )
                    }
                },
                title = {
                    Text(
                        text = CatalogLoader.translate("Your data has been erased"),
                        color = AppColors.textPrimary,
                        fontWeight = FontWeight.Bold,
                    )
                },
                text = {
                    val msg = result.message ?: CatalogLoader.translate("Your journeys and data have been erased.")
                    Text(msg, color = AppColors.textSecondary)
                },
                containerColor = AppColors.surface,
            )
        }
        is PartiallyWiped -> {
            // "Recover" calls onDiscard, which sends DiscardAndFinish. "OK" and an outside tap
            // send DismissErasureResult.
            AlertDialog(
                onDismissRequest = onDismiss,
                confirmButton = {
                    TextButton(onClick = { onDiscard() }) {
                        Text(
                            text = CatalogLoader.translate("Recover"),
                            color = AppColors.textPrimary,
                        )
                    }
                },
                dismissButton = {
                    TextButton(onClick = onDismiss) {
                        Text(CatalogLoader.translate("OK"), color = AppColors.textSecondary)
                    }
                },
                title = {
                    Text(CatalogLoader.translate("Erasure partially completed"), color = AppColors.textPrimary, fontWeight = FontWeight.Bold)
                },
                text = {
                    Column {
                        // Each error is placed on its own line, so ["a", "b"] shows as two lines.
                        // An empty list leaves this text blank above the warning.
                        Text(result.errors.joinToString("\n"), color = AppColors.textSecondary)
                        Spacer(Modifier.height(AppDimens.spacingS))
                        Text(
                            text = CatalogLoader.translate("Recovery is not recommended."),
                            color = AppColors.error,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                    }
                },
                containerColor = AppColors.surface,
            )
        }
        is ServerUnreachable -> {
            // "Forget me" sends DiscardAndFinish through onDiscard. "Dismiss" and an outside tap
            // send DismissErasureResult, and the body shows the state's message.
            AlertDialog(
                onDismissRequest = onDismiss,
                confirmButton = {
                    TextButton(onClick = { onDiscard() }) {
                        Text(
                            text = CatalogLoader.translate("Forget me"),
                            color = AppColors.textPrimary,
                        )
                    }
                },
                dismissButton = {
                    TextButton(onClick = onDismiss) { Text(CatalogLoader.translate("Dismiss"), color = AppColors.textPrimary, fontWeight = FontWeight.Medium) }
                },
                title = {
                    Text(CatalogLoader.translate("Server unreachable"), color = AppColors.textPrimary, fontWeight = FontWeight.Bold)
                },
                text = {
                    Text(result.message, color = AppColors.textPrimary)
                },
                containerColor = AppColors.surface,
            )
        }
        is Failed -> {
            // A failure offers only OK. Both it and an outside tap send DismissErasureResult,
            // which is the only way out of this state.
            AlertDialog(
                onDismissRequest = onDismiss,
                confirmButton = {
                    TextButton(onClick = onDismiss) { Text(CatalogLoader.translate("OK"), color = AppColors.textPrimary) }
                },
                title = {
                    Text(CatalogLoader.translate("Erasure failed"), color = AppColors.error, fontWeight = FontWeight.Bold)
                },
                text = { Text(result.message, color = AppColors.textPrimary) },
                containerColor = AppColors.surface,
            )
        }
    }
}

// ─────────────────────────────────────────────────────────────
//  Language Picker Dialog
// ─────────────────────────────────────────────────────────────

@Composable
fun LanguageChoiceDialog(
    currentLanguage: String,
    onDismiss: () -> Unit,
    onLanguageSelected: (code: String) -> Unit,
) {
    // The OK button only dismisses the dialog. A language is applied only through
    // onLanguageSelected, which is passed to LanguageChoiceContent.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text(CatalogLoader.translate("OK"), color = AppColors.textPrimary) } },
        title = {
            Text(CatalogLoader.translate("Language"), color = AppColors.textPrimary, fontWeight = FontWeight.Bold)
        },
        text = {
            LanguageChoiceContent(currentLanguage, onLanguageSelected)
        },
        containerColor = AppColors.surface,
    )
}
