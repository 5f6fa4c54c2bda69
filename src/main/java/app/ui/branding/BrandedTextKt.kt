/*
 * Renders a string through Material3 Text, replacing each {brand} or {logo} token with an inline
 * composable of fixed em size, while strings with neither token take a plain Text path. The
 * builder loop finds the earliest remaining token, appends the text before it, appends an
 * inline-content anchor, and then drops the consumed prefix. Each anchor id has to equal a key in
 * the inlineContent map built afterwards, because that map pairs every anchor with its placeholder
 * and composable.
 */
@file:JvmName("BrandedTextKt")

package app.ui.branding

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import app.theme.AppColors

/**
 * A text composable that renders branding tokens as inline content:
 *  - {brand} → the brand wordmark
 *  - {logo}  → the brand glyph
 *
 * Text without tokens is shown as a plain Text.
 */
@JvmName("BrandedText")
@Composable
fun BrandedText(text: String, modifier: Modifier = Modifier, color: Color = AppColors.Brand, fontSize: TextUnit = TextUnit.Unspecified, fontWeight: FontWeight? = null, letterSpacing: TextUnit = TextUnit.Unspecified, textAlign: TextAlign? = null, style: TextStyle = LocalTextStyle.current) {
    // Only an exact token decides the path, so a near miss such as "{bran}" still goes to plain
    // Text.
    val hasBrand = text.contains("{brand}") || text.contains("{logo}")
    if (!hasBrand) {
        Text(text = text, modifier = modifier, color = color, fontSize = fontSize, fontWeight = fontWeight, letterSpacing = letterSpacing, textAlign = textAlign, style = style)
        return
    }
    val annotated = buildAnnotatedString {
        var remaining = text
        while (remaining.isNotEmpty()) {
            val brandIdx = remaining.indexOf("{brand}")
            val logoIdx = remaining.indexOf("{logo}")
            val nextIdx = when {
                // The earliest token wins so the output keeps source order: "a{logo}b{brand}"
                // gives brandIdx 8 and logoIdx 1, so the logo is handled first.
                brandIdx >= 0 && logoIdx >= 0 -> minOf(brandIdx, logoIdx)
                brandIdx >= 0 -> brandIdx
                logoIdx >= 0 -> logoIdx
                else -> -1
            }
            if (nextIdx < 0) {
                append(remaining)
                break
            }
            if (nextIdx > 0) {
                append(remaining.substring(0, nextIdx))
            }
            // nextIdx always comes from one of the two indexOf hits, so if the token there is not
            // {brand} it must be {logo}.
            val isBrand = remaining.startsWith("{brand}", nextIdx)
            val tagLen = if (isBrand) "{brand}".length else "{logo}".length
            val anchor = if (isBrand) "dalsatro_brand" else "dalsatro_logo"
            appendInlineContent(anchor, "[Brightloom]")
            // Removing the token and all text before it shortens the string on every pass;
            // "{brand}" alone leaves "" and the loop ends.
            remaining = remaining.substring(nextIdx + tagLen)
        }
    }
    // The em sizes scale with the resolved font size: the wordmark slot is 4 by 1.5 em and the
    // glyph slot is a 1.1 em square.
    val brandPlaceholder = Placeholder(
        width = 4.0.em,
        height = 1.5.em,
        placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter,
    )
    val logoPlaceholder = Placeholder(
        width = 1.1.em,
        height = 1.1.em,
        placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter,
    )
    // An unspecified text color makes the inline drawings fall back to AppColors.Brand.
    val logoColor = if (color != Color.Unspecified) color else AppColors.Brand
    val inlineContent = mapOf(
        "dalsatro_brand" to InlineTextContent(brandPlaceholder) { BrandedTextWordmark(logoColor) },
        "dalsatro_logo" to InlineTextContent(logoPlaceholder) { BrandedTextMonogram(logoColor) },
    )
    // The same styling arguments as the plain path are passed here, so text looks the same with or
    // without tokens.
    Text(text = annotated, modifier = modifier, color = color, fontSize = fontSize, fontWeight = fontWeight, letterSpacing = letterSpacing, textAlign = textAlign, inlineContent = inlineContent, style = style)
}
