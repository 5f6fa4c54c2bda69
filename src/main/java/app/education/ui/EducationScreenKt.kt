/*
 * Builds a static education screen in Jetpack Compose: a fixed header with a back button and
 * title, then a scrolling column of section labels, collapsible explanation cards and tip cards.
 * DalsatroEducationScreen lays out EduSection, SectionLabel and TipCard calls in a fixed order,
 * all with literal content. Titles and the intro line go through CatalogLoader.localize; section
 * labels, notes, bullets, bodies, captions and the action label are passed as literals. The only
 * state is each EduSection's expanded flag, held by rememberSaveable. Leaving the screen happens
 * only through the onBack and onOpenNotifications callbacks supplied by the caller.
 */
package app.education.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import app.i18n.CatalogLoader
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppShapes

/**
 * Collapsible card with a header row; tapping it toggles the paragraphs,
 * bullet lines and optional caption. The expanded state survives recreation
 * and is keyed on [title].
 */
@Composable
fun EduSection(
    icon: String,
    title: String,
    notes: List<String>,
    bullets: List<String>,
    caption: String? = null,
) {
    // Keying rememberSaveable on title resets the flag to collapsed whenever the title string
    // changes. Because callers pass a localized title, a change of language collapses the card.
    // Otherwise the flag survives configuration changes and saved-state restoration.
    var expanded by rememberSaveable(title) { mutableStateOf(false) }
    // clip comes before clickable so the touch ripple follows the rounded shape. The whole card is
    // the tap target, so tapping the expanded body also collapses it.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = AppDimens.spacingM)
            .clip(AppShapes.large)
            .clickable { expanded = !expanded },
        shape = AppShapes.large,
        color = AppColors.surfaceVariant,
    ) {
        Column(modifier = Modifier.padding(AppDimens.contentPadding)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The section icon is purely decorative because the header has a text label.
                Text(text = icon, modifier = Modifier.semantics { contentDescription = "" })
                Spacer(Modifier.width(AppDimens.spacingM))
                // weight(1f) gives the title all the width the icon and arrow leave free. This
                // keeps the arrow at the trailing edge, and a long title wraps instead of pushing
                // the arrow out of the row.
                Text(
                    text = title,
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.Bold,
                    color = AppColors.primaryText,
                )
                // The arrow is a plain text glyph that mirrors the expanded flag; it has no click
                // handler of its own.
                Text(
                    text = if (expanded) "▲" else "▼",
                    color = AppColors.accent,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
            // When collapsed, nothing below the header is composed, so the notes, bullets and
            // caption cost nothing until the card is opened.
            if (expanded) {
                Spacer(Modifier.height(AppDimens.spacingM))
                // Empty lists render nothing. Notes take a spacingM bottom gap, while bullets take
                // the smaller spacingS, so bullet lines sit closer together than paragraphs.
                notes.forEach { para ->
                    Text(
                        text = para,
                        style = MaterialTheme.typography.bodySmall,
                        color = AppColors.secondaryText,
                        modifier = Modifier.padding(bottom = AppDimens.spacingM),
                    )
                }
                // No bullet marker is added here; any leading glyph must already be part of each
                // string, as the call sites do with emoji.
                bullets.forEach { b ->
                    Text(
                        text = b,
                        style = MaterialTheme.typography.bodySmall,
                        color = AppColors.secondaryText,
                        modifier = Modifier.padding(bottom = AppDimens.spacingS),
                    )
                }
                // A null caption skips both the spacer and the text, so no trailing gap is left
                // behind.
                caption?.let {
                    Spacer(Modifier.height(AppDimens.paddingSmall))
                    Text(
                        text = it,
                        style = MaterialTheme.typography.labelSmall,
                        color = AppColors.accent,
                    )
                }
            }
        }
    }
}

/**
 * Education screen: a header row with a back button and title, followed by a
 * scrolling list of explanatory sections and practical tips.
 */
