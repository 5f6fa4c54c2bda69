/*
 * Composables for a bottom sheet that lets the user pick a background soundscape track, along with
 * its rows, chips, mood filter, artwork placeholder and info dialog, plus a duration formatter.
 * SoundscapePickerSheet holds three remembered states (the track whose info is open, the
 * discard-dialog flag and the mood filter). It derives the mood list and the filtered tracks from
 * them and hands both, with the states and callbacks, to the sheet content. The info dialog and
 * the discard alert are composed after the sheet and appear only while their state is set. The
 * selectable rows share one look: selected rows get a 1.5dp primary border and a tinted
 * background, and other rows get a faint 1dp outline.
 */
package app.ui.soundscape

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppShapes
import app.backup.DispatchingFunction
import app.backup.UtilityFunction
import app.backup.ui.SubscriptionIntentAction
import app.social.sharing.ScreenLambda
import app.backgroundmusic.BackgroundMusicTrack
import app.backgroundmusic.BackgroundMusicTrackWithStatus
import app.backgroundmusic.Category
import app.backgroundmusic.SoundscapeArtist

@Composable
fun ArtistLinkChip(label: String, url: String, context: Context) {

    val shape = RoundedCornerShape(6.dp)
    // The surface is tinted at 12% primary, and its click action is built from the chip's url and
    // the caller's context.
    Surface(
        modifier = Modifier.clickable(onClick = SubscriptionIntentAction(1, context, url)),
        shape = shape,
        color = AppColors.primary.copy(alpha = 0.12f),
        content = ArtistLinkChipContent(label)
    )
}

@Composable
fun InstantPlayBedRow(onRowClick: () -> Unit, onClick: () -> Unit, title: String, subtitle: String, checked: Boolean) {

    // checked sets the border colour, the border width and the background together. onRowClick
    // handles taps on the whole surface, while onClick is only passed down to the content.
    val borderColor = if (checked) AppColors.primary else AppColors.outline.copy(alpha = 0.15f)

    val shape = AppShapes.large

    val rowBg = if (checked) AppColors.primary.copy(alpha = 0.08f) else AppColors.surface

    Surface(
        modifier = Modifier.fillMaxWidth().clip(shape).border(if (checked) 1.5.dp else 1.dp, borderColor, shape).clickable(onClick = onRowClick),
        shape = shape,
        color = rowBg,
        content = InstantPlayBedRowContent(checked, title, subtitle, onClick)
    )
}

@Composable
fun MoodFilterBar(moods: List<Category>, selected: Category?, onSelect: (Category?) -> Unit) {
    // selected may be null, and onSelect accepts null, which matches the picker sheet where a null
    // filter shows every track.
    LazyRow(
        modifier = Modifier.fillMaxWidth().padding(vertical = AppDimens.spacingM),
        contentPadding = PaddingValues(horizontal = AppDimens.spacingXl),
        horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingS),
        content = ScreenLambda(moods, selected, onSelect, 1)
    )
}

@Composable
fun MoodTagRow(moods: List<Category>) {
    LazyRow(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        content = DispatchingFunction(moods, 7)
    )
}

@Composable
fun NoMusicRow(selected: Boolean, onClick: () -> Unit) {

    val borderColor = if (selected) AppColors.primary else AppColors.outline.copy(alpha = 0.15f)

    val shape = AppShapes.large

    val rowBg = if (selected) AppColors.primary.copy(alpha = 0.08f) else AppColors.surface

    Surface(
        modifier = Modifier.fillMaxWidth().clip(shape).border(if (selected) 1.5.dp else 1.dp, borderColor, shape).clickable(onClick = onClick),
        shape = shape,
        color = rowBg,
        content = NoMusicRowContent(selected)
    )
}

@Composable
fun PickerArtworkStub(name: String, size: Int) {

    // Consecutive separators leave empty pieces, which the blank filter drops, and only the first
    // two pieces go through the transform. A blank name such as "" splits to [""], becomes an
    // empty list, joins to "", and falls back to "♪".
    val initials = name.split(' ', '·', '-').filter { it.isNotBlank() }.take(2).joinToString("", transform = UtilityFunction(15)).ifBlank { "♪" }

    // String.hashCode is stable for equal names, so a given name gets the same colours on every
    // recomposition.
    val hash = name.hashCode()

    // Six gradient pairs are indexed by hash modulo six. For example, a hash of -7 gives -7 % 6 =
    // -1, then -1 + 6 = 5, and 5 % 6 = 5, which is the last pair.
    val stubPalettes = listOf(Pair(Color(4285434879L), Color(4282208972L)), Pair(Color(4294937189L), Color(4291579178L)), Pair(Color(4283289825L), Color(4278223759L)), Pair(Color(4289961435L), Color(4283510184L)), Pair(Color(4294956367L), Color(4291200000L)), Pair(Color(4286695300L), Color(4281236786L)))

    // Keep the index non-negative for negative hash codes
    val palette = stubPalettes[((hash % stubPalettes.size) + stubPalettes.size) % stubPalettes.size]
    // The circle is size dp wide, and the gradient runs top to bottom from the pair's first colour
    // to its second.
    Box(
        modifier = Modifier.size(size.dp).clip(CircleShape).background(Brush.verticalGradient(listOf(palette.first, palette.second))),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = initials,
            color = AppColors.onPrimary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleSmall
        )
    }
}

