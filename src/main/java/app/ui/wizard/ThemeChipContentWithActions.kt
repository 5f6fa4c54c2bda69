/*
 * Draws the contents of a theme chip: a category icon and the chip's name, with an optional
 * subtitle, all in the given colour, followed by optional eye and folder glyphs. The hasPreview
 * and hasOpen flags decide whether each glyph appears. Tapping a glyph reports the chip back to
 * the caller.
 */
package app.ui.wizard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import app.ui.icon.CategoryIcon

@Composable
internal fun ThemeChipContentWithActions(
    chip: ThemeChipData,
    color: Color,
    hasPreview: Boolean,
    onPreview: (String, String) -> Unit,
    hasOpen: Boolean,
    onOpen: (String) -> Unit,
    subtitle: String? = null,
) {
    Row(modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        // The icon takes the same tint as the text, so the whole chip follows one colour.
        CategoryIcon(chip.slug, chip.emoji, size = 16.dp, tint = color)
        Spacer(Modifier.width(4.dp))
        // The name and subtitle are joined with one space. A null subtitle leaves the name alone,
        // but an empty one still adds a trailing space.
        Text(
            buildString { append(chip.displayName); if (subtitle != null) append(" ", subtitle) },
            color = color,
            style = MaterialTheme.typography.labelMedium,
        )
        // A preview tap passes both the slug and the display name, while an open tap passes only
        // the slug.
        if (hasPreview) {
            Spacer(Modifier.width(6.dp))
            // clip comes before clickable so the touch ripple is bounded by the rounded shape. The
            // semantics block gives screen readers a spoken description in place of the emoji.
            Text(
                "👁",
                modifier = Modifier
                    .clip(RoundedCornerShape(50))
                    .clickable(onClick = { onPreview(chip.slug, chip.displayName) })
                    .semantics { contentDescription = "Peek inside ${chip.displayName}" },
                style = MaterialTheme.typography.labelSmall,
            )
        }
        if (hasOpen) {
            Spacer(Modifier.width(6.dp))
            // Built the same way as the preview glyph, with its own description naming the
            // collection.
            Text(
                "📂",
                modifier = Modifier
                    .clip(RoundedCornerShape(50))
                    .clickable(onClick = { onOpen(chip.slug) })
                    .semantics { contentDescription = "Open ${chip.displayName} collection" },
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}
