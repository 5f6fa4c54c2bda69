/*
 * Supplies the content of a button label inside a row. Each shared instance carries a kind code,
 * and invoke picks the matching text, colour and style.
 */
package app.social.sharing

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.i18n.CatalogLoader
import app.theme.AppColors

/**
 * Kind 4, and any code other than 0 to 3, falls to the else branch, which uses the default colour
 * and style.
 */
private class ShareButtonLabelLambda(private val kind: Int) {
    companion object {
        val generatingButtonLabel = ShareButtonLabelLambda(1)
        val shareTextButtonLabel = ShareButtonLabelLambda(2)
        val smallTextButtonLabel = ShareButtonLabelLambda(0)
        val backButtonLabel = ShareButtonLabelLambda(3)
        val buttonLabel = ShareButtonLabelLambda(4)
    }
    @Composable
    operator fun RowScope.invoke() {
        when (kind) {
            0 -> Text(stringResource(2131952627), color = AppColors.FrostedWhite, style = MaterialTheme.typography.bodySmall)
            // Kinds 1 and 3 pass an English key through CatalogLoader during composition, while
            // kinds 0 and 2 and the fallback read Android string resources.
            1 -> Text(CatalogLoader.translate("Generating..."), style = MaterialTheme.typography.titleMedium)
            2 -> Text(stringResource(2131952633), color = AppColors.FrostedWhite)
            3 -> Text(text = CatalogLoader.translate("Back"), color = AppColors.FrostedWhite, style = MaterialTheme.typography.titleMedium)
            else -> Text(stringResource(2131952631))
        }
    }
}