@Composable
fun DalsatroEducationScreen(
    onBack: () -> Unit,
    onOpenNotifications: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // background is applied before the status-bar and navigation-bar padding, so the colour
    // extends under the system bars while the content is inset away from them.
    Column(
        modifier = modifier.fillMaxSize().background(AppColors.background)
            .statusBarsPadding().navigationBarsPadding(),
        verticalArrangement = Arrangement.Top
    ) {
        // The header row sits outside the scrolling column, so the back button and title stay
        // fixed while the content below scrolls.
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = AppDimens.spacingM, vertical = AppDimens.spacingM),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The back control shows Strings.backArrow as text, and the semantics modifier gives
            // it the spoken label "Back" for accessibility services.
            IconButton(onClick = onBack) {
                Text(
                    text = Strings.backArrow,
                    modifier = Modifier.semantics { contentDescription = "Back" },
                    style = MaterialTheme.typography.titleLarge,
                )
            }
            Text(
                text = CatalogLoader.localize("Dalsatro Education"),
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
                color = AppColors.titleText
            )
        }

        // weight(1f) gives the scrolling column the height left below the header. This bounded
        // height is what lets verticalScroll scroll rather than grow past the screen.
        Column(
            modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(horizontal = AppDimens.contentPadding)
        ) {
            Text(
                text = CatalogLoader.localize("The science and craft behind your journeys \u2014 and how to get the most from them."),
                modifier = Modifier.padding(bottom = AppDimens.spacingL),
                style = MaterialTheme.typography.bodyMedium,
                color = AppColors.primaryText
            )

            // Each SectionLabel starts a group; the cards that follow it belong to that group
            // until the next label.
            SectionLabel("How it works")
            // Passing caption = null explicitly matches the default, so this card ends after its
            // bullets.
            EduSection("\ud83c\udfa7", CatalogLoader.localize("A 3D neuroacoustic experience"),
                notes = listOf(
                    "Dalsatro blends multiple neuroacoustic engines into a personalised 3D audio experience. Real human voices are placed in realistic space around your head, layered at conscious and whisper levels, and sequenced using sacred timing patterns.",
                    "The spatial placement is built on research-grade acoustic measurements, so each voice feels like it's coming from a distinct point around you \u2014 not flat in your ears."
                ),
                bullets = listOf(
                    "\ud83c\udf00  Voices drift in 360\u00b0 space so each affirmation feels fresh",
                    "\ud83d\udd09  Subtle layers play softly beneath the music, always audible",
                    "\u2728  Timing follows a gentle Tesla 3\u00b76\u00b79 rhythm (a touch of sacred math)"
                ),
                caption = null)
            // This card and the next pass emptyList() for bullets, so only their paragraphs show
            // when expanded.
            EduSection("\ud83d\udd04", CatalogLoader.localize("Call & response \u2014 never the same twice"),
                notes = listOf(
                    "Every journey is a conversation, not a monologue. One voice calls an affirmation, another responds and mirrors it back, and a third reflects it beneath the surface \u2014 then a moment of quiet lets it land.",
                    "Crucially, it never settles into a strict loop. The voices swap places, the wording changes, the volume and rhythm shift as the journey rises and falls \u2014 so your mind stays engaged instead of tuning out. (Your brain tunes out anything it hears the exact same way too often \u2014 that variety is what keeps it working.)"
                ),
                bullets = emptyList(), caption = null)
            EduSection("\ud83c\udfa4", CatalogLoader.localize("Real human voices \u2014 no AI"),
                notes = listOf(
                    "There's no AI anywhere in Dalsatro. Every affirmation is written by people and spoken by real humans in a studio \u2014 over 2,200 individual recordings. Your journeys are assembled by plain, predictable maths right on your device, so nothing you record or play is ever sent away or analysed.",
                    "Recording in your own voice is optional \u2014 and because it's yours, it tends to feel more personal and memorable."
                ),
                bullets = emptyList(), caption = null)

            SectionLabel("The research")
            // This is the only EduSection with a caption: its single note introduces the bullets,
            // and the caption appears last, in accent colour.
            EduSection("\ud83d\udd2c", CatalogLoader.localize("What the evidence supports"),
                notes = listOf("We try to be honest about what's well-supported and what isn't:"),
                bullets = listOf(
                    "Affirmations land best when they connect to what you genuinely value \u2014 not just upbeat slogans.",
                    "Variety sustains the effect: the brain tunes out identical repetition, and spacing sessions across days helps them stick.",
                    "Making affirmations personal to you can make them more memorable.",
                    "The minutes as you drift off and just after waking are a relaxed, receptive 'twilight' state \u2014 optimal time for a Dalsatro session."
                ),
                caption = "Play Dalsatro as you drift off and the affirmations are the last thing you hear before sleep.")

            SectionLabel("Get the most from Dalsatro")
            // The TipCards without actionLabel and onAction render title and body only, with no
            // link row.
            TipCard(icon = "\ud83c\udf19", title = CatalogLoader.localize("Loop it as you fall asleep"),
                body = "Set an Instant Play journey to loop quietly as you drift off \u2014 headphones optional. The drift-off window is relaxed and receptive, a gentle time to let your affirmations settle. In your own voice, they feel even more personal.")
            TipCard(icon = "\ud83c\udf99\ufe0f", title = CatalogLoader.localize("Mix it into your podcasts & music"),
                body = "In combination with the Loop feature, turn on Mix in (the layers icon next to the loop button). Dalsatro then plays quietly underneath whatever else you're listening to \u2014 a podcast, a video, your music. Choose \"No Music\" as the soundscape and keep the volume low, and you'll soak up far more affirmations across the day without setting aside dedicated time.")
            TipCard(icon = "\ud83c\udf05", title = CatalogLoader.localize("Catch the morning & pre-sleep window"),
                body = "The first minutes after waking and the last before bed are a natural twilight \u2014 relaxed, receptive, theta-rich. A short journey then can be a powerful anchor to your day. (Coming soon: let Dalsatro auto-start a journey the moment you dismiss your alarm \u2014 so consistency takes care of itself.)")
            // This is the only tip that supplies both actionLabel and onAction, so it alone shows
            // a tappable row; tapping it calls the screen's onOpenNotifications.
            TipCard(icon = "\ud83d\udd14", title = CatalogLoader.localize("Turn on reminders"),
                body = "Enable notifications and Dalsatro will gently nudge you if you haven't listened in a few days. Consistency is where the real shift happens.",
                actionLabel = "Notification settings",
                onAction = onOpenNotifications)
            TipCard(icon = "\ud83c\udfad", title = CatalogLoader.localize("Save a journey for every moment"),
                body = "You can save several Instant Play journeys, each tuned to a theme \u2014 a calm Sleep journey for bed, a Creativity journey for writing or painting, a Confidence journey before a big day. Tap \"Jump Back In\" to replay the one you need, instantly.")

            // The trailing spacer, sized by AppDimens.iconSize, leaves room after the last card so
            // it does not end flush against the bottom inset.
            Spacer(Modifier.height(AppDimens.iconSize))
        }
    }
}

