package app.ui.soundscape

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.quickplay.InstantPlayBedOption

/**
 * Lazy-list item content that shows the soundscape option at the given index.
 */
fun SoundscapeItemLambda(
    options: List<InstantPlayBedOption>,
    selectedId: String?,
    enabled: Boolean,
    onSelect: (InstantPlayBedOption) -> Unit,
    previewState: MutableState<String?>,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val option = options[index]
    val title = option.title
    val selected = selectedId == option.id
    val onClick = remember(enabled, onSelect, option) { OptionClickAction(enabled, onSelect, option) }
    val onSecondaryClick = remember { StateAction(previewState, 0) }
    SoundscapeOptionItem(title, option.description, selected, onClick, onSecondaryClick)
}
