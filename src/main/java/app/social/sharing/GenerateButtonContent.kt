/*
 * Supplies the Row content of a share button: a 20 dp share icon, an 8 dp gap and a semibold
 * label. The ShareUiState is fixed at construction and read on each composition, so the label
 * follows the state object this instance was built with.
 */
package app.social.sharing

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.R

class GenerateButtonContent(
    private val mode: ShareUiState
) : @Composable (RowScope) -> Unit {
    @Composable
    override operator fun invoke(receiver: RowScope) {
        Icon(imageVector = Icons.Default.Share, contentDescription = stringResource(
            id = R.string.action_share
        ), modifier = Modifier.size(20.dp))
        Spacer(modifier = Modifier.width(width = 8.dp))
        // Only AUDIO picks the audio label; every other shareFormat value gets the video label.
        val text = if (mode.shareFormat == AudioFormat2.AUDIO) "Generate Audio" else "Generate Video"

        Text(text = text, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)

    }
}
