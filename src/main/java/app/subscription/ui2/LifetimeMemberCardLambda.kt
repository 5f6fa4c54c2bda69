/*
 * Builds the lifetime-member card body as a centered column. It shows a sparkle emoji, then a bold
 * amber title, then a description in the secondary color, with fixed spacers between them. Both
 * strings go through CatalogLoader.translate each time the card composes, so the text shown is
 * whatever the catalog returns for those English keys.
 */
package app.subscription.ui2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader
import app.theme.AppColors

// Card content shown to lifetime members on the subscription screen
object LifetimeMemberCardLambda {
  @Composable
  operator fun invoke(scope: ColumnScope) {
    // Full width, 20dp padding and centered horizontal alignment keep the emoji and title
    // centered. The description also sets TextAlign.Center, so its wrapped lines stay centered as
    // well.
    Column(modifier=Modifier.fillMaxWidth().padding(20.dp), horizontalAlignment=Alignment.CenterHorizontally){
        Text("✨", style=MaterialTheme.typography.headlineLarge)
        Spacer(modifier=Modifier.height(8.dp))
        Text(CatalogLoader.translate("Lifetime Member"), color=AppColors.amber, style=MaterialTheme.typography.titleLarge, fontWeight=FontWeight.Bold)
        Spacer(modifier=Modifier.height(4.dp))
        Text(CatalogLoader.translate("You have permanent access to all premium features"),
            color=AppColors.textSecondary, style=MaterialTheme.typography.bodyMedium, textAlign=TextAlign.Center) } }
}
