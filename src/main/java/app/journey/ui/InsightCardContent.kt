/*
 * Lays out an insight card body as one full-width, padded row. The title sits on the left at a
 * large font size. A column on the right stacks the bold, accent-colored value above the smaller,
 * secondary-colored subtitle.
 */
package app.journey.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors

@Composable
fun InsightCardContent(title: String, value: String, subtitle: String) {
    // Top alignment keeps the title level with the value's first line even when the subtitle wraps
    // onto several lines.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The 24sp size and small top offset make the title a large leading label beside the text
        // column.
        Text(
            text = title,
            modifier = Modifier.padding(end = 12.dp, top = 2.dp),
            fontSize = 24.sp
        )
        Column(verticalArrangement = Arrangement.Top) {
            Text(
                value,
                style = MaterialTheme.typography.labelMedium,
                fontWeight = FontWeight.Bold,
                color = AppColors.Accent,
            )
            // A 4dp gap separates the value from the subtitle.
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = subtitle,
                style = MaterialTheme.typography.bodySmall,
                lineHeight = 18.sp,
                color = AppColors.TextSecondary,
            )
        }
    }
}
