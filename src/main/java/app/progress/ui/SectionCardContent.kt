/*
 * Lays out the inside of a section card as a vertical stack, inset by the medium padding. The
 * stack is a semibold 15sp title, a fixed gap, then whatever the caller's content slot emits.
 */
package app.progress.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppDimens

/** SectionCardContent — Section card body (title + content slot) */
@Composable
fun SectionCardContent(
    title: String,
    content: @Composable () -> Unit
) {
    Column(
        modifier = Modifier.padding(AppDimens.paddingMedium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            color = AppColors.primaryText,
            fontWeight = FontWeight.SemiBold,
            fontSize = 15.sp
        )
        // Keeps the title apart from the slot content, with the same gap on every card.
        Spacer(modifier = Modifier.height(AppDimens.spacingM))
        // The slot runs inside this Column, so several top-level children emitted by the caller
        // stack vertically under the title.
        content()
    }
}
