/*
 * Supplies RowScope content that shows the delete-backups action label in bold at 16 sp. Sizes in
 * sp still scale with the user's font-size setting.
 */
package app.backup.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.dalsatro.app.R

val BackupRestoreSizedButtonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.action_delete_backups), fontSize = 16.sp, fontWeight = FontWeight.Bold)
}
