/*
 * Builds the recordings part of a collection screen from stateless composables that pass every tap
 * back to the caller through callbacks. MyRecordingsRow shows a header with a "View all" button,
 * then a horizontal list with a RecordingCard for each of the first six recordings. If a create
 * callback is supplied, a create tile follows the cards. RecordingCard works out a label, a
 * perspective badge and a duration text from one UserRecording. RecordingHeroCard places two
 * equal-width action buttons side by side.
 */
package app.ui.collection

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.journey3.UserRecording
import app.theme.AppColors

/**
 * Only the first six recordings are shown, and the full list is reached through onViewAll.
 * onCreateTapped is nullable so a caller can hide the create tile by passing null.
 */
@Composable
fun MyRecordingsRow(
    recordings: List<UserRecording>,
    onViewAll: () -> Unit,
    onRecordingTap: (UserRecording) -> Unit,
    onCreateTapped: (() -> Unit)?
) {
    Column(modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) {
        // SpaceBetween pushes the title to the start and the button to the end, and
        // CenterVertically lines up their text despite the button's own padding.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                stringResource(R.string.my_recordings_title),
                style = MaterialTheme.typography.bodySmall,
                color = AppColors.textPrimary,
                fontWeight = FontWeight.SemiBold
            )
            TextButton(onClick = onViewAll) { Text("View all") }
        }
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            modifier = Modifier.fillMaxWidth()
        ) {
            // take(6) copes with lists shorter than six. An empty list shows no cards, and ten
            // recordings show six cards plus the create tile when it is enabled. These items have
            // no key, so the list tracks them by position.
            items(recordings.take(6)) { recording ->
                RecordingCard(recording, onTap = { onRecordingTap(recording) })
            }
            if (onCreateTapped != null) {
                // The fixed key names the create tile apart from the unkeyed recording items.
                item(key = "__create_new__") {
                    // Because clickable comes before padding, the whole tile including its padded
                    // area responds to taps. The semantics description gives screen readers a
                    // label for the tile.
                    Column(
                        modifier = Modifier
                            .width(130.dp)
                            .border(2.dp, AppColors.iconTint.copy(alpha = 0.25f), RoundedCornerShape(10.dp))
                            .background(AppColors.iconTint.copy(alpha = 0.08f))
                            .clickable { onCreateTapped() }
                            .semantics { contentDescription = "Create new recording" }
                            .padding(12.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center
                    ) {
                        Text("\uD83C\uDFA4", fontSize = 24.sp)
                        Spacer(Modifier.height(4.dp))
                        Text(
                            "Create New",
                            style = MaterialTheme.typography.labelSmall,
                            color = AppColors.iconTint,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun RecordingCard(recording: UserRecording, onTap: () -> Unit) {
    // The label falls back in order: the custom text, then at most the first 20 characters of
    // affirmationId, then the literal "Recording". For example, a recording with no custom text
    // and a 30-character id shows the id's first 20 characters.
    val label = recording.customText
        ?: recording.affirmationId?.take(20)
        ?: "Recording"
    // This when has no else branch. Because it is used as an expression, its cases must cover
    // every Perspective value for the code to compile. Each spelling maps to a short "I" or "You"
    // badge.
    val perspectiveLabel = when (recording.perspective) {
        app.journey3.Perspective.I, app.journey3.Perspective.FIRST_PERSON -> "I"
        app.journey3.Perspective.You, app.journey3.Perspective.YOU, app.journey3.Perspective.SECOND_PERSON -> "You"
    }
    // A null duration gives an empty string, so no duration is drawn. With integer milliseconds
    // the division drops the remainder, so 2500 ms shows as "2s".
    val durationText = recording.durationMs?.let { "${it / 1000}s" } ?: ""
    // clip comes before background and clickable, so the surface and the tap ripple both follow
    // the rounded corners.
    Column(
        modifier = Modifier
            .width(140.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(AppColors.cardSurface)
            .clickable { onTap() }
            .padding(10.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                Icons.Default.PlayArrow, stringResource(R.string.cd_play),
                modifier = Modifier.size(16.dp),
                tint = AppColors.iconTint
            )
            if (perspectiveLabel.isNotEmpty()) {
                Spacer(Modifier.width(4.dp))
                Text(
                    perspectiveLabel,
                    color = AppColors.badgeText,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            // The weighted spacer takes up all the space left in the row, which pushes the
            // duration text to the card's end edge.
            Spacer(Modifier.weight(1f))
            if (durationText.isNotEmpty()) {
                Text(durationText, color = AppColors.textMuted, fontSize = 10.sp)
            }
        }
        Spacer(Modifier.height(6.dp))
        // The label is capped at two lines with an ellipsis, so long text does not grow the card
        // taller.
        Text(
            label,
            style = MaterialTheme.typography.labelSmall,
            color = AppColors.textPrimary,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
        // The muted italic note appears only when overrideActive is false.
        if (!recording.overrideActive) {
            Spacer(Modifier.height(4.dp))
            Text(
                stringResource(R.string.recording_card_background_note),
                fontSize = 9.sp,
                color = AppColors.textMuted,
                fontStyle = FontStyle.Italic
            )
        }
    }
}

@Composable
fun RecordingHeroCard(
    newAffirmationsCount: Int,
    onCreateOwnTapped: () -> Unit,
    onRecordOverTapped: () -> Unit
) {
    // Each child Row gets weight(1f), so the two buttons split the width left after the 8 dp gap
    // equally, whatever their text length.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Create Own — tinted accent
        Row(
            modifier = Modifier
                .weight(1f)
                .clip(RoundedCornerShape(10.dp))
                .background(AppColors.iconTint.copy(alpha = 0.12f))
                .clickable { onCreateOwnTapped() }
                .padding(horizontal = 12.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("\u2728", fontSize = 16.sp)
            Spacer(Modifier.width(8.dp))
            // Inside each button, the label's weight(1f), single line and ellipsis keep a long
            // string from pushing past the button edge.
            Text(
                stringResource(R.string.recording_hero_create_own),
                style = MaterialTheme.typography.labelMedium,
                color = AppColors.textPrimary,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f)
            )
        }
        // Record Over — card surface
        Row(
            modifier = Modifier
                .weight(1f)
                .clip(RoundedCornerShape(10.dp))
                .background(AppColors.cardSurface)
                .clickable { onRecordOverTapped() }
                .padding(horizontal = 12.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("\uD83C\uDF99\uFE0F", fontSize = 16.sp)
            Spacer(Modifier.width(8.dp))
            Text(
                stringResource(R.string.recording_hero_record_over),
                style = MaterialTheme.typography.labelMedium,
                color = AppColors.textPrimary,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f)
            )
        }
    }
}
