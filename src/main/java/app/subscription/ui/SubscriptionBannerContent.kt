/*
 * Lays out a full-width subscription banner row with a tinted icon, a message and a text action
 * button. The caller supplies all colours, strings and the click callback, and the row's spacing
 * comes from AppDimens.
 */
package app.subscription.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppDimens
import com.dalsatro.app.R

@Composable
fun SubscriptionBannerContent(
    icon: ImageVector,
    iconTint: Color,
    text: String,
    textColor: Color,
    actionText: String,
    onActionClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(AppDimens.paddingMedium),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Every banner gets the same content description, whatever icon is passed.
        Icon(
            imageVector = icon,
            contentDescription = stringResource(R.string.cd_banner),
            modifier = Modifier.size(24.dp),
            tint = iconTint
        )
        
        Spacer(Modifier.width(AppDimens.spacingM))
        
        // weight(1f) gives the text only the width left after the icon, both spacers and the
        // button are measured, so long text wraps instead of pushing the button out of the row.
        Text(
            text = text,
            color = textColor,
            modifier = Modifier.weight(1f),
            fontSize = 13.sp,
            lineHeight = 18.sp
        )
        
        Spacer(Modifier.width(AppDimens.spacingM))
        
        // Only horizontal padding is set, so the button's vertical content padding is zero and it
        // stays compact beside the text.
        TextButton(
            onClick = onActionClick,
            contentPadding = PaddingValues(horizontal = AppDimens.spacingM)
        ) {
            Text(actionText)
        }
    }
}