@Composable
fun SoundscapeArtistCard(artist: SoundscapeArtist) {

    // The context is read from the composition here so the content can build artist link actions
    // from it.
    val context = LocalContext.current

    val shape = AppShapes.large

    Surface(
        shape = shape,
        color = AppColors.surface,
        content = SoundscapeArtistCardContent(artist, context)
    )
}

@Composable
fun SoundscapeInfoDialog(soundscape: BackgroundMusicTrack, onDismiss: () -> Unit) {
    // Turning off the platform default width lets the info surface choose its own width instead of
    // the standard dialog width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
        content = SoundscapeInfoSurface(soundscape, onDismiss)
    )
}

@Composable
fun SoundscapePickerSheet(tracks: List<BackgroundMusicTrackWithStatus>, selectedId: String?, onSelect: (BackgroundMusicTrack) -> Unit, onFavoriteToggle: (BackgroundMusicTrack) -> Unit = UtilityFunction(14), onDismiss: () -> Unit, expanded: Boolean, dimmed: Boolean = false, favorites: List<BackgroundMusicTrack>?) {

    // With skipPartiallyExpanded the sheet has no half-height stop, so it opens straight to full
    // height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // These three states survive recomposition and are passed into the sheet content, so changes
    // made there drive the filter and the two dialogs below.
    val infoTrackState = remember { mutableStateOf<BackgroundMusicTrack?>(null) }

    val showDiscardState = remember { mutableStateOf(false) }

    val categoryFilterState = remember { mutableStateOf<Category?>(null) }

    // This is recomputed only when tracks changes. For example, tracks tagged [A, B] and [B]
    // flatten to [A, B, B], and distinct reduces that to [A, B] before sorting.
    val moods = remember(tracks) {
        val allMoods = tracks.flatMap { it.track.moods }.distinct().sortedWith(OrdinalComparator())
        allMoods
    }

    // Reading the value here ties recomposition to filter changes, so filteredTracks is re-derived
    // whenever the filter changes.
    val selectedMood = categoryFilterState.value

    // A null mood returns the tracks list itself. Otherwise only tracks whose moods contain the
    // selected mood are kept, so a mood that no longer appears in tracks yields an empty list.
    val filteredTracks = remember(tracks, selectedMood) {
        if (selectedMood == null) tracks
        else tracks.filter { it -> it.track.moods.contains(selectedMood) }
    }

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = AppColors.background,
        dragHandle = ComposableSingletons.primaryLambda,
        content = PickerSheetContent(dimmed, moods, expanded, selectedId, onSelect, favorites, filteredTracks, onFavoriteToggle, onDismiss, categoryFilterState, showDiscardState, infoTrackState)
    )

    // The dialog is composed outside the sheet and exists only while a track is stored. Its
    // dismiss callback is built over the same state.
    val infoTrack = infoTrackState.value
    if (infoTrack != null) {
        SoundscapeInfoDialog(infoTrack, MutableStateSetter(infoTrackState, 0))
    }

    // showDiscardState is handed to the sheet content, and this alert stays on screen while it is
    // true.
    if (showDiscardState.value) {
        AlertDialog(
            onDismissRequest = MutableStateSetter(showDiscardState, 1),
            confirmButton = ButtonContent(showDiscardState, 0),
            title = ComposableSingletons.dialogTitle,
            text = ComposableSingletons.dialogText
        )
    }
}

@Composable
fun SoundscapeSelectionChip(label: String?, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // A 28dp corner radius on a 28dp-high chip makes its ends fully round. The nullable label is
    // passed straight to the content.
    Surface(
        modifier = modifier.height(28.dp).clickable(onClick = onClick),
        shape = RoundedCornerShape(28.dp),
        color = AppColors.surface,
        border = BorderStroke(1.dp, AppColors.outline.copy(alpha = 0.3f)),
        content = SelectionChipContent(label)
    )
}

@Composable
fun SoundscapeTrackRow(track: BackgroundMusicTrack, selected: Boolean, isPlaying: Boolean, subtitle: String, progress: Int, onRowClick: () -> Unit, onClick: () -> Unit) {

    // This uses the same selected styling as the other rows. isPlaying, subtitle and progress only
    // reach the content.
    val borderColor = if (selected) AppColors.primary else AppColors.outline.copy(alpha = 0.15f)

    val shape = AppShapes.large

    val rowBg = if (selected) AppColors.primary.copy(alpha = 0.08f) else AppColors.surface

    Surface(
        modifier = Modifier.fillMaxWidth().clip(shape).border(if (selected) 1.5.dp else 1.dp, borderColor, shape).clickable(onClick = onRowClick),
        shape = shape,
        color = rowBg,
        content = TrackRowContent(track, selected, onClick, isPlaying, subtitle, progress)
    )
}

fun formatDuration(millis: Long): String {

    // Integer division truncates sub-second remainders. For example, 90_500 ms gives a total of
    // 90, which is 1 minute and 30 seconds.
    val total = millis / 1000

    val minutes = total / 60

    val seconds = total % 60
    // padStart(2) pads with a space, so 65_000 ms becomes "1m  5s". From 60 minutes up, seconds
    // are dropped: 3_725_000 ms gives 62 minutes, shown as "1h 2m".
    return if (minutes >= 60) "${minutes / 60}h ${minutes % 60}m" else "$minutes" + "m " + seconds.toString().padStart(2) + "s"
}
