/*
 * Renders the home tab from one JourneyHomeUiState: a spinner while loading, otherwise a
 * LazyColumn whose items are switched on by the state's flags and nullable fields, plus the small
 * composables those items use. The screen keeps no state; taps become TapEvent values, with
 * saved-journey selects and deletes carrying the journey id, and only the next state changes what
 * is shown. The listening allowance is read once to derive a blocked flag that disables the play
 * buttons of both the jump-back-in section and the hero card.
 */
package app.journey.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader
import app.retention.BonusType
import app.retention.CooldownStatus
import app.retention.ListeningAllowanceUiModel
import app.ui.model.CustomisationSummaryUiModel
import app.ui.model.DeleteSavedJourney
import app.ui.model.EducationTooltipUiModel
import app.ui.model.GreetingState
import app.ui.model.HeroFreshnessPreview
import app.ui.model.InstantPlaySlotSummary
import app.ui.model.JourneyHomeUiState
import app.ui.model.SelectSavedJourney
import app.ui.model.StatPill
import app.ui.model.TapEvent

/**
 * The Hub (home tab): one scrolling column of the sections [JourneyHomeUiState] asks for, in the
 * order the home list uses. Every tap is handed to [onAction] as a [TapEvent].
 */
@Composable
fun journeyHomeScreen(state: JourneyHomeUiState, onAction: (TapEvent) -> Unit) {
    // While loading, the list is not built at all, so no section shows even if the state already
    // carries data.
    if (state.isLoading) {
        Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            CircularProgressIndicator()
        }
        return
    }
    // A local copy lets the null check at the chip branch smart-cast, and both the blocked flag
    // and the chips read the same value.
    val allowance = state.listeningAllowance
    // Listening is blocked by a cooldown or a hard abort gate.
    val blocked = allowance != null &&
        (allowance.phase == CooldownStatus.COOLDOWN_LOCKED || allowance.phase == CooldownStatus.ABORT_HARD_GATED)
    // Every item has a fixed string key; LazyColumn rejects duplicate keys, so a new section needs
    // a key of its own.
    LazyColumn(Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        // The error message, when present, is the first item, above every other section.
        state.errorMessage?.let { message ->
            item(key = "error") { Text(message, color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(vertical = 8.dp)) }
        }
        if (state.showInviteCodePrompt) {
            // Enter code sends TapEvent.Undo and Not now sends TapEvent.Ignore; the handler must
            // react to exactly these events.
            item(key = "invite_code_prompt") { inviteCodePromptCard({ onAction(TapEvent.Undo) }, { onAction(TapEvent.Ignore) }) }
        }
        if (state.showDalsatroInfoCard) {
            // The info card's Start sends TapEvent.CreateJourney, the same event as the menu row,
            // and Dismiss sends TapEvent.Hide.
            item(key = "dalsatro_info") { infoCard({ onAction(TapEvent.CreateJourney) }, { onAction(TapEvent.Hide) }, Modifier) }
        }
        state.educationTooltip?.let { tooltip ->
            item(key = "education_tooltip") {
                // Null is passed as the modifier, so the card falls back to a plain Modifier.
                educationTooltipCard(tooltip, { onAction(TapEvent.EducationCardClicked) }, { onAction(TapEvent.DismissEducationCard) }, null)
            }
        }
        // The section exists only with a jump-back-in session; the saved journeys and soundscapes
        // inside it are not shown here without one.
        state.jumpBackInSession?.let { session ->
            item(key = "instant_play_section") {
                // Arguments are positional and several share a type (three () -> Unit callbacks,
                // two (Long) -> Unit), so swapping two of them still compiles but sends the wrong
                // event. The session's favoriteId becomes activeId, which drops that journey from
                // the switch list.
                instantPlaySection(
                    session.journeyName, session.durationLabel, state.savedJourneys, blocked,
                    state.availableSoundscapes.map { it.trackId }, session.favoriteId, session.loopEnabledByDefault,
                    { onAction(TapEvent.Jump) }, { onAction(TapEvent.ShowAllSoundscapes) }, { onAction(TapEvent.ToggleLoop) },
                    { id: Long -> onAction(SelectSavedJourney(id)) }, { id: Long -> onAction(DeleteSavedJourney(id)) },
                    { trackId: String? -> onAction(app.ui.model.SelectInstantPlaySoundscape(trackId)) },
                )
            }
        }
        // The greeting is shown only when greetingState is non-null.
        state.greetingState?.let { greeting -> item(key = "greeting") { greetingCard(greeting) } }
        // An empty pill list skips the row entirely instead of drawing an empty Row.
        if (state.statPills.isNotEmpty()) {
            item(key = "stat_pills") { statPillsRow(state.statPills) }
        }
        // At most one chip shows and the inactivity bonus wins; the retry chip needs both
        // ABORT_RETRY_AVAILABLE and a non-null retryLine, so that phase with retryLine null shows
        // neither chip.
        if (allowance != null) {
            if (allowance.personaChip == BonusType.INACTIVITY_BONUS) {
                item(key = "inactivity_bonus_chip") { inactivityBonusChip(allowance) }
            } else if (allowance.phase == CooldownStatus.ABORT_RETRY_AVAILABLE && allowance.retryLine != null) {
                item(key = "abort_retry_chip") { abortRetryChip(allowance) }
            }
        }
        // The hero item is always present.
        item(key = "hero") { heroCard(state.customisationSummary, state.heroFreshnessPreview, blocked, onAction) }
        if (state.showGiftOffer) {
            item(key = "gift_offer") { giftOfferCard { onAction(TapEvent.AcceptGiftOffer) } }
        }
        if (state.showImtOffer) {
            item(key = "imt_offer") { imtOfferCard { onAction(TapEvent.ShowUpgrade) } }
        }
        // Needs both a non-empty list and showInstantPlayMenu; without a session the active id is
        // null, so no row is marked.
        if (state.savedJourneys.isNotEmpty() && state.showInstantPlayMenu) {
            item(key = "saved_journeys") {
                savedJourneysSheet(
                    state.savedJourneys, state.jumpBackInSession?.favoriteId,
                    { id: Long -> onAction(SelectSavedJourney(id)) }, { id: Long -> onAction(DeleteSavedJourney(id)) },
                    { onAction(TapEvent.CloseInstantPlaySettings) },
                )
            }
        }
        // The menu always closes the list, after any optional offers.
        item(key = "menu") {
            Column {
                menuRow(CatalogLoader.t("Create a journey"), onClick = { onAction(TapEvent.CreateJourney) })
                menuRow(CatalogLoader.t("Progress"), onClick = { onAction(TapEvent.OpenStats) })
                menuRow(CatalogLoader.t("Settings"), onClick = { onAction(TapEvent.OpenSettings) })
            }
        }
        // A trailing 24 dp spacer keeps the last menu row off the bottom edge.
        item(key = "spacer") { Spacer(Modifier.height(24.dp)) }
    }
}

