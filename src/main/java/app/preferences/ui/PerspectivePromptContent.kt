/*
 * Renders a prompt card that asks whether to also record the "You" perspective, with a title, a
 * short explanation and two buttons. The class only stores the two callbacks. Content must be
 * called from a composable context, and it wires each callback straight to a button.
 */
package app.preferences.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.i18n.CatalogLoader
import app.theme.AppColors

/**
 * "You" 视角录制提示卡片内容
 *
 * 询问用户是否也录制 "You" 视角, 并提供两个操作按钮.
 */
class PerspectivePromptContent(
    private val secondaryAction: () -> Unit,
    private val primaryAction: () -> Unit,
) {
    @Composable
    fun Content() {
        Column(
            modifier = Modifier.padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text("🎙️ Record the \"You\" perspective too?",
                color = AppColors.i, fontSize = 15.sp,
                fontWeight = FontWeight.Medium, textAlign = TextAlign.Center)
            // The 4 dp gap keeps the explanation close to its title, while the 12 dp gap below
            // sets the buttons apart.
            Spacer(Modifier.height(4.dp))
            Text(CatalogLoader.translate("Hearing your own voice in both perspectives strengthens affirmation absorption."),
                color = AppColors.k, fontSize = 12.sp, textAlign = TextAlign.Center)
            Spacer(Modifier.height(12.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // The outlined, muted button runs secondaryAction, for recording only one
                // perspective.
                OutlinedButton(onClick = secondaryAction,
                    colors = ButtonDefaults.outlinedButtonColors(contentColor = AppColors.k),
                ) { Text(CatalogLoader.translate("Record One")) }
                // The filled accent button runs primaryAction, for recording both. Each lambda is
                // passed to onClick unchanged, so it runs once per click.
                Button(onClick = primaryAction,
                    colors = ButtonDefaults.buttonColors(containerColor = AppColors.m,
                        contentColor = AppColors.b),
                ) { Text("Record Both") }
            }
        }
    }
}
