/*
 * Renders a fixed, padded column with two headed bullet lists, one for what is included and one
 * for what is never included. The first heading uses the primary color and the second the error
 * color, with a spacer between the sections. It takes no parameters and holds no state.
 */
package app.feedback.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppDimens

@Composable
fun HelpDetailsLambda() {
    // Lists what a diagnostics report contains and what it never contains
    Column(Modifier.padding(AppDimens.paddingMedium), verticalArrangement = Arrangement.Top) {
        Text(
            "\u2705 INCLUDED:", color = AppColors.primary, fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
        )
        // The bullets are a single string joined with "\n", so they render as one Text. An 18sp
        // lineHeight on 12sp text spaces the lines apart.
        Text(
            "\u2022 Crash report filenames & count\n" +
                "\u2022 App version & build type\n" +
                "\u2022 Android API level\n" +
                "\u2022 Device manufacturer & model",
            color = AppColors.onSurfaceVariant, fontSize = 12.sp, lineHeight = 18.sp,
        )
        // Spaces the second heading away from the first list by AppDimens.spacingM.
        Spacer(Modifier.height(AppDimens.spacingM))
        Text(
            "\u274c NEVER INCLUDED:", color = AppColors.error,
            fontSize = 12.sp, fontWeight = FontWeight.Bold,
        )
        // Uses the same styling as the included list, so the two sections differ only in their
        // headings.
        Text(
            "\u2022 Affirmation text or categories\n" +
                "\u2022 Session timestamps or patterns\n" +
                "\u2022 Personal information\n" +
                "\u2022 Location, contacts, or browsing data",
            color = AppColors.onSurfaceVariant, fontSize = 12.sp, lineHeight = 18.sp,
        )
    }
}
