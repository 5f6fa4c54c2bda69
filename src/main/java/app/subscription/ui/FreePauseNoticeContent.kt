/*
 * Shows a notice for a user on a free paused month. A highlighted status sentence, with the resume
 * date when one is given, sits above an explanation of how cancelling differs from resuming
 * billing. The composable content is stored as a lambda. invoke, which fits the plain Function2
 * shape over Composer and Int, passes both arguments straight to that lambda.
 */
package app.subscription.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppDimens
import androidx.compose.runtime.internal.ComposableLambda

/**
 * resumeDate is the notice's only input; it is read when the content composes, not when the object
 * is built.
 */
class FreePauseNoticeContent(
    val resumeDate: String
) : Function2<Composer, Int, Unit> {

    private val content: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(AppDimens.paddingMedium),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            // If resumeDate is blank, the sentence drops the "until"
            // clause instead of ending on an empty date. Otherwise the date string is inserted
            // without reformatting.
            val resumeText = if (resumeDate.isBlank()) {
                "You're on a free paused month."
            } else {
                "You're on a free paused month until $resumeDate."
            }
            // For example, a resumeDate of "   " is blank, so the text is just "You're on a free
            // paused month."
            Text(
                text = resumeText,
                color = AppColors.highlightColor,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold
            )
            // The spacing comes from AppDimens, while the font sizes are fixed sp values set on
            // each Text.
            Spacer(modifier = Modifier.height(AppDimens.spacingS))
            // This text does not depend on resumeDate; it is the same for every paused user.
            Text(
                text = "Cancelling now ends Premium when your current paid period ends and forfeits the rest of your free paused time. To keep the free month, resume billing instead — you can still cancel later.",
                color = AppColors.secondaryColor,
                fontSize = 14.sp
            )
        }
    }

    // A composable type can't be a supertype: the content is the composable lambda's JVM form.
    override fun invoke(state: Composer, buffer: Int) {
        (content as ComposableLambda).invoke(state, buffer)
    }
}
