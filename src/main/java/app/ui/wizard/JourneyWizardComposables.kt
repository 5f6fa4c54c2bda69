/*
 * Renders the journey creation wizard from a hoisted JourneyCreationWizardState and reports user
 * input as WizardAction values. While the state is loading, only a centered spinner is shown. Once
 * loaded, the screen has a top scaffold with close and info buttons, a scrolling body (logo,
 * title, a create button and the pre-journey settings), and a pinned bottom bar with a selection
 * summary and a second create button. The only local state is which sheet is open: a PeekCategory
 * action opens a category sheet here, and every other action is passed up to the caller. The small
 * helpers below supply a tinted section header, a labelled switch row and a bold section label.
 */
package app.ui.wizard

import app.R
import app.affirmation.LoadingMessages
import app.education.EducationCue
import app.education.ui.CategoryPeekBottomSheet
import app.i18n.CatalogLoader
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppShapes
import app.db.adapters.JourneyUtils
import app.ui.branding.BrandedText
import app.ui.branding.WizardScaffold
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Tinted callout row used as a section header. The background is the given color at 8% alpha
 * inside 10dp rounded corners. The label is drawn bold in the full color, and the description sits
 * under it in tertiary text.
 */
@Composable
fun BoundaryHeader(label: String, description: String, color: Color) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(color.copy(alpha = 0.08f))
            .padding(horizontal = 14.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text("⚡", fontSize = 16.sp)
        Spacer(Modifier.width(8.dp))
        Column(verticalArrangement = Arrangement.Top) {
            Text(label, color = color, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelLarge)
            Text(description, color = AppColors.textTertiary, style = MaterialTheme.typography.bodySmall)
        }
    }
}

/**
 * Stateless apart from sheet visibility, the remembered scroll position and the haptic handle. All
 * wizard data comes from uiState, and changes go back only through onAction and onDismiss.
 */
