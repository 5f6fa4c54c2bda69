/*
 * Defines one shared composable lambda with a RowScope receiver that shows the restore-preset
 * label in bold, looked up through stringResource when it is composed.
 */
package app.backup.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.dalsatro.app.R

val BackupRestoreBoldTextLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.label_restore_preset), fontWeight = FontWeight.Bold)
}
