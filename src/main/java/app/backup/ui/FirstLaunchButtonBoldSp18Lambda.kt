/*
 * Renders the first_launch_faster string in bold at 18 sp inside a RowScope slot such as a
 * Material3 button's content. It matches FirstLaunchButtonBoldLambda in size and weight and
 * differs only in its text.
 */
package app.backup.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.dalsatro.app.R

val FirstLaunchButtonBoldSp18Lambda: @Composable RowScope.() -> Unit = {
            Text(
                text = stringResource(R.string.first_launch_faster),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
}