@Composable
fun JourneyCreationWizardScreen(
    uiState: JourneyCreationWizardState,
    onAction: (WizardAction) -> Unit,
    onDismiss: () -> Unit,
) {
    // Returns before any of the remembered state below is created. While loading, no sheet or
    // scroll state exists, and it starts fresh once isLoading becomes false.
    if (uiState.isLoading) { Box(modifier = Modifier.fillMaxSize().background(AppColors.background), contentAlignment = Alignment.Center) { CircularProgressIndicator(color = AppColors.primary) }; return }

    // Slug and emoji of the category sheet being shown; null means the sheet is closed.
    var activeCue by remember { mutableStateOf<Pair<String, String>?>(null) }
    // Category info requests open the peek sheet; all other actions go to onAction
    val handleAction: (WizardAction) -> Unit = remember(onAction) {
        { action ->
            if (action is PeekCategory) {
                // PeekCategory is handled here and never reaches onAction.
                activeCue = action.slug to action.emoji
            } else {
                // Non-peek actions from child sections reach the caller unchanged through this
                // path.
                onAction(action)
            }
        }
    }
    // The sheet stays composed as long as activeCue is non-null. Its dismiss callback clears the
    // pair, which removes the sheet on the next recomposition.
    activeCue?.let { (slug, emoji) -> CategoryPeekBottomSheet(categorySlug = slug, categoryEmoji = emoji, onDismiss = { activeCue = null }) }

    // Runs on every composition of the loaded screen, not just the first, with the first-open chip
    // cue.
    JourneyUtils.showCue(EducationCue.wizardChipFirstOpen)

    // Cheat sheet
    var showCheatSheet by remember { mutableStateOf(false) }
    // Opened only by the info button in the scaffold and closed only by the sheet's own dismiss
    // callback.
    if (showCheatSheet) {
        JourneyUtils.cheatSheetBottomSheet(
            title = JourneyUtils.readHeader(),
            bullets = JourneyUtils.buildHints(),
            onDismiss = { showCheatSheet = false },
        )
    }

    val hapticFeedback = LocalHapticFeedback.current
    val scrollState = rememberScrollState()
    // derivedStateOf means readers recompose only when the value flips between zero and non-zero
    // scroll, not on every scrolled pixel. The result picks the bottom bar shadow: 12dp once
    // scrolled, 4dp at the top.
    val isScrolled by remember { derivedStateOf { scrollState.value > 0 } }
    val selectedCount = uiState.selectedThemes.size
    // Rebuilt only when durationMs changes. For example, 5,400,000 ms is 90 minutes, which is at
    // least 60, so it shows 90/60 hours and 90%60 = 30 minutes. A value of 45 minutes stays in the
    // minutes-only branch.
    val durationText = remember(uiState.durationMs) {
        val mins = uiState.durationMs / 60000
        if (mins >= 60) "${mins / 60}h ${mins % 60}min" else "${mins}min"
    }

    // The scaffold sits at the top and the bottom bar at the bottom. The weighted scroll column
    // between them takes the leftover height, so the bar stays pinned.
    Column(modifier = Modifier.fillMaxSize().background(AppColors.background), verticalArrangement = Arrangement.Top) {
        WizardScaffold(
            { IconButton(onClick = onDismiss) { Icon(Icons.Default.Close, contentDescription = null) } },
            { IconButton(onClick = { showCheatSheet = true }) { Icon(Icons.Default.Info, contentDescription = null) } },
            false,
        )

        // ── SCROLLABLE MAIN CONTENT ─────────────
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(scrollState)
                .padding(horizontal = AppDimens.contentPadding),
        ) {
            // Identity
            Spacer(Modifier.height(AppDimens.paddingMedium))
            // The logo is tinted with onSurface, so it follows the theme's text color. Its content
            // description goes through CatalogLoader.tr.
            Image(painterResource(R.drawable.header_logo), CatalogLoader.tr("Tidewell"), modifier = Modifier.fillMaxWidth().height(52.dp), contentScale = ContentScale.Fit, colorFilter = ColorFilter.tint(AppColors.onSurface))
            Spacer(Modifier.height(AppDimens.paddingLarge))
            BrandedText(LoadingMessages.CREATE_TITLE, color = AppColors.onSurface, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineMedium)
            Spacer(Modifier.height(AppDimens.spacingXs))
            Text(LoadingMessages.CREATE_SUBTITLE, color = AppColors.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)

            // ── CTA TOP ─────────────────────────────
            Spacer(Modifier.height(AppDimens.paddingMedium))
            // Plays a long-press haptic, then sends CreateJourney straight to onAction. The button
            // is disabled while isCreating, so taps during creation do nothing.
            Button(onClick = { hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress); onAction(CreateJourney) }, modifier = Modifier.fillMaxWidth().height(52.dp), enabled = !uiState.isCreating, shape = AppShapes.medium,
                colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary, contentColor = AppColors.onPrimary)) {
                // While creating, this top button swaps its label for a small spinner plus a
                // "Creating…" label. The bottom button keeps its plain label.
                if (uiState.isCreating) { CircularProgressIndicator(modifier = Modifier.size(20.dp), color = AppColors.onPrimary, strokeWidth = 2.dp); Spacer(Modifier.width(AppDimens.spacingS)); Text("Creating…") }
                else { Text("Start Adventure") }
            }

            // ── SET BEFORE JOURNEY ──────────────────
            Spacer(Modifier.height(AppDimens.sectionSpacing))
            // Marks the settings below as ones chosen before the journey starts, drawn in the
            // accent color.
            BoundaryHeader(CatalogLoader.tr("Set Before Journey"), CatalogLoader.tr("These shape the entire experience"), AppColors.accent)
            Spacer(Modifier.height(AppDimens.spacingM))
            // Gets handleAction rather than onAction, so any PeekCategory it emits opens the
            // category sheet on this screen.
            Tier1QuickStart(uiState, handleAction)
            Spacer(Modifier.height(AppDimens.iconSize))
        }

        // ── BOTTOM BAR ──────────────────────────
        Surface(
            color = AppColors.surface,
            shadowElevation = if (isScrolled) 12.dp else 4.dp,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppDimens.contentPadding, vertical = AppDimens.spacingS),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Shows the number of selected themes and the formatted duration. The text takes
                // all the width not used by the button.
                Text("$selectedCount · $durationText", modifier = Modifier.weight(1f), color = AppColors.textTertiary, style = MaterialTheme.typography.bodySmall)
                // Same action and enabled rule as the top button, so either button starts
                // creation.
                Button(
                    onClick = { hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress); onAction(CreateJourney) },
                    enabled = !uiState.isCreating,
                    shape = AppShapes.medium,
                    colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary, contentColor = AppColors.onPrimary),
                ) { Text("Start Adventure") }
            }
        }
    }
}

/**
 * A label and description beside a Switch. When disabled, the whole row is dimmed to 45% opacity.
 * The switch itself then ignores taps, and if onFixNeeded is given, the row becomes clickable and
 * calls it instead. An enabled row has no row-level click; only the switch calls onToggle with the
 * new value.
 */
@Composable
fun ParameterToggle(
    label: String,
    description: String,
    checked: Boolean,
    onToggle: (Boolean) -> Unit,
    enabled: Boolean = true,
    onFixNeeded: (() -> Unit)? = null,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = AppDimens.spacingS)
            .then(if (!enabled) Modifier.alpha(0.45f) else Modifier)
            .then(if (!enabled && onFixNeeded != null) Modifier.clickable(onClick = onFixNeeded) else Modifier),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top) {
            Text(label, color = AppColors.onSurface, style = MaterialTheme.typography.bodyMedium)
            Text(description, color = AppColors.textTertiary, style = MaterialTheme.typography.bodySmall)
        }
        Switch(
            checked = checked,
            onCheckedChange = onToggle,
            enabled = enabled,
            colors = SwitchDefaults.colors(
                checkedThumbColor = AppColors.onPrimary,
                checkedTrackColor = AppColors.primary,
                uncheckedTrackColor = AppColors.surfaceVariant,
                uncheckedThumbColor = AppColors.textTertiary,
            ),
        )
    }
}

/**
 * Bold titleSmall text in onSurface with 0.5sp letter spacing.
 */
@Composable
fun SectionLabel(text: String) = Text(text, color = AppColors.onSurface, fontWeight = FontWeight.Bold, letterSpacing = 0.5.sp, style = MaterialTheme.typography.titleSmall)
