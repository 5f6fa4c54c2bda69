package app.journey.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.text.font.FontWeight
import app.i18n.CatalogLoader

/**
 * The RowScope receiver limits this to Row-based slots, such as button content.
 */
@Composable
private fun RowScope.summarySaveButtonContent() {
    Text(
        text = CatalogLoader.translate("Save it"),
        fontWeight = FontWeight.Bold,
    )
}

// Java's SummaryLambdaHolder wraps this label: a composable type can't be a supertype, so the
// object hands over the composable lambda's JVM form.
internal object SummarySaveButtonContent : Function3<RowScope, Composer, Int, Unit> {
    private val content: @Composable RowScope.() -> Unit = { summarySaveButtonContent() }

    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        (content as ComposableLambda).invoke(scope, composer, changed)
    }
}
