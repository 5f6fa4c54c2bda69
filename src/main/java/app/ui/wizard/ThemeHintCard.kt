/*
 * Shows a one-line hint row about tapping and long-pressing theme chips, with a small close button
 * that passes its press to the onClick given at construction. The hint text goes through
 * CatalogLoader.translate before it is displayed.
 */
package app.ui.wizard

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.i18n.CatalogLoader
import app.theme.AppColors
import app.theme.AppDimens

class ThemeHintCard(private val onClick: () -> Unit) {
    @Composable
    operator fun ColumnScope.invoke(){
	Row(
		modifier = Modifier.padding(AppDimens.paddingMedium),
		verticalAlignment = Alignment.CenterVertically,
	) {
	    Text(
		    text = CatalogLoader.translate("💡 Tap to select · long-press to ease off a theme (play it less)"),
		    style = MaterialTheme.typography.labelMedium,
		    color = AppColors.hintColor,
		    modifier = Modifier.weight(1f),
	    )
	    IconButton(
		    onClick = onClick,
		    modifier = Modifier.size(24.dp),
		    content = { Text("✕", fontSize = 12.sp) }
	    )
	}
    }
}
