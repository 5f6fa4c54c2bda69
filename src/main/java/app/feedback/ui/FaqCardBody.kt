/*
 * Draws one FAQ entry as a tappable header row, with the question and an expand or collapse arrow,
 * followed by an answer area that animates open and shut. The card keeps no expanded state itself.
 * The caller passes expanded and must flip it in onToggle, or the entry never opens. query goes
 * both to the question text through highlightText and to FaqCardContent.
 */
package app.feedback.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppDimens

@Composable
fun FaqCardBody(onToggle: () -> Unit, expanded: Boolean, item: FaqItem, query: String) {
    Column {
        // clickable comes before padding in the chain, so the padded area is part of the touch
        // target.
        Row(
            Modifier
                .fillMaxWidth()
                .clickable(onClick = onToggle)
                .padding(AppDimens.paddingMedium),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the question all width left after the spacer and icon, so long
            // questions wrap and the icon stays at the end.
            Text(
                text = highlightText(item.question, query),
                color = AppColors.textPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 20.sp,
                modifier = Modifier.weight(1f),
            )
            Spacer(Modifier.width(AppDimens.spacingM))
            // The content description follows expanded together with the icon, so it names the
            // action a tap will perform.
            Icon(
                if (expanded) Icons.Filled.ExpandLess else Icons.Filled.ExpandMore,
                if (expanded) "Collapse" else "Expand",
                tint = AppColors.textSecondary,
                modifier = Modifier.size(20.dp),
            )
        }
        // When expanded turns false, the answer shrinks away and then leaves composition.
        AnimatedVisibility(
            visible = expanded,
            enter = expandVertically(),
            exit = shrinkVertically(),
        ) {
            FaqCardContent(item, query)
        }
    }
}