/**
 * The headline always shows; the subtitle line only when non-null.
 */
@Composable
fun greetingCard(state: GreetingState) {
    Column(Modifier.fillMaxWidth().padding(vertical = 12.dp)) {
        Text(state.headline, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
        state.subtitle?.let { Text(it, style = MaterialTheme.typography.bodyMedium) }
    }
}

@Composable
fun statPillChip(pill: StatPill) {
    Column(Modifier.padding(horizontal = 12.dp, vertical = 8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(pill.value, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        Text(pill.label, style = MaterialTheme.typography.labelSmall)
    }
}

/**
 * The pills share the width evenly, each with its value above its label.
 */
@Composable
fun statPillsRow(pills: List<StatPill>) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
        pills.forEach { statPillChip(it) }
    }
}

/** The hero card: what the next session holds, and its play button (off while [blocked]). */
@Composable
fun heroCard(summary: CustomisationSummaryUiModel, preview: HeroFreshnessPreview?, blocked: Boolean, onAction: (TapEvent) -> Unit) {
    Card(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        Column(Modifier.padding(16.dp)) {
            Text(summary.durationLabel, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
            // Only the words go through the catalogue; the counts and the separators are inserted
            // as they are.
            Text(CatalogLoader.t("Themes") + ": ${summary.activeThemeCount} · " + CatalogLoader.t("Recordings") + ": ${summary.recordingCount}")
            Text(summary.poolHealthLabel, style = MaterialTheme.typography.bodySmall)
            // Freshness text needs a preview, and the voice line additionally needs voiceText to
            // be non-null.
            preview?.let {
                Text(it.freshnessText, style = MaterialTheme.typography.bodySmall)
                it.voiceText?.let { voice -> Text(voice, style = MaterialTheme.typography.bodySmall) }
            }
            Row {
                // Play is disabled while blocked; Customise appears only until the user has
                // customised and sends CreateJourney.
                TextButton(onClick = { onAction(TapEvent.Play) }, enabled = !blocked) { Text(CatalogLoader.t("Play")) }
                if (!summary.hasCustomised) {
                    TextButton(onClick = { onAction(TapEvent.CreateJourney) }) { Text(CatalogLoader.t("Customise")) }
                }
            }
        }
    }
}

@Composable
fun abortRetryChip(allowance: ListeningAllowanceUiModel) {
    // Falls back to the headline when retryLine is null; the home list only calls it with a retry
    // line set.
    Text(allowance.retryLine ?: allowance.allowanceHeadline, style = MaterialTheme.typography.labelMedium, modifier = Modifier.padding(vertical = 4.dp))
}

@Composable
fun inactivityBonusChip(allowance: ListeningAllowanceUiModel) {
    // Shows the renewal line, or the headline when there is none.
    Text(allowance.renewalLine ?: allowance.allowanceHeadline, style = MaterialTheme.typography.labelMedium, modifier = Modifier.padding(vertical = 4.dp))
}

/** Asks for a personal invite code: [onEnter] opens the redeem dialog, [onDismiss] hides the prompt. */
@Composable
fun inviteCodePromptCard(onEnter: () -> Unit, onDismiss: () -> Unit) =
    twoActionCard(CatalogLoader.t("Have an invite code?"), CatalogLoader.t("Enter code"), onEnter, CatalogLoader.t("Not now"), onDismiss, Modifier)

/** What the app is: [onLearnMore] starts a journey, [onDismiss] hides the card for good. */
@Composable
fun infoCard(onLearnMore: () -> Unit, onDismiss: () -> Unit, modifier: Modifier) =
    twoActionCard(CatalogLoader.t("What is Dalsatro?"), CatalogLoader.t("Start"), onLearnMore, CatalogLoader.t("Dismiss"), onDismiss, modifier)

/** A titled card with a primary action and a dismiss action. */
@Composable
private fun twoActionCard(title: String, primary: String, onPrimary: () -> Unit, dismiss: String, onDismiss: () -> Unit, modifier: Modifier) {
    // The caller's modifier comes first, then full width and 8 dp vertical padding are added on
    // top of it.
    Card(modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        Column(Modifier.padding(16.dp)) {
            Text(title, fontWeight = FontWeight.Bold)
            Row {
                TextButton(onClick = onPrimary) { Text(primary) }
                TextButton(onClick = onDismiss) { Text(dismiss) }
            }
        }
    }
}

@Composable
fun educationTooltipCard(tooltip: EducationTooltipUiModel, onCta: () -> Unit, onDismiss: () -> Unit, modifier: Modifier?) {
    Card((modifier ?: Modifier).fillMaxWidth().padding(vertical = 8.dp)) {
        Column(Modifier.padding(16.dp)) {
            Text("${tooltip.emoji} ${tooltip.headline}", fontWeight = FontWeight.Bold)
            Text(tooltip.body, style = MaterialTheme.typography.bodySmall)
            Row {
                // The call-to-action button appears only with a ctaLabel; Dismiss is always there.
                tooltip.ctaLabel?.let { TextButton(onClick = onCta) { Text(it) } }
                TextButton(onClick = onDismiss) { Text(CatalogLoader.t("Dismiss")) }
            }
        }
    }
}

@Composable
fun giftOfferCard(onAccept: () -> Unit) {
    // The whole card is the tap target; there is no separate button.
    Card(Modifier.fillMaxWidth().padding(vertical = 8.dp).clickable(onClick = onAccept)) {
        Text(CatalogLoader.t("Send a gift"), Modifier.padding(16.dp), fontWeight = FontWeight.Bold)
    }
}

@Composable
fun imtOfferCard(onAccept: () -> Unit) {
    Card(Modifier.fillMaxWidth().padding(vertical = 8.dp).clickable(onClick = onAccept)) {
        Text(CatalogLoader.t("Upgrade offer"), Modifier.padding(16.dp), fontWeight = FontWeight.Bold)
    }
}

/** A label above the selector content. */
@Composable
fun labeledSelector(label: String, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // The label sits above whatever content the caller supplies, with 4 dp vertical padding around
    // both.
    Column(modifier.padding(vertical = 4.dp)) {
        Text(label, style = MaterialTheme.typography.labelMedium)
        content()
    }
}

/** One tappable row of the home menu, with a divider line under it. */
@Composable
@JvmName("menuRow")
fun menuRow(label: String, lineColor: Color = Color.Unspecified, onClick: () -> Unit) {
    // The clickable Column wraps the divider too, so the whole row including its line responds to
    // taps.
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        Text(label, Modifier.padding(vertical = 12.dp))
        // Color.Unspecified acts as the default marker: only then is the theme's outlineVariant
        // used.
        HorizontalDivider(color = if (lineColor == Color.Unspecified) MaterialTheme.colorScheme.outlineVariant else lineColor)
    }
}

/** Saved journeys: tap one to play it, delete it, or close the sheet. [activeId] is marked. */
@Composable
fun savedJourneysSheet(
    journeys: List<InstantPlaySlotSummary>,
    activeId: Long?,
    onSelect: (Long) -> Unit,
    onDelete: (Long) -> Unit,
    onClose: () -> Unit,
) {
    Card(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        Column(Modifier.padding(16.dp)) {
            Text(CatalogLoader.t("Saved journeys"), fontWeight = FontWeight.Bold)
            journeys.forEach { journey ->
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    // The active journey is prefixed with ▶; its title and summary are joined with
                    // a middle dot.
                    Text(
                        (if (journey.favoriteId == activeId) "▶ " else "") + journey.title + " · " + journey.summarize(false),
                        Modifier.weight(1f).clickable { onSelect(journey.favoriteId) }.padding(vertical = 8.dp),
                    )
                    // Delete reports the id at once; nothing here asks for confirmation.
                    TextButton(onClick = { onDelete(journey.favoriteId) }) { Text(CatalogLoader.t("Delete")) }
                }
            }
            TextButton(onClick = onClose) { Text(CatalogLoader.t("Close")) }
        }
    }
}

