/*
 * Renders a centered restore-purchase card: a heading and explanatory text, then either an inline
 * progress row or a full-width restore button. Only the isRestoring flag of the passed UI state
 * picks between them, and taps go to the view model's automatic restore.
 */
package app.subscription.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import com.dalsatro.app.subscription.ui.RestorePurchaseViewModel

/** Restore-purchase card content: shows progress while restoring, otherwise a restore button. */
@Composable fun ColumnScope.RestorePurchaseContent(viewModel: RestorePurchaseViewModel, state: State<RestorePurchaseUiState>){
  Column(Modifier.padding(16.dp), horizontalAlignment=Alignment.CenterHorizontally){
    Text(stringResource(R.string.sub_restore_purchase), style=MaterialTheme.typography.titleMedium, fontWeight=FontWeight.Bold)
    Spacer(Modifier.height(8.dp))
    // TextAlign.Center centers wrapped lines of text, which the column's horizontal alignment
    // alone does not do.
    Text(stringResource(R.string.sub_restore_title), style=MaterialTheme.typography.bodyMedium, color=MaterialTheme.colorScheme.onSurfaceVariant, textAlign=TextAlign.Center)
    Spacer(Modifier.height(16.dp))
    // Reading state.value during composition subscribes this composable, so the spinner and button
    // swap whenever isRestoring changes.
    if(state.value.isRestoring){
      Row(horizontalArrangement=Arrangement.Center, verticalAlignment=Alignment.CenterVertically){
        // The 20dp indicator is sized to sit on one line with the progress text.
        CircularProgressIndicator(modifier=Modifier.size(20.dp))
        Spacer(Modifier.width(12.dp))
        Text(stringResource(R.string.sub_restore_progress), style=MaterialTheme.typography.bodyMedium)
      }
    } else {
      // The button is absent while restoring, so this screen cannot start another restore until
      // the flag clears.
      OutlinedButton(onClick=viewModel::attemptAutomaticRestore, modifier=Modifier.fillMaxWidth()){
        Text(stringResource(R.string.sub_restore_purchase))
      }
    }
  }
}
