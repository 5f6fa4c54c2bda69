/*
 * Shows a lock icon followed by the privacy-code info text in a vertically centered row, both
 * tinted with the theme accent color.
 */
package app.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppDimens
import app.ui.icon.ProductIcon
import com.dalsatro.app.R

@Composable
private fun RowScope.PrivacyCodeInfoBox() {
    // A single color value is shared by the icon and the text, so the two always match.
    val contentColor = AppColors.accent
    Row(verticalAlignment = Alignment.CenterVertically) {
        ProductIcon(
            iconId = R.drawable.ic_lock_parts,
            iconSize = 18.dp,
            iconColor = contentColor
        )
        // Theme spacing separates the 18 dp icon from the label.
        Spacer(Modifier.width(AppDimens.spacingS))
        // The SemiBold weight applies only to this text, not to the icon.
        Text(
            text = stringResource(R.string.onboarding_privacy_code_info),
            color = contentColor,
            fontWeight = FontWeight.SemiBold
        )
    }
}
