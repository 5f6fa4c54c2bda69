/*
 * Shows a translated hint that volume changes apply at once while feature changes wait for the
 * next cycle boundary. It can be called only within an AnimatedVisibility content scope, though it
 * uses nothing from that scope.
 */
package app.journey.ui2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.i18n.CatalogLoader
import app.theme.AppColors

@Composable
internal fun AnimatedVisibilityScope.VolumeHintContent() {
    // The outer padding spaces the chip from its neighbours, the clip and background then shape
    // the tinted area, and the inner 10dp padding insets the text inside that area.
    Text(
        text = CatalogLoader.translate("💡 Volume changes are instant. Feature changes take effect at the next cycle boundary (up to ~2 min)."),
        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 6.dp).clip(RoundedCornerShape(8.dp)).background(AppColors.hintBackground).padding(10.dp),
        color = AppColors.textPrimary,
        fontSize = 12.sp,
    )
}
