/*
 * Holds one reusable RowScope composable lambda that shows the restore-preset string in bold,
 * which is the same resource and weight that BackupRestoreBoldTextLambda uses.
 */
package app.backup.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.dalsatro.app.R

val BackupRestoreButtonBoldLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.label_restore_preset), fontWeight = FontWeight.Bold)
}
