/*
 * Shows a centred message for a search with no matches: a magnifier emoji above a text built from
 * a string resource and the current query. The query state is only read, so the message follows
 * its latest value on each recomposition.
 */
package app.ui.collection

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors

/**
 * Empty search placeholder
 */
@Composable
fun EmptySearchPlaceholder(query: MutableState<String>) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = "🔍", fontSize = 32.sp)
        Spacer(Modifier.height(8.dp))
        // query.value is the only format argument to the resource, so the message echoes exactly
        // what was typed, including surrounding spaces.
        Text(
            text = stringResource(2131951854, query.value),
            color = AppColors.textPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
