/*
 * Composables that draw a text label with an optional small icon beside it. ButtonStringIconLabel
 * and StringIconText ask AppHelpers.iconForMessage for an icon tied to the string resource, and
 * show plain text when that lookup gives null. Every icon is drawn through ProductIcon, which
 * sizes and tints a painter resource. StringIconText puts the icon before or after the text
 * according to the spec's position, and its array overload spreads into the vararg form.
 */
@file:JvmName("ProductIconKt")

package app.ui.icon

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.R
import app.core.AppHelpers
import app.theme.AppColors

/**
 * Button label whose icon is chosen from the string resource id, with a fixed 8 dp gap between
 * icon and text.
 */
@JvmName("ButtonStringIconLabel")
@Composable
fun ButtonStringIconLabel(
    textRes: Int,
    modifier: Modifier = Modifier,
    iconSize: Dp = 18.dp,
    iconColor: Color = Color.Unspecified,
    textColor: Color = Color.Unspecified,
    fontWeight: FontWeight = FontWeight.Bold
) {
    val text = stringResource(textRes)
    // The two play-random-video strings are checked first, so they get the play arrow even when
    // this lookup returns a spec.
    val iconSpec = AppHelpers.iconForMessage(textRes)
    val finalTextColor = if (textColor == Color.Unspecified) Color.Unspecified else textColor
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Play actions show the built-in play arrow instead of a product icon
        if (textRes == R.string.nav_play_random_video || textRes == R.string.play_random_video) {
            val playIcon = Icons.Default.PlayArrow
            // Unspecified falls back to the ambient content color, so inside a button the icon
            // takes the button's content color.
            val finalIconColor = if (iconColor == Color.Unspecified) {
                LocalContentColor.current
            } else {
                iconColor
            }
            Icon(
                imageVector = playIcon,
                contentDescription = null,
                modifier = Modifier.size(iconSize),
                tint = finalIconColor
            )
            // The gap is added only together with an icon, so a label without one has no leading
            // space.
            Spacer(modifier = Modifier.width(8.dp))
        } else if (iconSpec != null) {
            val finalIconColor = if (iconColor == Color.Unspecified) {
                LocalContentColor.current
            } else {
                iconColor
            }
            ProductIcon(
                iconId = iconSpec.iconRes,
                iconSize = iconSize,
                iconColor = finalIconColor
            )
            Spacer(modifier = Modifier.width(8.dp))
        }
        // An Unspecified color lets Text take its color from its style or the ambient content
        // color.
        Text(
            text = text,
            color = finalTextColor,
            fontWeight = fontWeight
        )
    }
}

/**
 * Icon and label drawn in a row with no lookup; the caller passes the drawable id directly.
 */
@JvmName("IconLabelRow")
@Composable
fun IconLabelRow(iconId: Int, text: String, modifier: Modifier = Modifier, iconSize: Dp = 16.dp, iconColor: Color = AppColors.defaultColor, textColor: Color = AppColors.defaultColor, spacerWidth: Dp = 8.dp) {
    // Top alignment keeps the icon level with the first line when the label wraps.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top
    ) {
        ProductIcon(iconId, iconSize = iconSize, iconColor = iconColor)
        Spacer(modifier = Modifier.width(spacerWidth))
        Text(text = text, color = textColor, style = MaterialTheme.typography.labelSmall)
    }
}

/**
 * Shared icon drawer: iconId must be a resource painterResource can load, and the size is applied
 * after any caller modifier.
 */
@JvmName("ProductIcon")
@Composable
fun ProductIcon(iconId: Int, modifier: Modifier = Modifier, iconSize: Dp, iconColor: Color, contentDescription: String? = null) {
    Icon(
        painter = painterResource(iconId),
        contentDescription = contentDescription,
        modifier = modifier.size(iconSize),
        tint = iconColor
    )
}

/** [StringIconText] with the format arguments as one array, followed by the first parameters in order. */
@Composable
fun StringIconText(textRes: Int, formatArgs: Array<out Any>, modifier: Modifier, iconSize: Dp, iconColor: Color, textColor: Color, textStyle: TextStyle) =
    StringIconText(textRes, *formatArgs, modifier = modifier, iconSize = iconSize, iconColor = iconColor, textColor = textColor, textStyle = textStyle)

/**
 * Text from a formatted string resource, with the icon looked up from textRes and placed by its
 * spec.
 */
@JvmName("StringIconText")
@Composable
fun StringIconText(
    textRes: Int,
    vararg formatArgs: Any,
    modifier: Modifier = Modifier,
    iconSize: Dp = 16.dp,
    iconColor: Color = Color.Unspecified,
    textColor: Color,
    textStyle: TextStyle = MaterialTheme.typography.bodyMedium,
    fontWeight: FontWeight? = null,
    fontStyle: FontStyle? = null,
    textAlign: TextAlign? = null,
    spacing: Dp = 6.dp,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
) {
    val text = stringResource(textRes, *formatArgs)
    val iconSpec = AppHelpers.iconForMessage(textRes)
    // The icon matches the text unless a color is given; with iconColor left Unspecified and
    // textColor Red, both draw Red.
    val finalIconColor = if (iconColor == Color.Unspecified) {
        textColor
    } else {
        iconColor
    }
    // Only the supplied overrides replace style fields; fontWeight Bold with fontStyle null keeps
    // the style's own font style.
    val finalTextStyle = if (fontWeight != null && fontStyle != null) {
        textStyle.copy(fontWeight = fontWeight, fontStyle = fontStyle)
    } else if (fontWeight != null) {
        textStyle.copy(fontWeight = fontWeight)
    } else if (fontStyle != null) {
        textStyle.copy(fontStyle = fontStyle)
    } else {
        textStyle
    }
    // Without an icon, the modifier and textAlign go straight to Text, and spacing, iconSize and
    // verticalAlignment are unused.
    if (iconSpec == null) {
        Text(
            text = text,
            color = textColor,
            modifier = modifier,
            textAlign = textAlign,
            style = finalTextStyle
        )
    } else {
        Row(
            modifier = modifier,
            verticalAlignment = verticalAlignment,
            horizontalArrangement = Arrangement.Start
        ) {
            // With the defaults a leading icon puts 16 dp of icon and a 6 dp gap before the text.
            if (iconSpec.position == IconPosition.LEADING) {
                ProductIcon(iconSpec.iconRes, iconSize = iconSize, iconColor = finalIconColor)
                Spacer(Modifier.width(spacing))
            }
            // The modifier sits on the Row here, so the text itself gets none.
            Text(text = text, style = finalTextStyle, color = textColor, textAlign = textAlign)
            // A trailing icon mirrors the leading layout, with the gap placed before the icon.
            if (iconSpec.position == IconPosition.TRAILING) {
                Spacer(Modifier.width(spacing))
                ProductIcon(iconSpec.iconRes, iconSize = iconSize, iconColor = finalIconColor)
            }
        }
    }
}