/** Upper-cased bold heading shown above a group of sections or tips. */
@Composable
fun SectionLabel(text: String) {
    // Kotlin's uppercase() is locale-invariant, so "How it works" always displays as "HOW IT
    // WORKS" regardless of device language.
    Text(
        text = text.uppercase(),
        style = MaterialTheme.typography.labelMedium,
        fontWeight = FontWeight.Bold,
        color = AppColors.accent,
        modifier = Modifier.padding(top = AppDimens.paddingLarge, bottom = AppDimens.spacingM)
    )
}

/**
 * A single actionable "get the most from Dalsatro" card. [onAction] and
 * [actionLabel] are optional; when supplied, renders a tappable link row
 * (e.g. "Notification settings") that invokes the callback.
 */
@Composable
fun TipCard(icon: String, title: String, body: String, actionLabel: String? = null, onAction: (() -> Unit)? = null) {
    // Unlike EduSection, the card itself is neither clipped nor clickable and has no expanded
    // state; its content is always visible.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = AppDimens.spacingM),
        shape = AppShapes.large,
        color = AppColors.surface
    ) {
        // Padding here is spacingM rather than EduSection's contentPadding, and the icon gap is
        // spacingS, which makes tips more compact than sections.
        Column(modifier = Modifier.padding(AppDimens.spacingM)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Section icons are decorative because the row also contains the section title.
                Text(
                    text = icon,
                    modifier = Modifier.semantics { contentDescription = "" },
                    style = MaterialTheme.typography.titleMedium,
                )
                Spacer(Modifier.width(AppDimens.spacingS))
                Text(
                    text = title,
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.Bold,
                    color = AppColors.primaryText
                )
            }
            Spacer(Modifier.height(AppDimens.spacingXS))
            Text(
                text = body,
                style = MaterialTheme.typography.bodySmall,
                color = AppColors.secondaryText
            )
            // The link row appears only when both values are present. A label without a callback,
            // or a callback without a label, renders nothing, and the card ends after its body.
            if (actionLabel != null && onAction != null) {
                Spacer(Modifier.height(AppDimens.spacingXS))
                // clickable sits on the label Text alone, so the tap target is only as large as
                // the label's own bounds, not the full card width.
                Text(
                    text = actionLabel,
                    style = MaterialTheme.typography.labelMedium,
                    color = AppColors.accent,
                    modifier = Modifier.clickable { onAction() }
                )
            }
        }
    }
}
