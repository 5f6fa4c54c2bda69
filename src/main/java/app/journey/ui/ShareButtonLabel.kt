package app.journey.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.text.font.FontWeight
import app.i18n.CatalogLoader

object ShareButtonLabel : Function3<RowScope, Composer, Int, Unit> {

    /**
     * Bold row label whose text is looked up through CatalogLoader by the "Share" key.
     */
    private val content: @Composable RowScope.() -> Unit = {
        Text(
            CatalogLoader.translate("Share"),
            fontWeight = FontWeight.Bold,
        )
    }

    // A composable type can't be a supertype: the label is the composable lambda's JVM form.
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        (content as ComposableLambda).invoke(scope, composer, changed)
    }
}
