/*
 * Provides RowScope content that shows the restored label in bold. Because it is a top-level val,
 * every caller gets the same lambda instance on every recomposition.
 */
package app.backup.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.dalsatro.app.R

val BackupRestoreButtonTextLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.label_restored), fontWeight = FontWeight.Bold)
}