/**
 * Jump back in: the last session ([title], [subtitle]) with its play button (off while [blocked]),
 * the saved journeys to switch to, the soundscapes to pick ([soundscapeIds]) and the loop toggle.
 */
@Composable
fun instantPlaySection(
    title: String,
    subtitle: String,
    savedJourneys: List<InstantPlaySlotSummary>,
    blocked: Boolean,
    soundscapeIds: List<String>,
    activeId: Long?,
    loopEnabled: Boolean,
    onPlay: () -> Unit,
    onShowAllSoundscapes: () -> Unit,
    onToggleLoop: () -> Unit,
    onSelectSaved: (Long) -> Unit,
    onDeleteSaved: (Long) -> Unit,
    onSelectSoundscape: (String?) -> Unit,
) {
    Card(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        Column(Modifier.padding(16.dp)) {
            Text(title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            Text(subtitle, style = MaterialTheme.typography.bodySmall)
            Row {
                TextButton(onClick = onPlay, enabled = !blocked) { Text(CatalogLoader.t("Play")) }
                // The loop label follows loopEnabled; the tap only reports the toggle, and the
                // label flips when the next state arrives.
                TextButton(onClick = onToggleLoop) { Text(CatalogLoader.t(if (loopEnabled) "Loop on" else "Loop off")) }
                // Only the emptiness of soundscapeIds is used here; the ids themselves are not
                // drawn.
                if (soundscapeIds.isNotEmpty()) {
                    TextButton(onClick = onShowAllSoundscapes) { Text(CatalogLoader.t("Soundscapes")) }
                }
            }
            if (soundscapeIds.isNotEmpty()) {
                // Choosing No soundscape reports null, which clears the soundscape choice.
                TextButton(onClick = { onSelectSoundscape(null) }) { Text(CatalogLoader.t("No soundscape")) }
            }
            // The active journey is filtered out so the list only offers journeys to switch to;
            // with activeId null, every saved journey is listed.
            savedJourneys.filter { it.favoriteId != activeId }.forEach { journey ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(journey.title, Modifier.weight(1f).clickable { onSelectSaved(journey.favoriteId) }.padding(vertical = 6.dp))
                    TextButton(onClick = { onDeleteSaved(journey.favoriteId) }) { Text(CatalogLoader.t("Delete")) }
                }
            }
        }
    }
}
