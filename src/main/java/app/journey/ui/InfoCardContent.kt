/*
 * Builds the Compose layout for an explanatory card that keeps no state and only forwards two taps
 * to the callbacks it was built with. The × button in the header calls onTitleClick, and the
 * centered OK button calls onActionClick. Every label except the emoji, × and OK is read through
 * stringResource, so invoke has to be called from inside a composition. Each recomposition
 * rebuilds the same tree from those resources and the AppColors theme values.
 */
package app.journey.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.ui.branding.BrandedText
import com.dalsatro.app.R

/**
 * Content of the info card: a header row with an emoji, a title and a small (×) button in the
 * top-right corner, followed by the body text, a framed section and a bottom-centered OK button.
 */
private class InfoCardContent(
    private val onActionClick: () -> Unit,
    private val onTitleClick: () -> Unit,
) {
    @Composable
    fun invoke() {
        // The 20dp padding frames every child. Top arrangement stacks the header, body, framed
        // panel and button from the top, with only the explicit Spacers between them.
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.Top,
        ) {
            // Header row: prominent emoji + title on the left, (×) close button on the right
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // The emoji and title are grouped in their own row so that SpaceBetween in the
                // outer row pushes this pair to the left and the × button to the far right.
                // CenterVertically lines up the 20sp emoji with the smaller title text.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // The size is given in sp, so the emoji scales with the user's font-size
                    // setting, like the title beside it.
                    Text(
                        text = "\ud83e\udde0",
                        fontSize = 20.sp,
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = stringResource(R.string.journey_how_it_works),
                        style = MaterialTheme.typography.titleSmall,
                        color = AppColors.primaryText,
                        fontWeight = FontWeight.Bold,
                    )
                }
                // Zero content padding removes TextButton's default inset so the × sits tight in
                // the corner. The lambda reads onTitleClick only when the button is tapped.
                TextButton(
                    onClick = { onTitleClick() },
                    contentPadding = PaddingValues(0.dp),
                ) {
                    Text(
                        text = "×",
                        style = MaterialTheme.typography.bodyMedium,
                        color = AppColors.secondaryText,
                    )
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
            BrandedText(
                text = stringResource(R.string.how_it_works_body),
                style = MaterialTheme.typography.bodySmall,
                color = AppColors.secondaryText,
            )
            Spacer(modifier = Modifier.height(12.dp))
            // The safety text sits in a full-width panel with the cardSurface color and 10dp
            // rounded corners. The inner Column supplies the 12dp padding, since Surface adds none
            // of its own.
            Surface(
                modifier = Modifier.fillMaxWidth(),
                color = AppColors.cardSurface,
                shape = RoundedCornerShape(10.dp),
            ) {
                Column(modifier = Modifier.padding(12.dp)) {
                    BrandedText(
                        text = stringResource(R.string.journey_how_safety_text),
                        style = MaterialTheme.typography.bodySmall,
                        color = AppColors.primaryText,
                    )
                }
            }
            // The Spacers set the vertical spacing: 8dp under the header, and 12dp before and
            // after the framed panel.
            Spacer(modifier = Modifier.height(12.dp))
            // Centered bottom OK button (primary action)
            TextButton(
                onClick = { onActionClick() },
                modifier = Modifier.align(Alignment.CenterHorizontally),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 4.dp),
            ) {
                Text(
                    text = "OK",
                    style = MaterialTheme.typography.bodySmall,
                    color = AppColors.primaryText,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}
