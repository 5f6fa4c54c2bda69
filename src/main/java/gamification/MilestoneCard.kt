/*
 * Renders one GamificationBadge as a centered celebration card: a large icon, the title, the
 * description, an XP reward chip and a full-width confirm button. The card keeps no state. It only
 * shows the badge it is given and hands the button press to onConfirm, so the caller decides when
 * the card appears and what confirming does. All colours come from AppColors, so theme changes
 * live there.
 */
package gamification

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors

@Composable
fun MilestoneCard(milestone: GamificationBadge, onConfirm: () -> Unit) {
    // The 16dp padding here sits outside the card as a margin, while the Column's 32dp padding
    // sits inside it, around the content.
    Card(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        shape = RoundedCornerShape(24.dp),
        colors = CardDefaults.cardColors(containerColor = AppColors.cardColor),
        elevation = CardDefaults.cardElevation(defaultElevation = 8.dp)
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(32.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon is drawn as text at 64sp, so it must be a string such as an emoji, not an
            // image resource.
            Text(milestone.icon, fontSize = 64.sp, textAlign = TextAlign.Center)
            Spacer(Modifier.height(16.dp))
            Text(
                text = milestone.title,
                style = MaterialTheme.typography.headlineSmall,
                color = AppColors.titleColor,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(8.dp))
            Text(
                text = milestone.description,
                style = MaterialTheme.typography.bodyLarge,
                color = AppColors.descriptionColor,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(16.dp))
            // The chip background is the accent colour at 15% alpha, which keeps the bold
            // accent-coloured label readable against it.
            Surface(
                shape = RoundedCornerShape(12.dp),
                color = AppColors.accentColor.copy(alpha = 0.15f)
            ) {
                // An xpReward of 50 shows as "+50 XP"; the plus sign is part of the template.
                Text(
                    text = "+${milestone.xpReward} XP",
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                    color = AppColors.accentColor,
                    fontWeight = FontWeight.Bold
                )
            }
            Spacer(Modifier.height(24.dp))
            // The card never dismisses itself, so the caller's onConfirm must hide it or swap it
            // out.
            Button(
                onClick = onConfirm,
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = AppColors.accentColor)
            ) {
                // The label is a fixed Ukrainian string meaning "Record progress".
                Text("Зафіксувати прогрес",
    fontWeight = FontWeight.Bold,
    textAlign = TextAlign.Center)
            }
        }
    }
}
