package app.social.sharing

import android.content.Intent
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.i18n.CatalogLoader
import com.dalsatro.app.FocusActivity

/**
 * "Share my voice" text link. Without an onClick of the caller's it opens the share-my-voice screen.
 */
@Composable
fun ShareMyVoiceLink(modifier: Modifier = Modifier, onClick: (() -> Unit)? = null) {
    val context = LocalContext.current
    // Rebuild the click action when the callback or the context changes
    val clickHandler: () -> Unit = remember(onClick, context) {
        onClick ?: {
            if (context is FocusActivity) {
                context.navigateToFragment(FocusActivity.FRAGMENT_SHARE_MY_VOICE)
            } else {
                context.startActivity(
                    Intent(context, FocusActivity::class.java)
                        .putExtra(FocusActivity.EXTRA_INITIAL_FRAGMENT, FocusActivity.FRAGMENT_SHARE_MY_VOICE)
                )
            }
        }
    }
    TextButton(onClick = clickHandler, modifier = modifier) {
        Text(CatalogLoader.translate("Share my voice"))
    }
}
