package app.feedback.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.social.sharing.ShareMyVoiceAction
import app.theme.AppColors
import app.theme.AppDimens

/**
 * "Help Us" section asking the user for a review, with a dismiss button and a review button.
 *
 * @param onDismiss Called by the dismiss button and handed to the review action
 * @param context Context handed to the review action
 * @param onShareText Not invoked by this section
 */
@Composable
fun HelpUsSection(onDismiss: () -> Unit, context: Context, onShareText: () -> Unit) {
    Column(modifier = Modifier.padding(AppDimens.paddingMedium), verticalArrangement = Arrangement.Top) {
        Text(text = "Help us reach more people", color = AppColors.heading, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        Spacer(Modifier.height(AppDimens.spacingS))
        Text(text = "If Brightnote has helped you, a short Trustpilot review helps our small team reach people who need it.", color = AppColors.muted, fontSize = 13.sp, lineHeight = 18.sp)
        Spacer(Modifier.height(AppDimens.spacingM))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            // Skip calls onDismiss directly. The review action receives the same onDismiss.
            TextButton(onClick = onDismiss) { Text("Skip") }
            // The action is rebuilt only when context or onDismiss changes. A new onDismiss lambda
            // on each recomposition therefore rebuilds it every time.
            val shareReview: () -> Unit = remember(context, onDismiss) {
                // Here this is the RowScope receiver of the enclosing Row, because remember's
                // block takes no receiver.
                ShareMyVoiceAction(this, onDismiss, context)
            }
            TextButton(onClick = shareReview) { Text("Leave a Review") }
        }
    }
}
