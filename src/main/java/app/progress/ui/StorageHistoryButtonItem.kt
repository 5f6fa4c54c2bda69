/*
 * Shows a centered column with a history text line above a text button, and tapping the button
 * calls the given click handler.
 */
package app.progress.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import app.core.AppUtils
import app.theme.AppColors

@Composable
fun LazyItemScope.StorageHistoryButtonItem(onHistoryClick: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text = AppUtils.storageHistoryText, color = AppColors.textPrimary, fontSize = 16.sp)
        // The button's content is a shared composable lambda held by JourneyComposableLambdas, so
        // its label is defined there rather than here.
        TextButton(onClick = onHistoryClick, content = JourneyComposableLambdas.journeyHistoryColumn)
    }
}
